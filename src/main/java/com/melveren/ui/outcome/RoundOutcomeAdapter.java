/*
 * Backs a list view with a list of strings. Each row is a word_row layout whose text is the word
 * with its first letter uppercased, shown in a shared typeface. setDataSource swaps the list and
 * getCount treats null as empty. getView inflates rows only when none is recycled, and reuses a
 * ViewHolder kept in the row's tag.
 */
package com.melveren.ui.outcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melveren.App;
import com.melveren.R;
import com.melveren.util.WrzTextView;

import java.util.ArrayList;
import java.util.List;

public class RoundOutcomeAdapter extends BaseAdapter {

    private Context context;
    private List<String> words = new ArrayList<>();

    public RoundOutcomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Set the data source for this adapter to the given list of words.
     *
     * @param words words
     */
    public void setDataSource(List<String> words) {
        // Stores the reference as given and does not call notifyDataSetChanged; a null list is
        // allowed and makes getCount return 0.
        this.words = words;
    }


    @Override
    public int getCount() {
        if (words != null) {
            return words.size();
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final String row = getItem(position);

        ViewHolder viewHolder;

        // A holder is attached as the tag only on fresh rows, so findViewById runs once per
        // inflated row rather than on every bind.
        if (convertView == null) {
            // Inflate
            convertView = vi.inflate(R.layout.word_row, parent, false);
            WrzTextView word = convertView.findViewById(R.id.word);

            viewHolder = new ViewHolder();
            viewHolder.wordTV = word;
            convertView.setTag(viewHolder);

        } else {
            // Recycle
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Uppercase first letter
        if (row.length() > 0) {
            // For example, "apple" becomes "Apple"; an empty string is skipped because
            // substring(0, 1) would throw on it.
            viewHolder.wordTV.setText(row.substring(0, 1).toUpperCase() + row.substring(1));
        }
        viewHolder.wordTV.setTypeface(App.m500);


        return convertView;
    }

    private class ViewHolder {
        public WrzTextView wordTV;
    }

    private final String TAG = RoundOutcomeAdapter.class.getName();

}
