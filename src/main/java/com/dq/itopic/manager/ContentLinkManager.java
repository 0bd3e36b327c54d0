/*
 * Builds spannable text for topics and comments. parseContentWithSize finds web addresses with
 * Android's WEB_URL pattern and wraps each in a URLSpan, then optionally sizes every
 * ConfigManager.EMOJI occurrence. The returned text becomes tappable only once applyLinkMovement
 * has set a LinkMovementMethod on the TextView that shows it.
 */
package com.dq.itopic.manager;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Turns topic and comment text into links: each web address opens in the app's browser (the
 * "myhttp://" scheme BrowserActivity answers), and emoji can be drawn at a given size.
 */
public class ContentLinkManager {
    private final ITopicApplication app;

    public ContentLinkManager(ITopicApplication app) {
        this.app = app;
    }

    public void init() {
    }

    /** The text with its web addresses as links; null becomes "". */
    public CharSequence parseContent(Context context, String content) {
        return parseContentWithSize(context, content, 0);
    }

    /** Like parseContent; emoji are drawn faceSize pixels high (0: as the text). */
    public CharSequence parseContentWithSize(Context context, String content, int faceSize) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            String url = m.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            // Exclusive-exclusive spans do not grow when text is inserted at their edges.
            text.setSpan(new URLSpan("myhttp://" + url), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (faceSize > 0) {
            for (String emoji : ConfigManager.EMOJI) {
                // Every occurrence is found by restarting the search one character past the last
                // hit. Spans never change the characters, so the indexes stay valid across
                // iterations.
                for (int at = text.toString().indexOf(emoji); at >= 0; at = text.toString().indexOf(emoji, at + 1)) {
                    // AbsoluteSizeSpan with one argument is in pixels, so a faceSize of 48 draws
                    // each emoji at 48 px whatever the surrounding text size.
                    text.setSpan(new AbsoluteSizeSpan(faceSize), at, at + emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return text;
    }

    /** Makes the view's links tappable (a view that already handles links keeps its own way). */
    public static void applyLinkMovement(TextView view) {
        // Checking first avoids replacing a LinkMovementMethod, or a subclass of it, that is
        // already installed on the view.
        if (!(view.getMovementMethod() instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
