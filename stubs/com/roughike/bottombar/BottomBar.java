// Stand-in for the BottomBar library (com.roughike.bottombar), written for this project.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A row of tabs read from the xml resource named by the layout attribute bb_tabXmlResource:
 * {@code <tabs><tab id="@+id/.." title=".." icon="@drawable/.."/>...</tabs>}. Each tab is a TextView
 * with its title (and the icon above it, when given).
 */
public class BottomBar extends LinearLayout {
    private final ArrayList<TextView> tabViews = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only bb_tabXmlResource is read; other bb_ attributes, such as the tab colours and
        // inactive alpha, are ignored, whereas the library applies them.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                readTabs(attrs.getAttributeResourceValue(i, 0));
            }
        }
        updateTabViews();
    }

    /** Selects the tab at position without telling the listener. */
    public void setDefaultTabPosition(int position) {
        currentPosition = position;
        updateTabViews();
    }

    /** Sets the listener and tells it the current tab at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabViews.isEmpty()) {
            listener.onTabSelected(tabViews.get(currentPosition).getId());
        }
    }

    /** The selected position; inside onTabSelected it is still the previous tab's. */
    public int getCurrentTabPosition() {
        return currentPosition;
    }

    private void selectTab(int position) {
        if (position == currentPosition) {
            // Tapping the selected tab again does nothing, while the library passes it to an
            // OnTabReselectListener, which this stub gives no way to set.
            return;
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabViews.get(position).getId());
        }
        currentPosition = position;
        updateTabViews();
    }

    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                    String title = titleRes != 0 ? getResources().getString(titleRes)
                            : parser.getAttributeValue(null, "title");
                    // Each tab gives only its id, title and icon; the library's per-tab colour
                    // attributes are not read.
                    addTab(parser.getAttributeResourceValue(null, "id", View.NO_ID), title,
                            parser.getAttributeResourceValue(null, "icon", 0));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the tab xml", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(int id, String title, int icon) {
        final int position = tabViews.size();
        TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabViews.add(tab);
    }

    private void updateTabViews() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == currentPosition);
            tabViews.get(i).setAlpha(i == currentPosition ? 1f : 0.6f);
        }
    }
}
