package com.google.android.gms.vision.text;

/**
 * Stand-in for the vision API's recognised block of text.
 */
public class TextBlock {
    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
