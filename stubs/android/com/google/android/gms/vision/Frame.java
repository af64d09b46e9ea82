package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * Stand-in for the vision API's frame (the recogniser is not served): holds the picture.
 */
public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
