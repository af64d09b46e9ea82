/*
 * Sends the trimmed English text to a web translation service, shows the Malay result and lets the
 * user store the pair as a favourite. onCreate builds the Retrofit client once, from the endpoint
 * setting or the string resource, and fills the input from the "headtranslation" extra that the
 * scan screen and the main screen's navigation pass in. translate() fills malayText
 * asynchronously, and save() reads whatever malayText holds at that moment.
 */
package com.eltefen.englishtomalaytranslator.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.database.DictionaryDatabase;
import com.eltefen.englishtomalaytranslator.model.FavouriteWord;
import com.eltefen.englishtomalaytranslator.network.TranslateApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Translates English text to Malay through the translation web service and saves the pair as an
 * online favourite (flag "2").
 */
public class DualMalOnlineTranslatorActivity extends AppCompatActivity {

    /**
     * Setting (default SharedPreferences) that overrides the translate_endpoint string.
     */
    public static final String ENDPOINT_SETTING = "translate_endpoint";

    EditText englishEdit;
    TextView malayText;
    TranslateApi translateApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_translator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.online_translator);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        englishEdit = findViewById(R.id.inputEdt);
        malayText = findViewById(R.id.resultTxt);
        englishEdit.setText(getIntent().getStringExtra("headtranslation"));
        // A stored endpoint takes priority over the built-in one; because the adapter is built
        // only here, a changed setting takes effect the next time the screen is created.
        String endpoint = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(ENDPOINT_SETTING, getString(R.string.translate_endpoint));
        translateApi = new RestAdapter.Builder().setEndpoint(endpoint).build().create(TranslateApi.class);

        findViewById(R.id.translateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate();
            }
        });
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void translate() {
        // Blank or whitespace-only input stops here with a toast, so no request is sent.
        String english = englishEdit.getText().toString().trim();
        if (english.isEmpty()) {
            Toast.makeText(this, R.string.enter_text, Toast.LENGTH_SHORT).show();
            return;
        }
        // "en|ms" is passed as the language pair alongside the text; Retrofit 1 delivers the
        // callback on the main thread on Android, which is why the views can be set directly
        // inside it.
        translateApi.fetchTranslationPair(english, "en|ms", new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    // The body is read as UTF-8 JSON and only responseData.translatedText is used;
                    // for example, {"responseData":{"translatedText":"terima kasih"}} shows
                    // "terima kasih".
                    String body = new String(((TypedByteArray) result.getBody()).getBytes(), "UTF-8");
                    malayText.setText(new JSONObject(body).getJSONObject("responseData").getString("translatedText"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    // A body that lacks that path or cannot be decoded ends in the same toast as a
                    // network failure; the null error is never read there.
                    failure(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(DualMalOnlineTranslatorActivity.this, R.string.translate_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void save() {
        String english = englishEdit.getText().toString().trim();
        // The Malay side is not trimmed, and it stays empty until a translation has been shown, so
        // saving before one is refused.
        String malay = malayText.getText().toString();
        if (english.isEmpty() || malay.isEmpty()) {
            Toast.makeText(this, R.string.translate_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // The third field is left null; each save opens a new DictionaryDatabase on the
        // application context.
        new DictionaryDatabase(getApplicationContext()).insertFavourite(new FavouriteWord(english, malay, null, "2"));
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
    }
}
