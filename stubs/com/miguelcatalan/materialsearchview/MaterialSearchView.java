// Stand-in for the MaterialSearchView library (com.miguelcatalan.materialsearchview), written for this project.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A search bar laid over the toolbar: a close button and a text field, with a list of suggestions
 * below. Hidden until opened.
 */
public class MaterialSearchView extends FrameLayout {
    private final EditText searchText;
    private final ListView suggestionList;
    private boolean searchOpen;
    private String oldQuery = "";
    private OnQueryTextListener onQueryTextListener;

    public interface OnQueryTextListener {
        /** Returns true when the query was handled; false closes the search. */
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);

        ImageButton closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackground(null);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });

        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setTextColor(Color.BLACK);
        searchText.setBackground(null);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                queryChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitQuery();
                return true;
            }
        });

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.addView(closeButton);
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        suggestionList = new ListView(context);
        suggestionList.setBackgroundColor(Color.WHITE);
        suggestionList.setVisibility(GONE);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(suggestionList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Clicking the menu item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch(true);
                return true;
            }
        });
    }

    /** This stand-in has no voice input, so there is no voice button to show or hide. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setCursorDrawable(int drawable) {
        searchText.setTextCursorDrawable(drawable);
    }

    public void setEllipsize(boolean ellipsize) {
        searchText.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    /** Sets the suggestion rows; those that hold the typed text show at once while the search is open. */
    public void setAdapter(ListAdapter adapter) {
        suggestionList.setAdapter(adapter);
        if (searchOpen) {
            showSuggestions();
        }
        filterSuggestions(searchText.getText().toString());
    }

    /** Receives the clicked row's position among all the adapter's suggestions, filtered or not. */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, (int) id, id);
            }
        });
    }

    /** Shows the suggestion list when it has rows. */
    public void showSuggestions() {
        ListAdapter adapter = suggestionList.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            suggestionList.setVisibility(VISIBLE);
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** Opens the search with an empty field and the keyboard up; this stand-in never animates. */
    public void showSearch(boolean animate) {
        if (searchOpen) {
            return;
        }
        searchText.setText(null);
        setVisibility(VISIBLE);
        searchOpen = true;
        searchText.requestFocus();
        inputMethodManager().showSoftInput(searchText, 0);
    }

    /** Clears the field, hides the suggestions, the keyboard and the search bar. */
    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        searchText.setText(null);
        dismissSuggestions();
        searchText.clearFocus();
        inputMethodManager().hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        setVisibility(GONE);
    }

    private void dismissSuggestions() {
        suggestionList.setVisibility(GONE);
    }

    /** Keeps the rows that hold the text, and hides the list when there is no text or no row left. */
    private void filterSuggestions(String text) {
        ListAdapter adapter = suggestionList.getAdapter();
        if (adapter instanceof SearchAdapter) {
            ((SearchAdapter) adapter).filter(text);
        }
        if (text.isEmpty() || adapter == null || adapter.getCount() == 0) {
            dismissSuggestions();
        }
    }

    private void queryChanged(String newText) {
        if (newText.equals(oldQuery)) {
            return;
        }
        oldQuery = newText;
        filterSuggestions(newText);
        if (onQueryTextListener != null) {
            onQueryTextListener.onQueryTextChange(newText);
        }
    }

    private void submitQuery() {
        String query = searchText.getText().toString();
        if (query.trim().length() > 0
                && (onQueryTextListener == null || !onQueryTextListener.onQueryTextSubmit(query))) {
            closeSearch();
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
