package com.valbetec.stream.music.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

/**
 * Spinner shown while a screen loads; after a failed load it shows a message instead.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView failedText;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        failedText = new TextView(context);
        failedText.setText(R.string.loading_failed);
        failedText.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(failedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the view with the spinner running. */
    public void showLoading() {
        failedText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** Hides the whole view. */
    public void hideLoading() {
        setVisibility(GONE);
    }

    /** Shows the view with the failure message in place of the spinner. */
    public void showFailed() {
        progressBar.setVisibility(GONE);
        failedText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
