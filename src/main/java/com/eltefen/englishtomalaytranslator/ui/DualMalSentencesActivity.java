/*
 * Reads the category list from the dictionary database once, when the screen is created, shows it
 * in a grid, and on a tap opens a bottom sheet that receives the category's key under the
 * "category" argument. The same list object feeds both the adapter and the click listener, so a
 * tapped position is used directly as an index into it.
 */
package com.eltefen.englishtomalaytranslator.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.adapter.GridAdapter;
import com.eltefen.englishtomalaytranslator.database.DictionaryDatabase;
import com.eltefen.englishtomalaytranslator.fragment.CategoryWordsSheet;
import com.eltefen.englishtomalaytranslator.model.WordRecord;

import java.util.List;

/**
 * Grid of the sentence categories; a tap opens the sheet with that category's sentences.
 */
public class DualMalSentencesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentences);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is blanked so that the custom toolbar_title view carries the screen name.
        getSupportActionBar().setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.sentences);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Final so the click listener can capture it; an empty result gives an empty grid with
        // nothing to tap.
        final List<WordRecord> categories = new DictionaryDatabase(getApplicationContext()).getWordCategories();
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new GridAdapter(categories, this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid shows a category's name; its meaning is the key of its sentences.
                Bundle arguments = new Bundle();
                arguments.putString("category", categories.get(position).getCategory());
                CategoryWordsSheet sheet = new CategoryWordsSheet();
                sheet.setArguments(arguments);
                // Each tap shows a new sheet under the tag "category"; earlier sheets are not
                // looked up or reused.
                sheet.show(getSupportFragmentManager(), "category");
            }
        });
    }
}
