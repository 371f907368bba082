package com.fenreria.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Page configs, one JSON file per widget id named "<wid>_config" in the offline cache directory,
 * where OfflineStore's sweep leaves them.
 */
public class PageConfigStore {
    private static final String CONFIG_SUFFIX = "_config";

    private final Context context;
    private final Gson gson = new Gson();

    public PageConfigStore(Context context) {
        this.context = context;
    }

    /**
     * Returns every readable config in the directory; unreadable ones are left out.
     */
    public Collection<PageConfig> getConfigs() {
        List<PageConfig> configs = new ArrayList<>();
        String dir = OfflineFileUtils.getCacheDir(context);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return configs;
        }
        for (File file : files) {
            if (file.getName().endsWith(CONFIG_SUFFIX)) {
                PageConfig config = read(file);
                if (config != null) {
                    configs.add(config);
                }
            }
        }
        return configs;
    }

    /**
     * Returns null when wid has no config or it cannot be read.
     */
    public PageConfig getConfig(String wid) {
        return read(configFile(wid));
    }

    public boolean removeConfig(String wid) {
        return configFile(wid).delete();
    }

    private File configFile(String wid) {
        return new File(OfflineFileUtils.getCacheDir(context), wid + CONFIG_SUFFIX);
    }

    private PageConfig read(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            return gson.fromJson(FileIo.readString(file, "utf-8"), PageConfig.class);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
