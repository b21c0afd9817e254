/*
 * Sets up a settings screen with a toolbar and a SettingView and builds a list of setting rows.
 * onViewCreated binds the toolbar menu, creates an empty row list, then calls buildItems, which
 * adds one row. That row pairs a SettingItem titled with the popup player size string with a
 * BasicItemViewH view.
 */
package com.valbetec.stream.music.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.customui.widget.SettingView;
import com.valbetec.customui.widget.item.BasicItemViewH;
import com.valbetec.stream.music.base.AbsFragment;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import settings.SettingItem;
import settings.SettingRow;

import java.util.ArrayList;
import java.util.List;

public class MoreOptionFragment extends AbsFragment {

    @BindView(R.id.sv_more_option)
    protected SettingView settingView;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * title and item hold the entry most recently built by buildItems; items collects all rows.
     */
    private SettingItem title;

    private SettingRow item;

    private List<SettingRow> items;

    public static MoreOptionFragment newInstance() {
        MoreOptionFragment moreOptionFragment = new MoreOptionFragment();
        Bundle args = new Bundle();
        moreOptionFragment.setArguments(args);
        return moreOptionFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_more_option, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns the same layout that onCreateView inflates, so both report
     * view_fragment_more_option.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_fragment_more_option;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarMenu(toolbar);
        // items must exist before buildItems appends to it; creating it here also starts it empty
        // again whenever the view is recreated.
        items = new ArrayList<>();
        buildItems();
    }

    private void buildItems(){
        title = new SettingItem();
        title.setTitle(getString(R.string.setting_poup_player_size));
        // The summary is set to an empty string instead of being left unset.
        title.setSummary("");
        item = new SettingRow();
        item.setItem(title);
        // Each row pairs its data, the SettingItem, with the view that displays it, built from the
        // fragment's context.
        BasicItemViewH view = new BasicItemViewH(getContext());
        item.setItemView(view);
        items.add(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
