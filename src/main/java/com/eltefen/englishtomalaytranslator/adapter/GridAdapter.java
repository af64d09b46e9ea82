/*
 * Shows the Malay text of each WordRecord in a single-text grid cell. There is no filtering, so
 * positions index the words list directly and getItem returns the same record as getWord.
 */
package com.eltefen.englishtomalaytranslator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.model.WordRecord;

import java.util.List;

public class GridAdapter extends BaseAdapter {

	/**
	 * Static, so each new GridAdapter replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater;
	public List<WordRecord> words = null;
	Context context;

	public GridAdapter(List<WordRecord> aWords, Context aContext) {
		words = aWords;
		context = aContext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	public WordRecord getWord(int position) {
		return words.get(position);
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return getWord(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Every cell is freshly inflated; the passed-in view is ignored.
		View vi = inflater.inflate(R.layout.grid_single, null);
		TextView txtName = vi.findViewById(R.id.grid_txt);
		// Only the Malay text is shown; the other fields of the record go unused here.
		txtName.setText(words.get(position).getMalay());
		return vi;
	}

}
