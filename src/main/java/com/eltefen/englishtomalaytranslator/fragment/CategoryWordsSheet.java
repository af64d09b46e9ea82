/*
 * Shows a bottom sheet listing the words stored under one category, with a search box that filters
 * the list as the user types. The category comes from the fragment arguments and the word list
 * from DictionaryDatabase.getSentences. A WordListAdapter both shows and filters the words. A
 * behavior callback closes the dialog when the sheet is swiped hidden.
 */
package com.eltefen.englishtomalaytranslator.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.adapter.WordListAdapter;
import com.eltefen.englishtomalaytranslator.database.DictionaryDatabase;
import com.eltefen.englishtomalaytranslator.model.WordResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class CategoryWordsSheet extends BottomSheetDialogFragment {
    /**
     * Registered on the sheet's BottomSheetBehavior in setupDialog; slide progress is ignored and
     * only the hidden state acts.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Dismiss the sheet once it has been swiped away
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        CategoryWordsSheet.this.dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {}
            };

    EditText searchEdit;
    ListView wordList;
    DictionaryDatabase dbHelper;
    /**
     * Loaded once per dialog setup; filtering happens inside the adapter and does not query the
     * database again.
     */
    List<WordResult> words;
    String category;
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_grid_itemslist, null);
        dialog.setContentView(contentView);

        // The content view's parent exists only after setContentView, so this lookup must follow
        // it; the parent's CoordinatorLayout params carry the sheet's behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // The caller must supply an arguments bundle holding a "category" string; without a bundle
        // this call throws.
        category = getArguments().getString("category");
        searchEdit = contentView.findViewById(R.id.searchEdtBottom);
        dbHelper = new DictionaryDatabase(getContext());
        words = dbHelper.getSentences(category);



        // Any other behavior, or none at all, gets no callback, so a swipe-away would not call
        // dismiss from here.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }

        wordList = contentView.findViewById(R.id.rvSentense);
        WordListAdapter adapter = new WordListAdapter(words,getActivity());
        wordList.setAdapter(adapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change filters the adapter; clearing the box filters with the empty query,
                // which brings the full list back instead of the last filtered result.
                adapter.getFilter().filter(editable.toString());
            }
        });

    }
}
