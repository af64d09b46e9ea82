/*
 * Walks through the sentences feature. The main screen's sentences image opens a grid of three
 * categories, and tapping the second, Di Restoran, shows a CategoryWordsSheet tagged "category"
 * whose list holds that category's three phrases. The sheet's search field filters rows regardless
 * of case. Each row can copy, share or speak its English text, and hiding the bottom sheet
 * dismisses the dialog.
 */
package com.eltefen.englishtomalaytranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltefen.englishtomalaytranslator.fragment.CategoryWordsSheet;
import com.eltefen.englishtomalaytranslator.model.WordResult;
import com.eltefen.englishtomalaytranslator.ui.DualMalSentencesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SentencesTest {

    @Test
    public void categoryOpensASheetOfItsSentencesThatFiltersAndActsOnARow() throws Exception {
        android.app.Activity main = Launch.launcher();
        main.findViewById(R.id.image_sentense).performClick();
        DualMalSentencesActivity sentences = Launch.next(main, DualMalSentencesActivity.class);
        GridView grid = sentences.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Di Restoran", ((TextView) cell.findViewById(R.id.grid_txt)).getText().toString());

        shadowOf(grid).performItemClick(1);
        // The sheet is shown through a fragment transaction, which runs only once the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        CategoryWordsSheet sheet = (CategoryWordsSheet) sentences.getSupportFragmentManager().findFragmentByTag("category");
        Dialog dialog = sheet.getDialog();
        ListView list = dialog.findViewById(R.id.rvSentense);
        assertEquals(3, list.getAdapter().getCount());
        // Rows are WordResult objects. As the asserted values show, translation holds the English
        // phrase and pronunciation holds the Malay one.
        WordResult first = (WordResult) list.getAdapter().getItem(0);
        assertEquals("Can I see the menu, please?", first.translation);
        assertEquals("Boleh saya lihat menu?", first.pronunciation);

        EditText filter = dialog.findViewById(R.id.searchEdtBottom);
        filter.setText("BILL");
        // The count changes only after the filter has run, so the test waits for it rather than
        // checking at once.
        Launch.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("The bill, please.", ((WordResult) list.getAdapter().getItem(0)).translation);
        filter.setText("");
        Launch.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.img_copy).performClick();
        // Only the ending is checked: the copied text has something before a newline, followed by
        // English => Malay.
        assertTrue(Launch.clipboardText().endsWith("\nCan I see the menu, please? => Boleh saya lihat menu?"));
        row.findViewById(R.id.img_share).performClick();
        assertTrue(Launch.sharedIntent(sentences).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("\nCan I see the menu, please? => Boleh saya lihat menu?"));
        TextToSpeech tts = Launch.readySpeech();
        // A fresh row view is built after speech is ready, and its speak button is expected to be
        // enabled.
        row = list.getAdapter().getView(0, null, list);
        assertSame(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(row.findViewById(R.id.img_speak).isEnabled());
        row.findViewById(R.id.img_speak).performClick();
        assertEquals("Can I see the menu, please?", shadowOf(tts).getLastSpokenText());

        BottomSheetBehavior.from((View) dialog.findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_HIDDEN);
        // Hiding the sheet dismisses the fragment, after which getDialog() returns null once the
        // looper has run.
        Launch.idleUntil(() -> sheet.getDialog() == null);
        assertNull(sheet.getDialog());
    }
}
