/*
 * Backs a filterable list of WordResult rows, showing each translation with its pronunciation,
 * plus copy, share and speak icons. The adapter itself is the TextToSpeech init listener: getView
 * creates the engine once, and onInit sets ttsReady and redraws the list. getFilter narrows words
 * into displayed by a case-insensitive substring match. Count, items and rows all read displayed,
 * so every position refers to the filtered view.
 */
package com.eltefen.englishtomalaytranslator.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltefen.englishtomalaytranslator.GlobalUtil.ClipboardUtil;
import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.model.WordResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordListAdapter extends BaseAdapter implements TextToSpeech.OnInitListener,
        Filterable {

    /**
     * Static, so each new WordListAdapter replaces the inflater shared by all instances.
     */
    private static LayoutInflater inflater;
    public List<WordResult> words = null;
    Context context;
    ImageView shareIcon, copyIcon, speakIcon;
    private TextToSpeech tts;
    /**
     * Only onInit sets this, and only when the engine starts and accepts Locale.US.
     */
    private boolean ttsReady;
    /**
     * Initially the same list object as words; publishResults swaps in each filter result.
     */
    private List<WordResult> displayed = null;

    public WordListAdapter(List<WordResult> aWords, Context aContext) {
        words = aWords;
        context = aContext;
        displayed = aWords;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads displayed, so a position maps to the filtered list.
     */
    public WordResult getWord(int position) {
        return displayed.get(position);
    }

    @Override
    public int getCount() {
        return displayed.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing the recycled view.
        View vi = inflater.inflate(R.layout.item_word_list, null);
        TextView txtName = vi.findViewById(R.id.title_txt);
        TextView txtDetail = vi.findViewById(R.id.meaning);
        // These fields hold the icons of the row built last.
        copyIcon = vi.findViewById(R.id.img_copy);
        shareIcon = vi.findViewById(R.id.img_share);
        speakIcon = vi.findViewById(R.id.img_speak);
        // One TextToSpeech engine, started with the first row drawn, serves every row; once it is
        // ready, onInit redraws the rows with their speak icons enabled.
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
        // This runs after the engine may have been created, but ttsReady is still false until
        // onInit reports success.
        speakIcon.setEnabled(ttsReady);
        txtName.setText(displayed.get(position).getTranslation());
        txtDetail.setText(displayed.get(position).getPronunciation());

        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // Copied text: the url_shortner string, a newline, then "translation =>
                // pronunciation".
                builder.append(Uri.parse(context.getString(R.string.url_shortner))).append("\n")
                        .append(displayed.get(position).translation).append(" => ").append(displayed.get(position).pronunciation);
                ClipboardUtil.copyText(context, builder.toString());
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(context.getString(R.string.url_shortner));
                StringBuilder builder = new StringBuilder();
                builder.append(myUri).append("\n")
                        .append(displayed.get(position).translation).append(" => ").append(displayed.get(position).pronunciation);
                // The share text matches the copy text, is sent as text/plain and is offered
                // through a chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, myUri.toString());
                intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                context.startActivity(Intent.createChooser(intent, "Share To.."));
            }
        });

        speakIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakWord();
            }

            private void speakWord() {
                // QUEUE_FLUSH interrupts whatever is being spoken, so only the latest tapped
                // translation plays.
                tts.speak(displayed.get(position).translation, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        return vi;
    }

    @Override
    public void onInit(int status) {
        String msg;
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                msg = "This Language is not supported";
            } else {
                ttsReady = true;
                // Redrawing makes getView run again, so setEnabled(ttsReady) now enables the
                // icons.
                notifyDataSetChanged();
                return;
            }
        } else {
            msg = "Initilization Failed!";
        }
        Log.e("TTS", msg);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                FilterResults result = new FilterResults();
                // if constraint is empty return the original names
                if (sequence == null || sequence.length() == 0) {
                    result.count = words.size();
                    result.values = words;
                    return result;
                }
                // This is a substring match with both sides lower-cased, so "morn" keeps "Good
                // Morning"; the query is lower-cased again for each word.
                ArrayList<WordResult> filterData = new ArrayList<WordResult>();
                for (final WordResult info : words) {
                    if (info.translation.toLowerCase().contains(sequence.toString().toLowerCase()))
                        filterData.add(info);
                }
                result.count = filterData.size();
                result.values = filterData;
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering; with an empty query displayed becomes the
                // words list itself.
                displayed = (ArrayList<WordResult>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
