/*
 * Backs a filterable list of FavouriteWord rows: each row shows the English and Malay text with
 * copy, share and speak icons. Two lists are kept: words is the full list the filter searches, and
 * displayed is what getCount, getItem and getView read. The filter's results replace displayed and
 * trigger a redraw. A TextToSpeech engine created inside getView flips ttsReady from its init
 * callback, and the following redraw enables the speak icons.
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
import com.eltefen.englishtomalaytranslator.model.FavouriteWord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EntryListAdapter extends BaseAdapter implements Filterable {

    /**
     * Static, so every adapter constructed here replaces the one inflater shared by all instances
     * of this class.
     */
    private static LayoutInflater inflater;
    /**
     * The unfiltered list; performFiltering always searches this list, never the current filtered
     * view.
     */
    public List<FavouriteWord> words = null;
    Context context;
    private TextToSpeech tts;
    /**
     * Becomes true only after the engine reports success and accepts Locale.US; until then getView
     * disables every speak icon.
     */
    private boolean ttsReady;
    /**
     * Starts as the very list passed in as words and is replaced wholesale by each filter result.
     */
    private List<FavouriteWord> displayed = null;

    public EntryListAdapter(List<FavouriteWord> aWords, Context aContext) {
        words = aWords;
        displayed = aWords;
        context = aContext;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts the filtered list, so every position this adapter hands out indexes displayed,
        // not words.
        return displayed.size();
    }

    @Override
    public Object getItem(int position) {
        return displayed.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position in the current displayed list, so it changes whenever the
        // filter changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call; the recycled view argument is not reused.
        View vi = inflater.inflate(R.layout.item_word_list, null);
        TextView txtName = vi.findViewById(R.id.title_txt);
        ImageView shareIcon = vi.findViewById(R.id.img_share);
        ImageView copyIcon = vi.findViewById(R.id.img_copy);
        ImageView speakIcon = vi.findViewById(R.id.img_speak);
        TextView txtDetail = vi.findViewById(R.id.meaning);

        // One TextToSpeech engine, started with the first row drawn, serves every row; once it is
        // ready, the rows are redrawn with their speak icons enabled.
        speakIcon.setEnabled(ttsReady);
        if (tts == null) tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                String msg;
                if (status == TextToSpeech.SUCCESS) {
                    // A missing-data or unsupported result leaves ttsReady false, so the icons
                    // stay disabled and only an error is logged.
                    int result = tts.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        msg = "This Language is not supported";
                    } else {
                        ttsReady = true;
                        notifyDataSetChanged();
                        // Returning here skips the error log below, which is reached only on the
                        // two failure paths.
                        return;
                    }
                } else {
                    msg = "Initilization Failed!";
                }
                Log.e("TTS", msg);

            }
        });
        txtName.setText(displayed.get(position).english);
        txtDetail.setText(displayed.get(position).malay);

        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // The copied text is the url_shortner string, a newline, then "english => malay",
                // for example "apple => epal" on the second line.
                builder.append(Uri.parse(context.getString(R.string.url_shortner))).append("\n")
                        .append(displayed.get(position).english).append(" => ").append(displayed.get(position).malay);
                ClipboardUtil.copyText(context, builder.toString());
            }
        });

        // Sharing builds the same two-line text as copy and sends it as text/plain through a
        // chooser.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(context.getString(R.string.url_shortner));
                StringBuilder builder = new StringBuilder();
                builder.append(myUri).append("\n")
                        .append(displayed.get(position).english).append(" => ").append(displayed.get(position).malay);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // setFlags replaces earlier flags; the following addFlags repeats NEW_TASK. The
                // chooser needs NEW_TASK too, because the start comes from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                // The subject carries only the url_shortner string; the body repeats it with the
                // word pair.
                intent.putExtra(Intent.EXTRA_SUBJECT, myUri.toString());
                intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                context.startActivity(Intent.createChooser(intent, "Share To..").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        speakIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops any utterance still playing, so tapping another row's icon
                // cuts the previous word off.
                tts.speak(displayed.get(position).english, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        return vi;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call; it keeps no state of its own and reads words and
        // writes displayed.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                FilterResults result = new FilterResults();
                // A null or empty query hands back the words list itself, so displayed again
                // points at the full list.
                if (sequence == null || sequence.length() == 0) {
                    result.count = words.size();
                    result.values = words;
                    return result;
                }
                ArrayList<FavouriteWord> filterData = new ArrayList<FavouriteWord>();
                for (final FavouriteWord info : words) {
                    // This is a case-insensitive prefix match: both sides are upper-cased, so "ap"
                    // matches "Apple" but not "Grape".
                    if (info.english.toUpperCase().startsWith(sequence.toString().toUpperCase()))
                        filterData.add(info);
                }
                result.count = filterData.size();
                result.values = filterData;
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter delivers results here on the UI thread, after performFiltering has
                // finished on its worker thread.
                displayed = (ArrayList<FavouriteWord>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
