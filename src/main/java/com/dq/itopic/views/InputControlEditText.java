/*
 * Extends EditText with three independent hooks. setMaxLength installs a length filter that
 * reports truncation, and setOnGetInputLengthListener reports the length after each edit.
 * insertEmojicon and backspace edit at the cursor, so emoji made of two chars are added and
 * removed whole.
 */
package com.dq.itopic.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dq.itopic.easemob.EaseEmojicon;

/**
 * A text box with a length limit (input past it is cut and reported), a length listener, and
 * emoji put in and taken out at the cursor.
 */
public class InputControlEditText extends EditText {

    public interface InputLengthListener {
        void onInputLengthChanged(int length);
    }

    public interface MaxLengthListener {
        void onInputLimitReached();
    }

    public InputControlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLength(int maxLength, final MaxLengthListener listener) {
        // setFilters replaces any filters already on the view, including a maxLength from the
        // layout; calling this again swaps the limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the input fits unchanged, and otherwise the part
                // that fits, which may be empty, so non-null means input was cut. With a limit of
                // 10, 8 chars present and 5 typed, it keeps 2 and the listener fires.
                CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
                if (kept != null && listener != null) {
                    listener.onInputLimitReached();
                }
                return kept;
            }
        }});
    }

    public void setOnGetInputLengthListener(final InputLengthListener listener) {
        // Each call adds another watcher, and earlier listeners keep firing too.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onInputLengthChanged(s.length());
            }
        });
    }

    /** Puts the emoji's text in place of the selection. */
    public void insertEmojicon(Context context, EaseEmojicon emojicon) {
        // The selection is -1 when there is none, so it is clamped to 0. min and max handle a
        // selection made backwards.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmojiText());
    }

    /** Deletes the character (an emoji counts as one) before the cursor. */
    public void backspace() {
        int end = Math.max(getSelectionEnd(), 0);
        if (end > 0) {
            // offsetByCodePoints steps back one code point, so a surrogate pair is removed whole.
            // With the cursor at 5 after a two-char emoji at 3, the delete covers 3 to 5.
            getText().delete(getText().toString().offsetByCodePoints(end, -1), end);
        }
    }
}
