/*
 * Lays out an EditText that takes all spare width, with a send button on its right. setup binds
 * the button to an OnSendListener and remembers the BaseActivity, which hideInput later needs to
 * close the keyboard. Until setup runs, the button does nothing and hideInput has no effect.
 * Callers read, clear and re-hint the field through the remaining methods.
 */
package com.dq.itopic.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dq.itopic.activity.BaseActivity;
import com.zalrira.snail.R;

/**
 * The comment box under a topic: a text field and "发送", which hands the text to the listener.
 */
public class InputLinearLayout extends LinearLayout {

    public interface OnSendListener {
        void onSend(String content);
    }

    private final EditText editText;
    private final Button sendButton;
    private BaseActivity activity;

    public InputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint(R.string.comment);
        // Width 0 with weight 1 gives the field all the width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText(R.string.send);
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sends to listener; with showKeyboard the keyboard opens on the field at once. */
    public void setup(BaseActivity activity, boolean showKeyboard, final OnSendListener listener) {
        this.activity = activity;
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the text as trimmed by getInputText, so an all-space entry
                // arrives as "".
                listener.onSend(getInputText());
            }
        });
        if (showKeyboard) {
            activity.showKeyboard(editText);
        }
    }

    public String getInputText() {
        // Leading and trailing whitespace is trimmed, so "  hi " gives "hi".
        return editText.getText().toString().trim();
    }

    public void hideInput() {
        // Without setup there is no activity to close the keyboard through, so nothing happens.
        if (activity != null) {
            activity.hideKeyboard(editText);
        }
    }

    public void clearInput() {
        // Clears only the text; the hint and the keyboard state stay.
        editText.setText("");
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }
}
