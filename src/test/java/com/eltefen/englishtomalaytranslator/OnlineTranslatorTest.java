/*
 * Runs the online translator end to end against a local TranslateServer. Setup starts the server,
 * stores its address in the default shared preferences before the launcher starts, types a
 * sentence on the main screen and opens the translator, where that sentence is expected in the
 * input field. One test translates, saves and reopens the pair from favourites. The other checks
 * the messages for blank input, for saving before translating and for a stopped server. The server
 * is stopped after each test.
 */
package com.eltefen.englishtomalaytranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltefen.englishtomalaytranslator.model.FavouriteWord;
import com.eltefen.englishtomalaytranslator.ui.DualMalFavouritListActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalOnlineDetailActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalOnlineTranslatorActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import translationservice.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTranslatorTest {
    private TranslateServer server;
    private Activity main;
    private DualMalOnlineTranslatorActivity translator;
    private EditText english;
    private TextView malay;

    @Before
    public void openTranslator() throws Exception {
        // Port 0 lets the server take any free port, so the endpoint can only be read after
        // construction.
        server = new TranslateServer(0);
        // commit() writes synchronously, so the setting is stored before the launcher or
        // translator activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(DualMalOnlineTranslatorActivity.ENDPOINT_SETTING, server.endpoint()).commit();
        main = Launch.launcher();
        ((EditText) main.findViewById(R.id.searchEdt)).setText("Good morning, my friend");
        navigate(R.id.action_online);
        translator = Launch.next(main, DualMalOnlineTranslatorActivity.class);
        english = translator.findViewById(R.id.inputEdt);
        malay = translator.findViewById(R.id.resultTxt);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void navigate(int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
    }

    @Test
    public void translatesSavesAndTheSavedPairOpensFromFavourites() throws Exception {
        assertEquals("Good morning, my friend", english.getText().toString());
        translator.findViewById(R.id.translateBtn).performClick();
        // The result arrives asynchronously, so the test waits until the result view holds text
        // before reading it.
        Launch.idleUntil(() -> malay.length() > 0);
        // This follows the server's word-by-word rule: Good→baik, "morning,"→"pagi,", my→saya,
        // friend→kawan, with each word's punctuation kept around its replacement.
        assertEquals("baik pagi, saya kawan", malay.getText().toString());

        translator.findViewById(R.id.saveBtn).performClick();
        assertEquals(translator.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        navigate(R.id.action_favorites);
        ListView list = Launch.next(main, DualMalFavouritListActivity.class).findViewById(R.id.favlist);
        int row = 0;
        // The favourites list may hold other rows, so the test scans for the saved English text
        // and relies on that row being present.
        while (!((FavouriteWord) list.getAdapter().getItem(row)).english.equals("Good morning, my friend")) {
            row++;
        }
        assertEquals("2", ((FavouriteWord) list.getAdapter().getItem(row)).favourite);
        shadowOf(list).performItemClick(row);
        DualMalOnlineDetailActivity detail = Launch.next((Activity) list.getContext(), DualMalOnlineDetailActivity.class);
        assertEquals("baik pagi, saya kawan", ((TextView) detail.findViewById(R.id.fromtranslationtxt)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrAStoppedServiceGivesAMessage() throws Exception {
        english.setText("  ");
        translator.findViewById(R.id.translateBtn).performClick();
        assertEquals(translator.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        translator.findViewById(R.id.saveBtn).performClick();
        assertEquals(translator.getString(R.string.translate_first), ShadowToast.getTextOfLatestToast());

        // With the server stopped mid-test, the next request is expected to fail, show
        // translate_failed and leave the result empty.
        server.stop();
        english.setText("water");
        translator.findViewById(R.id.translateBtn).performClick();
        String failed = translator.getString(R.string.translate_failed);
        Launch.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals("", malay.getText().toString());
    }
}
