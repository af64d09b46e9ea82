/*
 * Runs under the Robolectric runner so the app starts without a device. print walks the window's
 * view tree depth first. It prints each visible TextView's text, or its hint in brackets when the
 * text is empty, and for other views their content description in parentheses.
 */
package com.eltefen.englishtomalaytranslator;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltefen.englishtomalaytranslator.ui.DualMalOnlineTranslatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import translationservice.TranslateServer;

/**
 * Not a test: the README's start command. Starts the translation stand-in server, points the
 * app's endpoint setting at it, launches the launcher activity as Android would and prints what
 * the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port, and the printed endpoint shows which one was chosen.
        TranslateServer server = new TranslateServer(0);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(DualMalOnlineTranslatorActivity.ENDPOINT_SETTING, server.endpoint()).commit();
        Activity activity = Launch.launcher();
        System.out.println("== " + activity.getClass().getSimpleName() + " (translation service at " + server.endpoint() + ")");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty view with no hint prints as [null], because string concatenation turns the
            // null hint into "null".
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view.getContentDescription() != null) {
            System.out.println("(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
