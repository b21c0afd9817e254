/*
 * Base fragment that inflates the layout a subclass names through getLayoutId, keeps that root
 * view for lookups, and supplies settings that are either injected or read from the shared
 * "SETTING_PRES" file. It also wires toolbar menus. One variant hands the search item to a
 * MaterialSearchView. The other pushes TabSearch on the fragment stack, or opens a feedback dialog
 * whose confirm button launches an email chooser. onCreateView must run before findView or getView
 * can return a view.
 */
package com.valbetec.stream.music.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valbetec.stream.music.ui.tab.TabSearch;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class AbsFragment extends SupportFragment {
    private View rootView;
    private SharedPreferences preferences;
    private LayoutInflater layoutInflater;
    protected MenuItem searchMenuItem;
    private int count;

    private static final String TAG = "AbsFragment";

    public AbsFragment(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public AbsFragment() {

    }

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager adds the returned view
        // to the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * Looks up inside the view kept by onCreateView, so calling it earlier throws a
     * NullPointerException on the null root.
     */
    public View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * An injected instance wins; otherwise the shared settings file is fetched on each call, which
     * needs the fragment attached so that getContext is non-null.
     */
    public SharedPreferences getPreferences() {
        return preferences == null ? getContext().getSharedPreferences("SETTING_PRES",
                Context.MODE_PRIVATE) : preferences;
    }

    /**
     * Returns the kept root view, which stays null until onCreateView has run.
     */
    @Nullable
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Inflates the search menu and passes its search item to the search view, so the search view
     * takes over that item's clicks; the item is also kept in searchMenuItem for subclasses.
     */
    protected void setupSearchView(Toolbar toolbar, MaterialSearchView searchView) {
        toolbar.inflateMenu(R.menu.top_right_menu);
        searchMenuItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView.setMenuItem(searchMenuItem);
    }

    protected void setupToolbarMenu(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.top_right_home_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every click returns true, so ids other than these two are consumed without any
                // action.
                switch (item.getItemId()) {
                    case R.id.action_search:
                        // start pushes a new TabSearch on top of this fragment.
                        start(TabSearch.newInstance());
                        break;
                    case R.id.action_send_feedback:
                        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
                        builder.setTitle(getString(R.string.send_feed_back));
                        builder.setMessage(getString(R.string.send_feed_back_suggest));
                        builder.setPositiveButton(getString(R.string.send_feed_back_now), new FeedbackEmailListener());
                        builder.setNegativeButton(getString(R.string.rate_app_cancel), new NoOpClickListener());
                        // Not cancelable, so back presses and outside taps are ignored and only
                        // the two buttons close it.
                        builder.setCancelable(false);
                        builder.show();
                        break;
                }
                return true;
            }

            class FeedbackEmailListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens a chooser limited to email-type apps, with the device details from
                    // AppUtils as the message body.
                    ShareCompat.IntentBuilder.from(_mActivity)
                            .setType("message/rfc822")
                            .addEmailTo("support@app.example")
                            .setSubject(getString(R.string.send_feed_back_subject))
                            .setText(AppUtils.buildDeviceInfo(getContext()))
                            .setChooserTitle(getString(R.string.send_feed_back_title))
                            .startChooser();
                }
            }
            class NoOpClickListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }
        });
    }

    class SearchItemClickListener implements Toolbar.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_search:
                    start(TabSearch.newInstance());
                    break;
            }
            return true;
        }
    }

}
