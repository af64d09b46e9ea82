/*
 * Copies the bitmap's pixels into an RGB image for Tesseract. An OCR failure is only logged and
 * gives an empty array.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.TesseractException;

import java.awt.image.BufferedImage;

/**
 * Stand-in for Google's on-device text recogniser, which is not served: it hands the picture's
 * pixels on to Tesseract (Debian's tesseract-ocr and tesseract-ocr-eng, through tess4j) and
 * returns each paragraph that it reads as one block.
 */
public class TextRecognizer {
    private static final String TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";
    private final Tesseract tesseract = new Tesseract();

    private TextRecognizer() {
        tesseract.setDatapath(TESSDATA);
        tesseract.setLanguage("eng");
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            for (String paragraph : tesseract.doOCR(image).split("\\n\\s*\\n")) {
                if (!paragraph.trim().isEmpty()) {
                    blocks.append(blocks.size(), new TextBlock(paragraph.trim()));
                }
            }
        } catch (TesseractException e) {
            Log.e("TextRecognizer", "OCR failed", e);
        }
        return blocks;
    }

    /**
     * Does nothing in this stub, whereas the vision API's recogniser frees its native detector
     * here.
     */
    public void release() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
