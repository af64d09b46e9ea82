/*
 * Drives the main screen in Robolectric, starting it fresh from the launcher intent before each
 * test and keeping handles on its search box and word list. Most tests act on a view and then read
 * what the screen did from Robolectric's shadows: the next started intent, the clipboard, the
 * latest toast or dialog, scheduled alarms and posted notifications. Screens that must actually
 * run are built through Launch.next, which first asserts that the started intent names them.
 * Expected words come from the bundled dictionary, for example "book" meaning "buku".
 */
package com.eltefen.englishtomalaytranslator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltefen.englishtomalaytranslator.model.FavouriteWord;
import com.eltefen.englishtomalaytranslator.ui.DualMalDetailActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalFavouritListActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalMainActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalOnlineTranslatorActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalScanActivity;
import com.eltefen.englishtomalaytranslator.ui.DualMalSentencesActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private DualMalMainActivity main;
    private EditText search;
    private ListView wordList;

    @Before
    public void launch() throws Exception {
        // The launcher activity is expected to be DualMalMainActivity; otherwise the cast fails
        // the setup.
        main = (DualMalMainActivity) Launch.launcher();
        search = main.findViewById(R.id.searchEdt);
        wordList = main.findViewById(R.id.wordList);
    }

    /**
     * Reads the word object behind a list position; the main list's adapter also hands out
     * FavouriteWord items.
     */
    private FavouriteWord row(int position) {
        return (FavouriteWord) wordList.getAdapter().getItem(position);
    }

    @Test
    public void searchListsWordsByPrefixClearsAndOpensTheDetail() {
        // The prefix "app" matches exactly "apple" and "apply" in the bundled dictionary, in that
        // order, and makes the list visible.
        search.setText("app");
        assertEquals(View.VISIBLE, wordList.getVisibility());
        assertEquals(2, wordList.getAdapter().getCount());
        assertEquals("apple", row(0).english);
        assertEquals("epal", row(0).malay);
        assertEquals("apply", row(1).english);

        shadowOf(wordList).performItemClick(1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DualMalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped English word under the "worddemo" extra.
        assertEquals("apply", detail.getStringExtra("worddemo"));

        View clear = main.findViewById(R.id.image_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing empties the search, hides the result list and shows the home scroll view again.
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, wordList.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id._scroll_view).getVisibility());
    }

    @Test
    public void listRowsCopyShareAndSpeakTheirWord() {
        search.setText("book");
        // Idling lets pending main-thread work, such as publishing the filtered results, finish
        // before a row is built by hand.
        shadowOf(Looper.getMainLooper()).idle();
        // A null convert view makes the adapter build a new row, as it would on a first draw.
        View row = wordList.getAdapter().getView(0, null, wordList);
        row.findViewById(R.id.img_copy).performClick();
        assertTrue(Launch.clipboardText().endsWith("\nbook => buku"));
        row.findViewById(R.id.img_share).performClick();
        assertTrue(Launch.sharedIntent(main).getStringExtra(Intent.EXTRA_TEXT).endsWith("\nbook => buku"));
        TextToSpeech tts = Launch.readySpeech();
        // Rows drawn once the engine is ready share it and can speak.
        row = wordList.getAdapter().getView(0, null, wordList);
        // The same instance is still the newest, so rows built after start-up reuse the engine
        // instead of creating another one.
        assertSame(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(row.findViewById(R.id.img_speak).isEnabled());
        row.findViewById(R.id.img_speak).performClick();
        assertEquals("book", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void voiceSearchFillsTheSearchWithTheFirstResult() {
        main.findViewById(R.id.image_voice).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Voice search is started for a result with the speech recognizer action, and the result
        // is fed back by hand below.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("book", "brook")));
        // Of the two candidates, only the first, "book", goes into the search box, which then
        // lists "buku" as its first row's meaning.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        assertEquals("book", search.getText().toString());
        assertEquals("buku", row(0).malay);
    }

    @Test
    public void quoteIsALineOfTheAssetAndCopiesAndShares() throws Exception {
        List<String> lines = new BufferedReader(new InputStreamReader(main.getAssets().open("random.txt")))
                .lines().collect(Collectors.toList());
        String quote = ((TextView) main.findViewById(R.id.sentense)).getText().toString();
        // The shown quote is one line of random.txt with one character added at each end, so both
        // ends are stripped before the lookup; the quote itself serves as the failure message.
        assertTrue(quote, lines.contains(quote.substring(1, quote.length() - 1)));

        main.findViewById(R.id.imgQuoteCopy).performClick();
        // Copy and share both place the quote after a leading line, and copying also shows the
        // "copied" toast.
        assertTrue(Launch.clipboardText().endsWith("\n" + quote));
        assertEquals(main.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.imgQuoteShare).performClick();
        assertTrue(Launch.sharedIntent(main).getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + quote));
    }

    @Test
    public void twoDailyRemindersPostThreeWordsOfTheDay() {
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The reminders are scheduled during launch, so they are already registered here without
        // any further action.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        List<String> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // Each alarm must lie in the future, because NotificationUtil moves a time that has
            // already passed today to tomorrow.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            times.add(time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE));
        }
        // The strings sort lexically, which puts "11:30" before "21:30" here.
        times.sort(null);
        assertEquals(Arrays.asList("11:30", "21:30"), times);

        // Firing the first alarm delivers its broadcast, and idling runs the receiver, which posts
        // the notification.
        shadowOf(alarmManager).fireAlarm(alarms.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        String text = shown.extras.getString(Notification.EXTRA_TEXT);
        // Three " : " separators mean three word entries; for example, "a : x b : y c : z" splits
        // into four parts, and four minus one is three.
        assertEquals(text, 3, text.split(" : ").length - 1);
        // Tapping the notification opens the main screen, as DualAlarmReceiver sets up.
        assertEquals(DualMalMainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void scanLinesAskForPermissionsThenOpenTheScanner() {
        // With nothing granted yet, the camera line requests the camera permission alone.
        main.findViewById(R.id.cameraTxt).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The result is delivered by calling the activity's callback directly, and a denial shows
        // the "camera permission denied" toast.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("camera permission denied", ShadowToast.getTextOfLatestToast());

        // Granting through the application shadow makes later checks pass; with the camera already
        // granted, the photo line's request holds only the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.photoTxt).performClick();
        request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("STORAGE permission granted", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Drops any intents queued by the earlier clicks, so the next one read is the scanner's.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.cameraTxt).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(DualMalScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen learns its source from the "data" extra, which is either "camera" or
        // "gallery".
        assertEquals("camera", scan.getStringExtra("data"));
        main.findViewById(R.id.photoTxt).performClick();
        assertEquals("gallery", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void shortcutsAndBottomNavigationOpenTheirScreens() {
        // The sentence icon and the learn-English line both open the sentences screen.
        main.findViewById(R.id.image_sentense).performClick();
        Launch.next(main, DualMalSentencesActivity.class);
        main.findViewById(R.id.llLearnEnglishLine).performClick();
        Launch.next(main, DualMalSentencesActivity.class);

        search.setText("good morning");
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.action_online);
        // The online item forwards the current search text as "headtranslation", which the
        // translator places in its input box.
        assertEquals("good morning", Launch.next(main, DualMalOnlineTranslatorActivity.class)
                .getIntent().getStringExtra("headtranslation"));
        navigation.setSelectedItemId(R.id.action_favorites);
        Launch.next(main, DualMalFavouritListActivity.class);
        navigation.setSelectedItemId(R.id.action_setting);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings item opens this app's system details page through the "package:" URI that
        // MenuActions.openSettings builds.
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());

        main.findViewById(R.id.rateTxt).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate line starts the same store link as MenuActions.rateApp.
        assertTrue(rate.getDataString().endsWith("details?id=" + main.getPackageName()));
    }

    @Test
    public void backClearsTheSearchThenAsksBeforeExiting() {
        search.setText("app");
        // While the search holds text, back first clears it.
        main.onBackPressed();
        assertEquals("", search.getText().toString());

        main.onBackPressed();
        // With the search empty, back shows the exit dialog instead of finishing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // The fit button closes the dialog and starts a view intent, whose target is not checked
        // here.
        dialog.findViewById(R.id.fit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        main.onBackPressed();
        // The exit button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_exit).performClick();
        assertTrue(main.isFinishing());
    }
}
