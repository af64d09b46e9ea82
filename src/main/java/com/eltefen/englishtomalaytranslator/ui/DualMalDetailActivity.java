/*
 * Shows one dictionary word in detail: its meaning, type, synonyms and antonyms from the local
 * database, plus the Malay translation carried in the launching Intent. onCreate reads the
 * FavouriteWord extra and the lookup string, sets up the toolbar, and then populateWord wires the
 * views and the favourite, share, copy and speech buttons. A TextToSpeech engine is created in
 * populateWord, enables the voice button once it starts with US English, and is shut down in
 * onDestroy. Each tap on the favourite button writes the change straight back to the database.
 */
package com.eltefen.englishtomalaytranslator.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltefen.englishtomalaytranslator.GlobalUtil.ClipboardUtil;
import com.eltefen.englishtomalaytranslator.GlobalUtil.GoogleAdHelper;
import com.eltefen.englishtomalaytranslator.GlobalUtil.MenuActions;
import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.database.DictionaryDatabase;
import com.eltefen.englishtomalaytranslator.model.FavouriteWord;
import com.eltefen.englishtomalaytranslator.model.WordEntry;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.io.IOException;
import java.util.Locale;

public class DualMalDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    DictionaryDatabase dbHelper;
    Toolbar toolbar;
    TextView englishText,titleText,synonymText,antonymText;
    /**
     * Text looked up through getWordDetail; it is set from the "worddemo" Intent extra before
     * populateWord runs.
     */
    String searchedWord;
    ShineButton favouriteButton;
    TextView selectedWordText, meaningList;
    GoogleAdHelper adManager;
    FloatingActionButton voiceButton, copyButton, shareButton;
    /**
     * Favourite record from the "word" extra; populateWord dereferences it, so the launching
     * Intent must carry it.
     */
    FavouriteWord word;

    private TextToSpeech tts;

    private void populateWord(){
        // The activity is its own OnInitListener; onInit enables voiceButton, which this method
        // assigns further down.
        tts = new TextToSpeech(this,this);
        dbHelper = new DictionaryDatabase(getApplicationContext());
                try {
                    // createDatabase runs before openDatabase; an IOException is only printed, and
                    // the lookups below still run.
                    dbHelper.createDatabase();
                    Log.d("db","=>"+dbHelper.openDatabase());
                } catch (IOException ioex) {

                    ioex.printStackTrace();
                }

        englishText = findViewById(R.id.txtDname);
        titleText = findViewById( R.id.txtname);
        synonymText = findViewById( R.id.txtDSyanon);
        antonymText = findViewById( R.id.txtDAntonm);


        // Prefixing an empty string turns a null searchedWord into the text "null" instead of
        // passing null.
        WordEntry getword = dbHelper.getWordDetail(""+searchedWord);
        String token = getword.getWord()+"("+getword.getWordType()+")";
        String syanon = "" + getword.getSynonyms();
        String antonom = "" + getword.getAntonyms();
        Log.e("getword......", "" + getword.getWord());
        // Null fields concatenate as "null", so this token matches only when both the word and the
        // type are missing, and then both views are hidden. If only one is missing, the text still
        // shows, for example "null(noun) :".
        if (token.equalsIgnoreCase("null(null)")){
            titleText.setVisibility(View.GONE);
            englishText.setVisibility(View.GONE);
        }
        else{
            titleText.setText("" + getword.getWord()+"("+getword.getWordType()+")"+" :");
            englishText.setText(getword.getMeaning());
        }
        // syanon is "null" when getSynonyms returned null; the case-insensitive match also catches
        // a stored value spelled null, and either case shows NA.
        if (syanon.equalsIgnoreCase("null")){
            synonymText.setText("NA");
        }
        else {
            synonymText.setText("" + getword.getSynonyms());
        }
        Log.e("synonm....", "" + getword.getSynonyms());
        if (antonom.equalsIgnoreCase("null")){
            antonymText.setText("NA");
        }
        else {
            antonymText.setText("" + getword.getAntonyms());
        }
        Log.e("word1", "" + getword.getWord());
        // The short native ad goes into the fl_adplaceholder frame of activity_detail.
        adManager = new GoogleAdHelper(this);
        FrameLayout nativeAd = findViewById(R.id.fl_adplaceholder);
        adManager.loadShortNativeAd(nativeAd);

        favouriteButton = findViewById(R.id.shinebtn);
        selectedWordText = findViewById(R.id.selected_word_txt);
        selectedWordText.setText(word.english);
        voiceButton = findViewById(R.id.voice_img);
        copyButton = findViewById(R.id.copy_img);
        shareButton = findViewById(R.id.share_img);
        meaningList = findViewById(R.id.meaingList);

        favouriteButton.init(this);

        // Only the exact flag "1" counts as favourite; a null or empty flag leaves the button
        // unchecked.
        if (!TextUtils.isEmpty(word.favourite) && word.favourite.equals("1")) {
            favouriteButton.setChecked(true);
            meaningList.setVisibility(View.VISIBLE);
        }

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the button state at click time: checked writes the record with flag "1"
                // and unchecked with "0". A new DictionaryDatabase is created on every tap.
                new DictionaryDatabase(DualMalDetailActivity.this).updateFavourite(
                        favouriteButton.isChecked()?
                                new FavouriteWord(word.english, word.malay, word.id, "1"):
                                new FavouriteWord(word.english, word.malay, word.id, "0")
                );
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(getString(R.string.url_shortner));
                // The shared text is the url_shortner link, a newline, then "english => malay";
                // the link alone becomes the subject.
                String urlName = uri + "\n"+word.english+" => "+word.malay;

                Intent si = new Intent(Intent.ACTION_SEND);
                si.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                si.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                si.setType("text/plain");
                si.putExtra(Intent.EXTRA_SUBJECT, uri.toString());
                si.putExtra(Intent.EXTRA_TEXT, urlName);
                // The chooser lets the user pick the receiving app on every share.
                startActivity(Intent.createChooser(si, "Share To.."));

            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(getString(R.string.url_shortner));

                // Copies the same text that the share button sends.
                ClipboardUtil.copyText(getApplicationContext(),uri+"\n"+word.english+" => "+word.malay);
            }
        });

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakWord();
            }
        });

        String items [] = (word.malay).split(",");
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_list_item, items);

        // The whole comma-separated Malay string is shown as a single text.
        meaningList.setText(word.malay);

    }

    /**
     * The title is blanked so only the layout's own views show; the navigation icon acts like the
     * back button.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void speakWord() {

        // QUEUE_FLUSH drops any utterance still playing or queued, so repeated taps restart the
        // word instead of stacking it.
        tts.speak(word.english, TextToSpeech.QUEUE_FLUSH, null);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById in setupToolbar or populateWord.
        setContentView(R.layout.activity_detail);
        // Both extras are read before populateWord, which depends on them.
        word = (FavouriteWord) getIntent().getSerializableExtra("word");
        searchedWord = getIntent().getStringExtra("worddemo");
        setupToolbar();
        populateWord();
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.adinit));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        return true;
    }

    @Override
    public void onDestroy(){
        // tts is set in populateWord; stop halts any speech and shutdown releases the engine.
        if(tts !=null){
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // The voice button is enabled only after a successful init with US English available; a
        // missing or unsupported language, or a failed init, is only logged.
        if (status == TextToSpeech.SUCCESS){
            int  result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                Log.e("TTS","This Language is not supported");
            }

            else{
                voiceButton.setEnabled(true);
            }
        }
        else{
            Log.e("TTS", "Initilization Failed!");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share, rate and the other-app entries are handed to MenuActions; any unknown item falls
        // through to the superclass.
        MenuActions menuActions=new MenuActions(DualMalDetailActivity.this);

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.share:
                menuActions.shareApp();
                return true;

            case R.id.rate:
                menuActions.rateApp();
                return true;

            case R.id.EntApp:
                menuActions.openEntApp();
                return true;

            case R.id.EduApp:
                menuActions.openEduApp();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
