/*
 * Holds the app's image-loading setup and its emoji list. init configures the shared ImageLoader
 * singleton once, and getImageOptions builds the display options that image requests pass in.
 * getEmojiconIcon wraps the EMOJI strings, which ContentLinkManager also scans when it sizes emoji
 * in text.
 */
package com.dq.itopic.manager;

import com.dq.itopic.easemob.EaseEmojicon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalrira.snail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide configuration: sets up the image loader, its display options and the emoji set.
 */
public class ConfigManager {
    private final ITopicApplication app;

    public ConfigManager(ITopicApplication app) {
        this.app = app;
    }

    public void init() {
        // ImageLoader is a process-wide singleton, so only the first init configures it; later
        // calls keep the configuration already in place.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    /** Pictures of topics and users: cached, a grey placeholder while loading or missing. */
    public DisplayImageOptions getImageOptions() {
        // A new options object is built on each call; the same user_photo drawable covers loading,
        // an empty address and a failure.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.user_photo).showImageForEmptyUri(R.drawable.user_photo)
                .showImageOnFail(R.drawable.user_photo).build();
    }

    /** The emoji the emoji menus offer. */
    public List<EaseEmojicon> getEmojiconIcon() {
        List<EaseEmojicon> emojicons = new ArrayList<>();
        for (String text : EMOJI) {
            // Each entry gets 0 as its first argument and the string as its text. The list follows
            // EMOJI's order and is rebuilt on every call.
            emojicons.add(new EaseEmojicon(0, text));
        }
        return emojicons;
    }

    /**
     * Package-visible so that ContentLinkManager finds these same strings in text; an entry added
     * here is both offered in the menus and sized in parsed text.
     */
    static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE2D",
            "\uD83D\uDE21", "\uD83D\uDE4F", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDCAA", "\uD83C\uDF39",
            "\uD83D\uDE09", "\uD83E\uDD17"};
}
