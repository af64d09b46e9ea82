/*
 * Runs once per launch: onCreate chooses the camera capture or the gallery picker from the "data"
 * extra and starts it for a result, then onActivityResult decodes the picture, runs on-device text
 * recognition on it and forwards the text to the online translator. Every path ends by finishing
 * this screen, either with a toast or after starting the translator.
 */
package com.eltefen.englishtomalaytranslator.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eltefen.englishtomalaytranslator.R;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture from the camera ("data" = "camera") or the gallery, reads its text and hands the
 * text to the online translator.
 */
public class DualMalScanActivity extends AppCompatActivity {

    private static final int pictureRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than "camera", including a missing extra, opens the gallery picker for
        // any image type.
        Intent pick = "camera".equals(getIntent().getStringExtra("data"))
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(pick, pictureRequestCode);
        } catch (ActivityNotFoundException e) {
            finishWithMessage(R.string.no_picture);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = null;
        // A cancelled pick, another request code or missing result data all leave picture null,
        // which ends in the no_picture message below.
        if (requestCode == pictureRequestCode && resultCode == RESULT_OK && data != null) {
            // The gallery answers with a Uri, the camera with a thumbnail in the "data" extra.
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    picture = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                picture = data.getParcelableExtra("data");
            }
        }
        if (picture == null) {
            finishWithMessage(R.string.no_picture);
            return;
        }
        TextRecognizer recognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        SparseArray<TextBlock> blocks = recognizer.detect(new Frame.Builder().setBitmap(picture).build());
        // The recognizer is released as soon as detection returns, since the blocks are already in
        // hand.
        recognizer.release();
        StringBuilder text = new StringBuilder();
        // Blocks are joined in the SparseArray's index order, each followed by a newline; blocks
        // "Hello" and "World" give "Hello\nWorld\n", which is trimmed to "Hello\nWorld" before it
        // is sent.
        for (int i = 0; i < blocks.size(); i++) {
            text.append(blocks.valueAt(i).getValue()).append('\n');
        }
        if (text.toString().trim().isEmpty()) {
            finishWithMessage(R.string.no_text);
            return;
        }
        startActivity(new Intent(this, DualMalOnlineTranslatorActivity.class)
                .putExtra("headtranslation", text.toString().trim()));
        // Finishing here means back from the translator skips this screen.
        finish();
    }

    private void finishWithMessage(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
