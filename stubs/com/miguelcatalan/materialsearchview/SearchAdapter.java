// Stand-in for the MaterialSearchView library (com.miguelcatalan.materialsearchview), written for this project.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** One row of text per suggestion that holds the typed text. */
public class SearchAdapter extends BaseAdapter {
    private final Context context;
    private final String[] suggestions;
    /** Indexes into suggestions of the rows shown. */
    private final List<Integer> shown = new ArrayList<>();

    public SearchAdapter(Context context, String[] suggestions) {
        this.context = context;
        this.suggestions = suggestions;
        filter("");
    }

    /** Keeps the suggestions that hold the typed text, ignoring case; empty text keeps them all. */
    void filter(String typed) {
        shown.clear();
        for (int i = 0; i < suggestions.length; i++) {
            if (suggestions[i].toLowerCase(Locale.ROOT).contains(typed.toLowerCase(Locale.ROOT))) {
                shown.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions[shown.get(position)];
    }

    /** The row's index among all the suggestions given, filtered or not. */
    @Override
    public long getItemId(int position) {
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.BLACK);
        }
        row.setText((String) getItem(position));
        return row;
    }
}
