/*
 * Hosts the trending screen: a toolbar with search and feedback actions above three tabs whose
 * pages come from TrendingPagerAdapter in a ViewPager. onCreateView inflates the layout and binds
 * the toolbar, tab layout and pager fields, and onViewCreated then adds the tabs and wires the
 * pager, so binding must happen first. The tab layout and pager are kept in step both ways: swipes
 * move the tab indicator and tab taps move the pager. The fragment passes itself to the adapter,
 * and onGenresSelected, its GenresSelectionListener callback, opens a playlist screen for the
 * chosen genre.
 */
package com.valbetec.stream.music.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.stream.music.base.AbsMainFragment;
import com.valbetec.stream.music.model.genre.TempGenres;
import com.valbetec.stream.music.ui.adapter.TrendingPagerAdapter;
import com.valbetec.stream.music.ui.tab.TabSearch;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

import java.util.ArrayList;

public class TrendingFragment extends AbsMainFragment implements GenresSelectionListener {
    public static final String TAG = TrendingFragment.class.getSimpleName();

    @BindView(R.id.trending_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private TrendingPagerAdapter pagerAdapter;

    /**
     * Creates the fragment with an empty argument bundle; no argument is read anywhere in this
     * class.
     */
    public static TrendingFragment newInstance() {
        Bundle args = new Bundle();
        TrendingFragment fragment = new TrendingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching (false) because the fragment manager attaches the returned
        // view; binding here fills the @BindView fields before onViewCreated uses them.
        View rootView = inflater.inflate(R.layout.view_fragment_trending, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle(getString(R.string.app_name_title));
        setupToolbarMenu(toolbar);
        // The order in which the tabs are added fixes their positions at 0, 1 and 2, and
        // onTabSelected passes these positions to the pager as page indexes, so the adapter's
        // pages must follow the same order.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.last_released));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.top_100));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.top_genres));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the tab count, 3 here, so adding a tab above also changes the
        // number of pages the adapter is told about; the child fragment manager ties the page
        // fragments to this fragment's lifecycle.
        pagerAdapter = new TrendingPagerAdapter(
                getChildFragmentManager(),
                tabLayout.getTabCount(),
                this
        );
        pager.setAdapter(pagerAdapter);
        // With the limit equal to the tab count, all three pages stay alive once they are built,
        // so switching tabs does not rebuild their lists.
        pager.setOffscreenPageLimit(tabLayout.getTabCount());
        // Pager to tabs: a swipe updates the selected tab and its indicator.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tabs to pager: a tapped tab moves the pager to the same index, and unselecting or
        // reselecting a tab needs no action.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void setupToolbarMenu(Toolbar toolbar) {
        // Inflates the menu straight into the toolbar rather than through the options menu, so
        // item clicks arrive only through the listener set below.
        toolbar.inflateMenu(R.menu.top_right_home_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any other item id matches no case and still returns true, so the click counts as
                // handled.
                switch (item.getItemId()) {
                    case R.id.action_search:
                        start(TabSearch.newInstance());
                        break;
                    case R.id.action_send_feedback:
                        // With cancelable set to false, back presses and outside taps do not close
                        // the dialog; the user must choose send or cancel.
                        AlertDialog.Builder dlg = new AlertDialog.Builder(_mActivity);
                        dlg.setTitle(getString(R.string.send_feed_back));
                        dlg.setMessage(getString(R.string.send_feed_back_suggest));
                        dlg.setPositiveButton(getString(R.string.send_feed_back_now), new SendFeedbackClickListener());
                        dlg.setNegativeButton(getString(R.string.rate_app_cancel), new DoNothingClickListener());
                        dlg.setCancelable(false);
                        dlg.show();
                        break;
                }
                return true;
            }

            // Starts an email chooser for the message/rfc822 type, with the feedback subject and a
            // body built by AppUtils.buildDeviceInfo.
            class SendFeedbackClickListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ShareCompat.IntentBuilder.from(_mActivity).setType("message/rfc822")
                            .addEmailTo("feedback@app.example")
                            .setSubject(getString(R.string.send_feed_back_subject))
                            .setText(AppUtils.buildDeviceInfo(getContext()))
                            .setChooserTitle(getString(R.string.send_feed_back_title))
                            .startChooser();
                }
            }

            // AlertDialog closes itself after any button press, so the cancel button needs no
            // action here.
            class DoNothingClickListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens the playlist screen for genres[position], using its playlist id and snippet title;
     * position must be a valid index into that list, or get throws.
     */
    @Override
    public void onGenresSelected(ArrayList<TempGenres.GenresBean> genres, int position) {
        start(PlayListFragment.newInstanceWithTitle(genres.get(position).getPlaylistId(), genres.get(position).getSnippet().getTitle()));
    }
}
