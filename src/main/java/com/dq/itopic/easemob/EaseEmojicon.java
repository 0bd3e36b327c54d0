/*
 * Immutable pair of an icon resource id and the text an emoji inserts. The menu shows the text in
 * its grid cell and never reads the icon.
 */
package com.dq.itopic.easemob;

/**
 * One emoji of the emoji menu: the text it puts into a message (a Unicode emoji) and its icon (0
 * when the text shows itself).
 */
public class EaseEmojicon {
    private final int icon;
    private final String emojiText;

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
