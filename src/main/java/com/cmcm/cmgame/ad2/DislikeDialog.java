/*
 * Shows a list of dislike reasons for a Pangle (bytedance open ad SDK) express ad and reports the
 * reason the user taps. The constructor flattens the nested filter words into a single list. The
 * inner adapter draws that list as one centred text row per word. A row click first closes the
 * dialog and then hands the tapped word to the listener set through setDislikeListener, if there
 * is one.
 */
package com.cmcm.cmgame.ad2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface DislikeListener {
        void onWordSelected(FilterWord word);
    }

    /**
     * Holds only leaf words, never a word that has second options. It is built once in the
     * constructor and read by the adapter.
     */
    final List<FilterWord> filterWords;

    private DislikeListener listener;

    public DislikeDialog(@NonNull Context context, List<FilterWord> words) {
        super(context, R.style.cmgamesdk_dialog_notitle);
        filterWords = flattenWords(words);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.cmgame_sdk_lv_dislike_custom);
        listView.setAdapter(new DislikeAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the listener runs. A listener that clears the ad
                // container therefore acts after the dialog is gone.
                dismiss();
                if (listener != null) {
                    FilterWord word = null;
                    try {
                        // A failed lookup or cast is swallowed, so the listener can still be
                        // called, with a null word.
                        word = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    listener.onWordSelected(word);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{
                R.id.cmgame_sdk_lv_dislike_custom
        };
    }

    public void setDislikeListener(DislikeListener listener) {
        this.listener = listener;
    }

    /**
     * Recursively replaces each word that has second options with its own leaf options. For
     * example [A, B{C, D{E}}] becomes [A, C, E]. A null list gives an empty list.
     */
    private List<FilterWord> flattenWords(List<FilterWord> originalWords) {
        List<FilterWord> words = new ArrayList<>();
        if (originalWords != null) {
            for (FilterWord word : originalWords) {
                if (word.hasSecondOptions()) {
                    words.addAll(flattenWords(word.getOptions()));
                } else {
                    words.add(word);
                }
            }
        }
        return words;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    class DislikeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call and convertView is never reused. The padding
            // of 40 is in pixels.
            TextView text = new TextView(getContext());
            text.setPadding(40, 40, 40, 40);
            text.setTextColor(Color.BLACK);
            text.setGravity(Gravity.CENTER);
            FilterWord word = (FilterWord) getItem(position);
            // Falls back to a fixed label when the position has no word.
            text.setText(word != null ? word.getName() : "不喜欢");
            return text;
        }
    }
}
