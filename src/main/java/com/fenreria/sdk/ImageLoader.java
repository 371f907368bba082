/*
 * A small builder over Glide. with gets a RequestManager, load and listener store the URL and
 * listener, and into starts the request. into forwards Glide's outcome to the ImageLoadListener.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image URL into an ImageView with Glide and tells the listener how it went.
 */
public class ImageLoader {
    private final RequestManager requests;
    /**
     * Set by load and listener, which can be called in any order but must come before into. into
     * reads both when it builds the request.
     */
    private String url;
    private ImageLoadListener<Drawable> listener;

    private ImageLoader(RequestManager requests) {
        this.requests = requests;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader listener(ImageLoadListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        requests.load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onFailed();
                }
                // Returning false tells Glide the event was not consumed, so Glide still applies
                // its own failure handling to the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoaded(resource);
                }
                // Returning false lets Glide put the drawable into the view, after the listener
                // has already been told.
                return false;
            }
        }).into(view);
    }
}
