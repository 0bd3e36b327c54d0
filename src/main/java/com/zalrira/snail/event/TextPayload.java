/*
 * Wraps one public, mutable text field. The constructor argument always replaces the initializer,
 * so a null argument leaves text null.
 */
package com.zalrira.snail.event;

/**
 * The Class TextPayload carries a text message.
 */
public class TextPayload {

    /** The text. */
    public String text = "";

    /**
     * Instantiates a new text payload.
     *
     * @param text
     *   the text
     */
    public TextPayload(String text) {
        super();
        this.text = text;
    }
}
