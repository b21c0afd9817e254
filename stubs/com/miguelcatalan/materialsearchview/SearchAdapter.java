// Stand-in for the MaterialSearchView library (com.miguelcatalan.materialsearchview), written for this project.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** One row of text per suggestion. */
public class SearchAdapter extends BaseAdapter {
    private final Context context;
    private final String[] suggestions;

    public SearchAdapter(Context context, String[] suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions.length;
    }

    @Override
    public Object getItem(int position) {
        return suggestions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        row.setText(suggestions[position]);
        return row;
    }
}
