/*
 * Immutable pairing of a tab icon resource and an emoji list. The list reference is stored as
 * given, so the menu reads the caller's list directly.
 */
package com.dq.itopic.easemob;

import java.util.List;

/**
 * A page of the emoji menu: its tab icon and its emoji.
 */
public class EmojiconGroup {
    private final int icon;
    private final List<EaseEmojicon> emojicons;

    public EmojiconGroup(int icon, List<EaseEmojicon> emojicons) {
        this.icon = icon;
        this.emojicons = emojicons;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojicon> getEmojicons() {
        return emojicons;
    }
}
