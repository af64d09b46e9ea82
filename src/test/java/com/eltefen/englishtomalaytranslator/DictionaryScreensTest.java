/*
 * Robolectric tests that drive the dictionary screens as a user would. Each test starts from the
 * launcher activity, types a word into the main search, taps a result row and follows the started
 * intents into the detail, favourites and online detail screens through Launch.next, which also
 * checks each screen's type. Assertions rely on the bundled dictionary content, such as "happy"
 * meaning "gembira", and on entries the favourites list already holds, such as "thank you". Small
 * helpers handle navigation and read the English of each favourites row or a view's text.
 */
package com.eltefen.englishtomalaytranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltefen.englishtomalaytranslator.model.FavouriteWord;
import com.eltefen.englishtomalaytranslator.ui.DualMalDetailActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalFavouritListActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalOnlineDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryScreensTest {
    /**
     * The launcher screen, created fresh before every test by launch().
     */
    private Activity main;

    @Before
    public void launch() throws Exception {
        main = Launch.launcher();
    }

    /**
     * Always taps row 0, so the typed word must be the first match its own search lists.
     */
    private DualMalDetailActivity openDetail(String word) {
        ((EditText) main.findViewById(R.id.searchEdt)).setText(word);
        // Lets the list draw its rows, the first of which starts the list's speech engine.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) main.findViewById(R.id.wordList)).performItemClick(0);
        return Launch.next(main, DualMalDetailActivity.class);
    }

    /**
     * Selecting the favourites item on the bottom navigation is what starts the list screen;
     * Launch.next then checks the intent and builds that screen.
     */
    private DualMalFavouritListActivity openFavourites() {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_favorites);
        return Launch.next(main, DualMalFavouritListActivity.class);
    }

    private static List<String> words(ListView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Casts each adapter item to FavouriteWord, so the favourites adapter must hand out
            // those objects, including after filtering.
            words.add(((FavouriteWord) list.getAdapter().getItem(i)).english);
        }
        return words;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheEntryAndAFavouriteShowsInFavouritesUntilUnset() {
        DualMalDetailActivity detail = openDetail("happy");
        assertEquals("happy", text(detail, R.id.selected_word_txt));
        assertEquals("gembira", text(detail, R.id.meaingList));
        assertEquals("happy(adjective) :", text(detail, R.id.txtname));
        assertEquals("Feeling or showing pleasure.", text(detail, R.id.txtDname));
        assertEquals("cheerful, glad", text(detail, R.id.txtDSyanon));
        assertEquals("sad, unhappy", text(detail, R.id.txtDAntonm));

        // The heart starts unchecked for a word that has not been saved, and one click both checks
        // it and saves the word.
        ShineButton favourite = detail.findViewById(R.id.shinebtn);
        assertFalse(favourite.isChecked());
        favourite.performClick();
        assertTrue(favourite.isChecked());

        DualMalFavouritListActivity favourites = openFavourites();
        ListView list = favourites.findViewById(R.id.favlist);
        assertTrue(words(list).contains("happy"));
        // Case is ignored when filtering: "HA" keeps "happy" as the only row.
        list.setFilterText("HA");
        assertEquals(List.of("happy"), words(list));

        shadowOf(list).performItemClick(0);
        // Opened from favourites, the same word shows the heart already checked, and another click
        // removes it from the list.
        DualMalDetailActivity again = Launch.next(favourites, DualMalDetailActivity.class);
        ShineButton set = again.findViewById(R.id.shinebtn);
        assertTrue(set.isChecked());
        set.performClick();
        assertFalse(words((ListView) openFavourites().findViewById(R.id.favlist)).contains("happy"));
    }

    @Test
    public void detailShowsNAForMissingSynonymsAndHidesAMissingEntry() {
        DualMalDetailActivity apple = openDetail("apple");
        // A word with no synonyms or antonyms shows "NA" in both fields while its definition lines
        // stay visible.
        assertEquals("NA", text(apple, R.id.txtDSyanon));
        assertEquals("NA", text(apple, R.id.txtDAntonm));
        assertEquals(View.VISIBLE, apple.findViewById(R.id.txtname).getVisibility());

        DualMalDetailActivity bread = openDetail("bread");
        // "bread" has a meaning but no definition entry, so the definition name and text views are
        // hidden rather than left blank.
        assertEquals("roti", text(bread, R.id.meaingList));
        assertEquals(View.GONE, bread.findViewById(R.id.txtname).getVisibility());
        assertEquals(View.GONE, bread.findViewById(R.id.txtDname).getVisibility());
    }

    @Test
    public void detailCopiesSharesAndSpeaksTheWord() {
        DualMalDetailActivity detail = openDetail("book");
        assertEquals("book(noun) :", text(detail, R.id.txtname));
        detail.findViewById(R.id.copy_img).performClick();
        // Only the end is checked because the copied text has a leading line before "book =>
        // buku".
        assertTrue(Launch.clipboardText().endsWith("\nbook => buku"));
        detail.findViewById(R.id.share_img).performClick();
        assertTrue(Launch.sharedIntent(detail).getStringExtra(Intent.EXTRA_TEXT).endsWith("\nbook => buku"));

        View speak = detail.findViewById(R.id.voice_img);
        // Speech stays disabled until the engine reports success; readySpeech sends that report to
        // the newest engine, which is expected to be the detail screen's.
        assertFalse(speak.isEnabled());
        TextToSpeech tts = Launch.readySpeech();
        assertTrue(speak.isEnabled());
        speak.performClick();
        assertEquals("book", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void onlineEntryOpensTheOnlineDetailWithItsActions() {
        ListView list = openFavourites().findViewById(R.id.favlist);
        // "thank you" is expected in the favourites before the test adds anything, as an online
        // entry that opens DualMalOnlineDetailActivity instead of the detail screen.
        int row = words(list).indexOf("thank you");
        shadowOf(list).performItemClick(row);
        // The list's context is the favourites screen, so that is where the next started intent is
        // read.
        DualMalOnlineDetailActivity online = Launch.next((Activity) list.getContext(), DualMalOnlineDetailActivity.class);
        assertEquals("thank you", text(online, R.id.totranslationtxt));
        assertEquals("terima kasih", text(online, R.id.fromtranslationtxt));

        online.findViewById(R.id.copy_img).performClick();
        // Copy and share build different strings: copy puts the newline after the pair, while
        // share puts it between the English word and the arrow.
        assertTrue(Launch.clipboardText().startsWith("thank you => terima kasih\n"));
        online.findViewById(R.id.share_img).performClick();
        assertTrue(Launch.sharedIntent(online).getStringExtra(Intent.EXTRA_TEXT).startsWith("thank you\n => terima kasih"));
        TextToSpeech tts = Launch.readySpeech();
        online.findViewById(R.id.voice_img).performClick();
        assertEquals("thank you", shadowOf(tts).getLastSpokenText());

        ShineButton favourite = online.findViewById(R.id.shinebtn);
        // An online favourite opens with the heart checked, and unchecking it removes the entry
        // from the list.
        assertTrue(favourite.isChecked());
        favourite.performClick();
        assertFalse(words((ListView) openFavourites().findViewById(R.id.favlist)).contains("thank you"));
    }

    @Test
    public void optionsMenuSharesRatesAndOpensMoreApps() {
        // Both screens offer the same options menu actions; each click starts one intent, which
        // getNextStartedActivity reads back in order.
        for (Activity screen : new Activity[]{openDetail("water"), openFavourites()}) {
            shadowOf(screen).clickMenuItem(R.id.share);
            assertEquals(screen.getString(R.string.url_shortner),
                    Launch.sharedIntent(screen).getStringExtra(Intent.EXTRA_TEXT));
            shadowOf(screen).clickMenuItem(R.id.rate);
            assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("id=" + screen.getPackageName()));
            shadowOf(screen).clickMenuItem(R.id.EntApp);
            assertEquals(screen.getString(R.string.ent_apps_link), shadowOf(screen).getNextStartedActivity().getDataString());
            shadowOf(screen).clickMenuItem(R.id.EduApp);
            assertEquals(screen.getString(R.string.edu_apps_link), shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }
}
