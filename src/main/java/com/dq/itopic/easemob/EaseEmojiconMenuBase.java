/*
 * Holds the one EmojiconMenuListener that subclasses call when a cell is tapped. It stays null
 * until setEmojiconMenuListener runs, and each later call replaces it.
 */
package com.dq.itopic.easemob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An emoji menu: it tells its listener which emoji was tapped, or that delete was.
 */
public abstract class EaseEmojiconMenuBase extends LinearLayout {

    public interface EmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        void onDeleteImageClicked();
    }

    protected EmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EmojiconMenuListener listener) {
        this.listener = listener;
    }
}
