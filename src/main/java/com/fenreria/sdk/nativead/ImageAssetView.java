/*
 * Shows an ImageAsset's network image in a center-cropped ImageView. bind drops the previous
 * asset's AssetLoader callback, then either waits for an AssetLoader fetch of the URL already in
 * progress or hands the URL to ImageLoader right away. Window attach and detach keep this in step:
 * detaching unregisters the callback, and attaching again rebinds an asset whose image has not
 * finished loading.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.fenreria.sdk.AssetLoader;
import com.fenreria.sdk.ImageLoadListener;
import com.fenreria.sdk.ImageLoader;
import com.fenreria.sdk.model.ImageAsset;

class ImageAssetView extends ImageView {
    private ImageAsset asset;
    private boolean loaded = false;
    /**
     * Set by the window callbacks; AssetLoader results arriving while detached are ignored.
     */
    private boolean detached;

    private final AssetLoader.Callback loadCallback = new AssetLoader.Callback() {
        @Override
        public void onError(String url) {
            // A failed fetch still calls loadImage, so ImageLoader tries the URL itself.
            if (!detached) {
                loadImage();
            }
        }

        @Override
        public void onSuccess(String url, String path) {
            if (!detached) {
                loadImage();
            }
        }
    };

    public ImageAssetView(Context context) {
        super(context);
        setupView();
    }

    public void pause() {

    }

    public void resume() {

    }

    private void setupView() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void bind(ImageAsset newAsset) {
        cancelLoad();

        asset = newAsset;
        loaded = false;
        // A null asset or a URL that is not http or https loads nothing, and the view keeps
        // whatever drawable it had.
        if (newAsset == null || !URLUtil.isNetworkUrl(newAsset.getUrl())) {
            return;
        }

        if (AssetLoader.getInstance().isLoading(newAsset.getUrl())) {
            AssetLoader.getInstance().load(getContext(), newAsset.getUrl(), loadCallback);
        } else {
            loadImage();
        }
    }

    private void loadImage() {
        if (asset == null || !URLUtil.isNetworkUrl(asset.getUrl())) {
            return;
        }

        ImageLoader.with(getContext()).load(asset.getUrl()).listener(new ImageLoadListener<Drawable>() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onLoaded(Drawable result) {
                // Only a successful load sets this, so a failed image is retried on the next
                // attach.
                loaded = true;
            }
        }).into(this);
    }

    private void cancelLoad() {
        // Only network URLs were ever registered with AssetLoader, so only those are removed.
        if (asset != null && URLUtil.isNetworkUrl(asset.getUrl())) {
            AssetLoader.getInstance()
                    .removeCallback(asset.getUrl(), loadCallback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Rebinding repeats the whole choice between waiting for AssetLoader and loading directly.
        if (!loaded && asset != null) {
            bind(asset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        cancelLoad();
    }
}
