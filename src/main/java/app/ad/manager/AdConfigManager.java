/*
 * Loads ad settings from a remote endpoint into the shared INSTANCE. loadAdConfig runs a
 * thread-pool task that fetches and parses the config, stores the raw JSON in preferences and
 * prunes expired ad cache. Then, on the main thread, it installs the config and notifies the
 * listener. getSavedConfig prefers the loaded config and otherwise falls back to JSON stored by an
 * earlier run, while requireConfig accepts only a config loaded in this process.
 */
package app.ad.manager;

import app.ad.net.http.HttpResponse;
import app.ad.util.AdParser;
import app.ad.util.HttpClient;
import app.ad.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.ad.cache.AdCacheHelper;

import com.xiaomi.ggsdk.AdConfigListener;
import com.xiaomi.ggsdk.MiGlobalGameSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置
 */
public class AdConfigManager {

    public static final AdConfigManager INSTANCE = new AdConfigManager();

    public SharedPreferences preferences;
    public AdConfig config;
    public AdConfig savedConfig;

    /**
     * The parsed preference is memoized in savedConfig; a missing key, an empty string or a parse
     * failure leaves it null, so the next call tries again. The stored JSON is the server object
     * as fetched, so it must carry active, configExpire and contentExpire.
     */
    public AdConfig getSavedConfig() {
        if (config != null) {
            return config;
        }
        if (savedConfig == null) {
            String savedConfigData = INSTANCE.getPreferences().getString("ad_config", null);
            if (!TextUtils.isEmpty(savedConfigData)) {
                try {
                    JSONObject obj = new JSONObject(savedConfigData);
                    boolean activeState = obj.getBoolean("active");
                    long configExpire = obj.getLong("configExpire");
                    long contentExpire = obj.getLong("contentExpire");
                    savedConfig = new AdConfig(activeState, configExpire, contentExpire);
                } catch (JSONException e) {
                    Logger.error("ggsdk-admanager", "Parse saved ad config failed!", e);
                }
            }
        }
        return savedConfig;
    }

    public SharedPreferences getPreferences() {
        if (preferences == null) {
            // Opened lazily. MiGlobalGameSdk.sApplicationContext must already be set.
            preferences = MiGlobalGameSdk.sApplicationContext.getSharedPreferences("mi_ggsdk", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Assigns and returns the manager's config; the load task calls it from onPostExecute.
     */
    public static AdConfig setConfig(AdConfigManager adManager, AdConfig config) {
        adManager.config = config;
        return adManager.config;
    }

    /**
     * Throws until a load has succeeded; a config restored from preferences does not count.
     */
    public AdConfig requireConfig() {
        if (config == null) {
            throw new IllegalStateException("You must call MiGlobalGameSdk.loadAdConfig first before using any ad features");
        }
        return config;
    }

    /**
     * 加载广告配置
     */
    public void loadAdConfig(AdConfigListener listener) {
        // Returns at once; the listener fires later on the main thread.
        new AdConfigLoadTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载广告配置的任务
     */
    private static class AdConfigLoadTask extends AsyncTask<Void, Void, Void> {

        public AdConfigListener listener;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask orders; null means
         * the load failed.
         */
        public AdConfig result;

        public AdConfigLoadTask(AdConfigListener listener) {
            this.listener = listener;
        }

        @Override
        public Void doInBackground(Void... args) {
            HttpResponse response = HttpClient.get("https://ads.example/games/config", null);
            if (response.isSuccess()) {
                Object data = response.getData();
                if (data instanceof JSONObject) {
                    try {
                        JSONObject dataObj = (JSONObject) data;
                        // If parsing throws, result stays null, nothing is stored, and the
                        // listener is told the load failed.
                        result = AdParser.parseAdConfig(dataObj);

                        SharedPreferences.Editor editor = INSTANCE.getPreferences().edit();
                        editor.putString("ad_config", dataObj.toString());
                        // apply() writes asynchronously; the value is the fetch time in
                        // milliseconds.
                        editor.putLong("ad_config_create_at", System.currentTimeMillis());
                        editor.apply();

                        // Runs before onPostExecute, so expired content is gone before the
                        // listener hears of success.
                        AdCacheHelper.deleteExpiredCache(result.getContentExpire());
                    } catch (JSONException e) {
                        Logger.error("ggsdk-admanager", "Parse remote ad config failed!", e);
                    }
                }
            } else {
                Logger.info("ggsdk-admanager", "Load ad config failed, code: " + response.getCode() + ", reason: " + response.getReason());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A loaded config is set whether or not a listener was given.
            if (result != null) {
                setConfig(INSTANCE, result);
            }
            if (listener != null) {
                if (result != null) {
                    listener.onAdConfigLoadSuccess();
                } else {
                    listener.onAdConfigLoadFailed();
                }
            }
        }
    }
}
