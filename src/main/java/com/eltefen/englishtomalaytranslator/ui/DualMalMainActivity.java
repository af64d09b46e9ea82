/*
 * Runs the dictionary's home screen: a toolbar search box queries DictionaryDatabase into a list
 * that replaces the scrolling home content while text is present, and tapping a result opens an
 * offline or online detail screen depending on the entry's favourite value. onCreate finds the
 * views, starts the ad loaders, creates and opens the database, then calls setupSearchAndList,
 * setupBottomNavigation and setupQuote, which rely on those fields being set. Voice input, camera
 * and gallery scanning, a random quote card, word-of-the-day reminders and an exit dialog hang off
 * the same screen.
 */
package com.eltefen.englishtomalaytranslator.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.eltefen.englishtomalaytranslator.GlobalUtil.AdLoader;
import com.eltefen.englishtomalaytranslator.GlobalUtil.ClipboardUtil;
import com.eltefen.englishtomalaytranslator.GlobalUtil.DualAlarmReceiver;
import com.eltefen.englishtomalaytranslator.GlobalUtil.GoogleAdHelper;
import com.eltefen.englishtomalaytranslator.GlobalUtil.MenuActions;
import com.eltefen.englishtomalaytranslator.GlobalUtil.NotificationUtil;
import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.adapter.EntryListAdapter;
import com.eltefen.englishtomalaytranslator.database.DictionaryDatabase;
import com.eltefen.englishtomalaytranslator.model.FavouriteWord;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DualMalMainActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to pick up the recognizer's text.
     */
    private final int speechRequestCode = 100;
    ScrollView scrollView;
    TextView cameraText;
    TextView rateText;
    TextView photoText;
    ListView wordList;
    EditText searchEdit;
    /**
     * Empty list handed to the first adapter; the search watcher builds new adapters from fresh
     * query results and never refills this list.
     */
    List<FavouriteWord> words;
    DictionaryDatabase wordDatabase;
    /**
     * Replaced on every non-empty search, so the item click listener always reads rows from the
     * adapter currently shown.
     */
    EntryListAdapter wordAdapter;
    ImageView sentenceImage;
    ImageView clearImage;
    ImageView voiceImage;
    TextView learnEnglishText;
    BottomNavigationView bottomNavigation;
    TextView quoteText;
    ImageView copyQuoteImage;
    ImageView shareQuoteImage;
    /**
     * bannerAdLoader fills the home placeholder with a short native ad in onCreate; nativeAdLoader
     * fills the exit dialog's placeholder each time that dialog is built.
     */
    GoogleAdHelper bannerAdLoader;
    AdLoader nativeAdLoader;
    LinearLayout mainLayout;
    RelativeLayout relativeLayout;

    /**
     * Hashes the string's bytes, in the platform default charset, with MD5 and writes each digest
     * byte as hex; if MD5 is unavailable the trace is printed and "" is returned.
     */
    private String md5Hex(String message) {
        try {
            MessageDigest md
                    = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 prints as
                // ff rather than ffffffff.
                hexString.append(Integer.toHexString(0xFF & digest[i]));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wires the search box, result list, clear, voice and sentence buttons, then schedules
     * word-of-the-day reminders. It dereferences clearImage, scrollView, sentenceImage,
     * voiceImage, learnEnglishText and wordDatabase, so onCreate must assign them and open the
     * database before calling it.
     */
    private void setupSearchAndList() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        wordList = findViewById(R.id.wordList);
        // Hidden until the user types; the scroll view holds the home content meanwhile.
        wordList.setVisibility(View.GONE);
        words = new ArrayList<>();
        wordAdapter = new EntryListAdapter(words, getApplicationContext());
        wordList.setAdapter(wordAdapter);
        wordList.setTextFilterEnabled(true);
        searchEdit = toolbar.findViewById(R.id.searchEdt);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even one space, runs a database search and swaps the home
                // content for the list; an empty box restores the home content and hides the clear
                // button.
                if (s.length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    wordList.setVisibility(View.VISIBLE);
                    // This local list shadows the words field; each keystroke queries the database
                    // again and wraps the result in a new adapter.
                    List<FavouriteWord> words = wordDatabase.searchEntries(s.toString());
                    // Assigning the field rather than a local keeps the click listener's getItem
                    // in step with the rows on screen.
                    wordAdapter = new EntryListAdapter(words, getApplicationContext());
                    wordList.setAdapter(wordAdapter);
                    wordAdapter.notifyDataSetChanged();
                } else {
                    wordList.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    clearImage.setVisibility(View.GONE);
                }
            }
        });
        wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavouriteWord data = (FavouriteWord) wordAdapter.getItem(position);
                Intent intent;
                // Entries whose favourite is empty, "0" or "1" open the offline detail screen with
                // the English word also sent as "worddemo"; any other value, such as the "2" that
                // DualMalOnlineDetailActivity writes when saving a favourite, opens the online
                // detail screen with just the entry.
                if (TextUtils.isEmpty(data.favourite) || data.favourite.equals("0") || data.favourite.equals("1")) {
                    intent = new Intent(DualMalMainActivity.this,
                            DualMalDetailActivity.class).putExtra("word", data).putExtra("worddemo", data.english);
                } else {
                    intent = new Intent(DualMalMainActivity.this,
                            DualMalOnlineDetailActivity.class).putExtra("word", data);
                }
                startActivity(intent);

            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides the list and clear button
                // and shows the home content again.
                searchEdit.setText("");
            }
        });
        sentenceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DualMalMainActivity.this, DualMalSentencesActivity.class));
            }
        });
        voiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVoiceRecognition();
            }

            // Asks an installed recognizer for free-form speech in the device's default language;
            // the text comes back through onActivityResult under speechRequestCode, and with no
            // recognizer a short toast is shown instead.
            private void startVoiceRecognition() {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
                try {
                    startActivityForResult(intent, speechRequestCode);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.speech_not_supported),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        learnEnglishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DualMalMainActivity.this, DualMalSentencesActivity.class));
            }
        });

        // word of day notification
        FavouriteWord one = wordDatabase.getRandomEntry();
        // Runs on every onCreate, so each creation of the screen picks three new entries and
        // schedules both reminders again; nothing here keeps the three picks distinct.
        FavouriteWord two = wordDatabase.getRandomEntry();
        FavouriteWord three = wordDatabase.getRandomEntry();
        // With an entry apple/epal first, the text starts "apple : epal ," then a newline and a
        // space before the next pair.
        String wordsOfTheDay = "" + one.english + " : " + one.malay + " ,\n "
                + two.english + " : " + two.malay + " ,\n " + three.english + " : " + three.malay;
        // Both schedules share one text and receiver class and differ only in their two number
        // arguments.
        NotificationUtil.scheduleWordOfDayReminder(this, DualAlarmReceiver.class, wordsOfTheDay,
                11, 30);
        NotificationUtil.scheduleWordOfDayReminder(this, DualAlarmReceiver.class, wordsOfTheDay,
                21, 30);

    }

    /**
     * Shows one random line from the random.txt asset wrapped in double quotes, and wires copy and
     * share buttons that put the url_shortner link before the quote text.
     */
    private void setupQuote() {
        quoteText = findViewById(R.id.sentense);
        copyQuoteImage = findViewById(R.id.imgQuoteCopy);
        shareQuoteImage = findViewById(R.id.imgQuoteShare);

        try {
            // Each line of the UTF-8 asset is one quote; all lines are read into memory before one
            // is picked.
            BufferedReader rawReader = new BufferedReader(new InputStreamReader(getAssets().open("random.txt"), "UTF-8"));
            List<String> finalQuotestring = new ArrayList<>();
            String line;
            while ((line = rawReader.readLine()) != null) {
                finalQuotestring.add(line);
            }
            rawReader.close();
            Random r = new Random();
            // nextInt(size) returns 0 to size-1, so with 40 lines any index 0..39 can come up; an
            // empty file makes nextInt(0) throw IllegalArgumentException, which neither catch
            // block handles.
            String randomString = finalQuotestring.get(r.nextInt(finalQuotestring.size()));
            quoteText.setText("\"" + randomString + "\"");
            Log.e("randomString", randomString);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        copyQuoteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri shareuri = Uri.parse(getString(R.string.url_shortner));
                // The copied text is the link, a newline, then the quote including the quote marks
                // added above.
                ClipboardUtil.copyText(getApplicationContext(),
                        shareuri + "\n" + quoteText.getText().toString());
            }
        });
        shareQuoteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(getString(R.string.url_shortner));
                String shareBodyText = uri + "\n"
                        + quoteText.getText().toString();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, uri.toString());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(sharingIntent, "Share To.."));
            }
        });
    }

    /**
     * Builds a fresh dialog from exit_dialog on each call, loads a native ad into its placeholder
     * and offers exit, cancel and a rating link; the transparent window background lets only the
     * layout's own drawing show.
     */
    public void showExitDialog(Activity context) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.exit_dialog);
        FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder_exit);
        nativeAdLoader.loadNativeAd(frameLayout);

        TextView exit = dialog.findViewById(R.id.iv_exit);
        TextView cancel = dialog.findViewById(R.id.iv_close);
        TextView fiveStar = dialog.findViewById(R.id.fit);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, closing the app's screens rather than just this one.
                finishAffinity();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        fiveStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the Play Store web address for this package, which the store app or a
                // browser can handle through ACTION_VIEW.
                String appPackageName = getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
        dialog.show();
    }

    /**
     * Opens the scan screen in camera mode by passing "camera" under the "data" extra.
     */
    public void openCameraScanner() {
        int cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both the camera and storage permissions must be granted before the scanner opens;
        // otherwise a request is made and the user has to tap again.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissions();
        } else {
            Intent scan = new Intent(this, DualMalScanActivity.class);
            scan.putExtra("data", "camera");
            startActivity(scan);
        }
    }

    /**
     * Same permission gate as openCameraScanner, but passes "gallery" under "data"; because both
     * permissions are checked, picking from the gallery also needs camera permission.
     */
    public void openGalleryScanner() {
        int cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissions();
        } else {
            Intent gallery = new Intent(this, DualMalScanActivity.class);
            gallery.putExtra("data", "gallery");
            startActivity(gallery);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first, best-ranked recognition result is used, and setting the text triggers
        // the search watcher.
        if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            searchEdit.setText(result.get(0));
            // Moves the cursor to the end so further typing appends to the recognized phrase.
            searchEdit.setSelection(searchEdit.getText().length());
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press with text in the box only clears it; with an empty box the exit
        // dialog is shown. super.onBackPressed is never called, so leaving goes through the
        // dialog's exit button.
        if (searchEdit.getText().toString().length() > 0) {
            searchEdit.setText("");
        } else {
            showExitDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialises the Mobile Ads SDK with the adinit string resource before either ad loader
        // is created.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.adinit));

        // Hashes the device's ANDROID_ID with md5Hex and upper-cases it; the value is only written
        // to the debug log here.
        String deviceId = md5Hex(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();
        Log.d("device", deviceId);
        nativeAdLoader = new AdLoader(this);
        bannerAdLoader = new GoogleAdHelper(this);

        relativeLayout = findViewById(R.id.relative);
        mainLayout = findViewById(R.id.llMain);
        sentenceImage = findViewById(R.id.image_sentense);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        cameraText = findViewById(R.id.cameraTxt);
        rateText = findViewById(R.id.rateTxt);
        photoText = findViewById(R.id.photoTxt);
        scrollView = findViewById(R.id._scroll_view);
        clearImage = findViewById(R.id.image_clear);
        voiceImage = findViewById(R.id.image_voice);
        learnEnglishText = findViewById(R.id.llLearnEnglishLine);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        bannerAdLoader.loadShortNativeAd(frameLayout);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraScanner();
            }
        });
        photoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalleryScanner();
            }
        });
        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuActions menuActions = new MenuActions(DualMalMainActivity.this);
                menuActions.rateApp();
            }
        });

        // createDatabase runs before openDatabase; an IOException is printed and setup carries on
        // to setupSearchAndList regardless.
        wordDatabase = new DictionaryDatabase(getApplicationContext());
        try {
            wordDatabase.createDatabase();
            Log.d("db", "=>" + wordDatabase.openDatabase());

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Order matters: setupSearchAndList needs the views found above and the opened database,
        // and setupBottomNavigation needs bottomNavigation.
        setupSearchAndList();
        setupBottomNavigation();
        setupQuote();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 100 is the camera request from requestStoragePermissions, and it shares
            // its value with speechRequestCode. Request code 10 is the storage request. Only
            // grantResults[0] is read; an interrupted request delivers none and counts as denied.
            case 100:
                String message =
                        grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "camera permission granted" : "camera permission denied";
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                break;
            case 10:
                String permission =
                        grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "STORAGE permission granted" : "STORAGE permission denied";
                Toast.makeText(this, permission, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Asks for one permission per call: camera first with code 100, and storage with code 10 only
     * once camera is granted. A user with neither granted taps camera or gallery three times: two
     * requests, then the scanner opens. Below API 23 nothing is requested, and any exception is
     * printed and swallowed.
     */
    public void requestStoragePermissions() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sends the current search text, possibly empty, under "headtranslation" so the online
     * translator can start from it.
     */
    public void openOnlineTranslator() {
        Intent goOnline = new Intent(DualMalMainActivity.this,
                DualMalOnlineTranslatorActivity.class).putExtra("headtranslation",
                searchEdit.getText().toString());
        startActivity(goOnline);
    }

    /**
     * Routes the online, favourites and settings items; any other item id does nothing.
     */
    public void setupBottomNavigation() {
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_online:
                        openOnlineTranslator();
                        break;
                    case R.id.action_favorites:
                        startActivity(new Intent(DualMalMainActivity.this,
                                DualMalFavouritListActivity.class));
                        break;

                    case R.id.action_setting:
                        MenuActions menuActions = new MenuActions(DualMalMainActivity.this);
                        menuActions.openSettings();
                        break;
                }
                // Returning true for every item marks the tapped item as selected.
                return true;
            }
        });
    }
}
