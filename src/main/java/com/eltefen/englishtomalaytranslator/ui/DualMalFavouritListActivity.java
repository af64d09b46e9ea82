/*
 * Lists the words the database returns as favourites and opens a detail screen for the one tapped.
 * loadFavourites fills the list through EntryListAdapter. The click handler picks the screen by
 * the word's favourite flag: "1" opens DualMalDetailActivity with the word and its English text as
 * the lookup key, and any other value opens DualMalOnlineDetailActivity with the word alone.
 * onCreate must find the list view before loadFavourites uses it.
 */
package com.eltefen.englishtomalaytranslator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltefen.englishtomalaytranslator.GlobalUtil.AdLoader;
import com.eltefen.englishtomalaytranslator.GlobalUtil.GoogleAdHelper;
import com.eltefen.englishtomalaytranslator.GlobalUtil.MenuActions;
import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.adapter.EntryListAdapter;
import com.eltefen.englishtomalaytranslator.database.DictionaryDatabase;
import com.eltefen.englishtomalaytranslator.model.FavouriteWord;

import java.util.List;

public class DualMalFavouritListActivity extends AppCompatActivity {
    ListView favouriteList;
    Toolbar toolbar;
    GoogleAdHelper adManager;

    private void loadFavourites() {

        DictionaryDatabase dbHelper = new DictionaryDatabase(getApplicationContext());
        // The list is read once in onCreate and not reloaded in onResume, so changes made on a
        // detail screen appear only when this activity is created again.
        List<FavouriteWord> words = dbHelper.getFavourites();

        EntryListAdapter entryListAdapter = new EntryListAdapter(words, getApplicationContext());
        favouriteList.setAdapter(entryListAdapter);

        // Lets the ListView pass typed text to the adapter's filter while the list has focus.
        favouriteList.setTextFilterEnabled(true);

        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back through the adapter, so it matches the row that was
                // tapped.
                FavouriteWord word = (FavouriteWord) parent.getItemAtPosition(position);

                if (word.favourite.equals("1")) {
                    // The worddemo extra gives DualMalDetailActivity the English text to look up
                    // in the dictionary.
                    startActivity(new Intent(DualMalFavouritListActivity.this, DualMalDetailActivity.class).putExtra("word", word).putExtra("worddemo",word.english));
                } else {
                    startActivity(new Intent(DualMalFavouritListActivity.this, DualMalOnlineDetailActivity.class).putExtra("word", word));
                }

            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is cleared so that only the custom toolbar_title text appears.
        getSupportActionBar().setTitle("");

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Favourite List");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourit_list);

        favouriteList = findViewById(R.id.favlist);

        setupToolbar();
        loadFavourites();

        adManager = new GoogleAdHelper(this);
        FrameLayout nativeAd = findViewById(R.id.fl_adplaceholder);
        // The native banner is loaded through AdLoader into the fl_adplaceholder frame.
        new AdLoader(this).loadNativeBannerAd(nativeAd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same menu handling as the detail screen: home goes back, the other entries go to
        // MenuActions, and anything else goes to the superclass.
        MenuActions menuActions=new MenuActions(DualMalFavouritListActivity.this);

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
