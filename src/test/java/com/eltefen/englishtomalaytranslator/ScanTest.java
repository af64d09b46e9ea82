/*
 * Checks the scan screen's two picture sources. Each main-screen button opens DualMalScanActivity,
 * which asks for a picture by starting an activity for result, and the test answers that request
 * through the Robolectric shadow. A picture with text is expected to go to the online translator
 * as the headtranslation extra, and the scan screen finishes. A blank picture or a cancelled pick
 * shows a toast and also finishes. Camera and storage permissions are granted up front so no
 * permission request intervenes.
 */
package com.eltefen.englishtomalaytranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.eltefen.englishtomalaytranslator.ui.DualMalOnlineTranslatorActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private Activity main;

    @Before
    public void launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main = Launch.launcher();
    }

    private DualMalScanActivity scan(int line) {
        main.findViewById(line).performClick();
        return Launch.next(main, DualMalScanActivity.class);
    }

    private static void answer(DualMalScanActivity scan, int resultCode, Intent picture) {
        // Takes the pending request so that the result is delivered against the intent the scan
        // screen actually started.
        ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(asked.intent, resultCode, picture);
    }

    private static void assertTranslatorGets(DualMalScanActivity scan) {
        Intent translator = shadowOf(scan).getNextStartedActivity();
        assertEquals(DualMalOnlineTranslatorActivity.class.getName(), translator.getComponent().getClassName());
        // Both sources read the same words.png resource, so both must yield this exact string.
        assertEquals("good morning friend", translator.getStringExtra("headtranslation"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void cameraAndGalleryPicturesGoToTheTranslatorAsText() {
        DualMalScanActivity camera = scan(R.id.cameraTxt);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera).peekNextStartedActivityForResult().intent.getAction());
        // The camera answer carries a Bitmap in the "data" extra, the thumbnail that
        // ACTION_IMAGE_CAPTURE returns when no output URI is given.
        Bitmap thumbnail = BitmapFactory.decodeStream(ScanTest.class.getResourceAsStream("/words.png"));
        answer(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertTranslatorGets(camera);

        DualMalScanActivity gallery = scan(R.id.photoTxt);
        Intent pick = shadowOf(gallery).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The gallery answer is only a content URI, so its bytes must be registered with the
        // shadow content resolver before the scan screen can open them.
        shadowOf(main.getContentResolver()).registerInputStream(photo, ScanTest.class.getResourceAsStream("/words.png"));
        answer(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertTranslatorGets(gallery);
    }

    @Test
    public void aPictureWithoutTextOrACancelledPickGivesAMessage() {
        DualMalScanActivity camera = scan(R.id.cameraTxt);
        // A plain white 200×80 bitmap gives the recogniser no text, which should lead to the
        // no_text toast.
        Bitmap blank = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        answer(camera, Activity.RESULT_OK, new Intent().putExtra("data", blank));
        assertEquals(main.getString(R.string.no_text), ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());

        DualMalScanActivity gallery = scan(R.id.photoTxt);
        answer(gallery, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.no_picture), ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
    }
}
