/*
 * Copies the given text to the system clipboard as a plain-text clip labelled with the app name,
 * then shows a short "copied" toast; one static call does both and keeps no state.
 */
package com.eltefen.englishtomalaytranslator.GlobalUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.eltefen.englishtomalaytranslator.R;

/**
 * Puts text on the clipboard and tells the user so.
 */
public class ClipboardUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }
}
