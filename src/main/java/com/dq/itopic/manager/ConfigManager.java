package com.dq.itopic.manager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * App-wide configuration: sets up the image loader.
 */
public class ConfigManager {
    private final ITopicApplication app;

    public ConfigManager(ITopicApplication app) {
        this.app = app;
    }

    public void init() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }
}
