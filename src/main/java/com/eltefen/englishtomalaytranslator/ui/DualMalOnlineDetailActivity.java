/*
 * Shows one dictionary entry received as a serialized FavouriteWord under the "word" extra, with
 * its English text in toText and its Malay text in fromText, and lets the user save it as
 * favourite, share it, copy it or hear the English read aloud. onCreate sets wordEntry before
 * setupActions, which reads it, and setupActions creates the TextToSpeech engine whose onInit
 * callback enables the voice button. onDestroy stops and shuts that engine down.
 */
package com.eltefen.englishtomalaytranslator.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltefen.englishtomalaytranslator.GlobalUtil.AdLoader;
import com.eltefen.englishtomalaytranslator.GlobalUtil.ClipboardUtil;
import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.database.DictionaryDatabase;
import com.eltefen.englishtomalaytranslator.model.FavouriteWord;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.Locale;

public class DualMalOnlineDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    Toolbar toolbar;
    TextView toText;
    TextView fromText;
    FavouriteWord wordEntry;
    FrameLayout adLayout;
    ImageView voiceImage;
    ImageView copyImage;
    ImageView shareImage;
    ShineButton favouriteButton;
    AdLoader adLoader;
    private TextToSpeech textToSpeech;

    /**
     * Starts the speech engine and the ad, then binds the buttons to wordEntry, so onCreate must
     * set adLayout and wordEntry first; a stored favourite of "2" starts the button checked.
     */
    private void setupActions() {
        textToSpeech = new TextToSpeech(this, this);
        adLoader = new AdLoader(this);
        adLoader.loadNativeBannerAd(adLayout);
        voiceImage = findViewById(R.id.voice_img);
        copyImage = findViewById(R.id.copy_img);
        shareImage = findViewById(R.id.share_img);
        favouriteButton = findViewById(R.id.shinebtn);
        if (!TextUtils.isEmpty(wordEntry.favourite) && wordEntry.favourite.equals("2")) {
            favouriteButton.setChecked(true);
        }
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tap opens a new DictionaryDatabase and writes the same english, malay and
                // id with favourite "2" when the button reads checked and "0" otherwise; "0" is
                // one of the values the main screen routes to the offline detail screen.
                new DictionaryDatabase(DualMalOnlineDetailActivity.this).updateFavourite(
                        favouriteButton.isChecked() ? new FavouriteWord(
                                wordEntry.english, wordEntry.malay, wordEntry.id, "2"
                        ) : new FavouriteWord(
                                wordEntry.english, wordEntry.malay, wordEntry.id, "0")
                );
            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri shareuri = Uri.parse(getString(R.string.url_shortner));
                // The shared text is the English word, a newline, "=> " and the Malay word,
                // followed by the url_shortner link; the subject is a fixed handle.
                String shareBody = wordEntry.english + "\n => " + wordEntry.malay;

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "@ExampleTranslatorTeam");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + shareuri.toString() + "\n");
                startActivity(Intent.createChooser(sharingIntent, "Share To.."));
            }
        });

        copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies "english => malay", a newline and then the link, unlike the share text,
                // which puts the link after the word pair on its own line.
                String heading = wordEntry.english + " => " + wordEntry.malay;

                Uri shareuri = Uri.parse(getString(R.string.url_shortner));
                ClipboardUtil.copyText(getApplicationContext(), heading + "\n" + shareuri);
            }
        });
        voiceImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                speakWord();
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Save Online Translator");
        // The toolbar's navigation icon behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void speakWord() {
        if (!TextUtils.isEmpty(wordEntry.english)) {
            // QUEUE_FLUSH cuts off any speech in progress. The button is only enabled once onInit
            // succeeds.
            textToSpeech.speak(wordEntry.english, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            Toast.makeText(this, "Speech is Not Ready Yet", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_detail);

        toText = findViewById(R.id.totranslationtxt);
        fromText = findViewById(R.id.fromtranslationtxt);
        adLayout = findViewById(R.id.fbad);
        setupToolbar();
        // The entry must arrive under "word"; the main screen's item click sends it there for
        // entries whose favourite is not empty, "0" or "1".
        wordEntry = (FavouriteWord) getIntent().getSerializableExtra("word");
        toText.setText(wordEntry.english);
        fromText.setText(wordEntry.malay);
        setupActions();
    }

    /**
     * stop ends any utterance in progress and shutdown releases the engine; the null check covers
     * a destroy before setupActions ran.
     */
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    public void onInit(int status) {
        String str;
        // With missing or unsupported language data the voice button is not enabled and only a
        // log entry is written.
        if (status == TextToSpeech.SUCCESS) {
            // Speech always uses US English whatever the device locale, since the text spoken is
            // the entry's English word.
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                str = "This Language is not supported";
            } else {
                voiceImage.setEnabled(true);
                return;
            }
        } else {
            str = "Initilization Failed!";
        }
        Log.e("TTS", str);
    }
}
