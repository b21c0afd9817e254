/*
 * Fragment base that adds a toolbar back arrow, which forwards taps to the activity's back
 * handling.
 */
package com.valbetec.stream.music.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class AbsSwipeBackFragment extends AbsFragment {

    private static final String TAG = AbsSwipeBackFragment.class.getSimpleName();

    @Override
    public int getLayoutId() {
        // Returns 0, meaning no layout; subclasses that inflate a view through onCreateView must
        // override it.
        return 0;
    }

    protected void setupBackNavigation(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new BackClickListener());
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            _mActivity.onBackPressed();
            onDetach();
        }
    }

}
