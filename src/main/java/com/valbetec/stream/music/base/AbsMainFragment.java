/*
 * Main-screen fragment that turns the back button into an exit gate: until the user accepts the
 * rate prompt, back shows a rating dialog, and afterwards back finishes the activity directly. The
 * "isShowRate" flag in the "SETTING_PRES" file carries that state across launches. It also shows a
 * borderless promotion dialog whose links open a store page and record "isShowMore". The
 * preferences field is loaded by onBackPressedSupport or showMoreAppDialog and must be set before
 * the listeners that write to it run.
 */
package com.valbetec.stream.music.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

import rate.RateDialogHelper;

public class AbsMainFragment extends AbsSwipeBackFragment {
    private static final long TWO_SECONDS_MS = 2 * 1000;
    private SharedPreferences preferences;
    private long lastBackPressTime = 0;
    private int pressCount = 0;
    private boolean isRated = false;

    public void showMoreAppDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        preferences = context.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
        // Must be requested before setContentView below, since window features cannot be changed
        // once content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.more_app_dialog, null, false);
        Button button = view.findViewById(R.id.buttongetit);
        button.setOnClickListener(new GetItClickListener());
        RelativeLayout layout = view.findViewById(R.id.rltMoreApp);
        layout.setOnClickListener(new MoreAppClickListener());

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves the app entirely by finishing the host activity, not just the
                // dialog.
                _mActivity.finish();
                dialog.dismiss();
                dialog.cancel();
            }
        });

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                try {
                    // If no app handles the market scheme, this throws ActivityNotFoundException
                    // and the web store address is opened instead.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.example.moreapp")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + "com.example.moreapp")));
                }
                // Recorded in the same settings file once a store page has been opened.
                preferences.edit().putBoolean("isShowMore", true).apply();
            }
        });

        dialog.setContentView(view);
        dialog.show();

    }

    public void showRateDialog() {
        RateDialogHelper.setListener(new RateCallback());
        RateDialogHelper.showDialog(getContext());
    }

    @Override
    public boolean onBackPressedSupport() {
        // Reloads the settings here so RateCallback has preferences to write to when the dialog
        // answers.
        preferences = getContext().getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
        if (preferences.getBoolean("isShowRate", false)) {
            _mActivity.finish();
        } else {
            showRateDialog();
        }
        // Always returns true, so the back press never pops this fragment; leaving happens only
        // through finish.
        return true;
    }

    class RateCallback implements RateDialogHelper.RateListener {

        @Override
        public void onPositive() {
            // Stores the rated flag but keeps the activity open; the next back press then exits
            // without asking.
            Toast.makeText(_mActivity, R.string.thank_for_rate_app, Toast.LENGTH_SHORT).show();
            preferences.edit().putBoolean("isShowRate", true).apply();
        }

        @Override
        public void onNegative() {
            Toast.makeText(_mActivity, R.string.please_rate_my_app, Toast.LENGTH_SHORT).show();
            // Declining exits right away without storing anything, so the prompt returns on the
            // next launch's back press.
            _mActivity.finish();
        }

        /**
         * Neutral closes nothing and stores nothing, which leaves the user on this screen.
         */
        @Override
        public void onNeutral() {

        }
    }

    /**
     * Same store-link behaviour as the dialog's ok button, but for taps on the whole promotion
     * area.
     */
    class MoreAppClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.example.moreapp")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + "com.example.moreapp")));
            }
            preferences.edit().putBoolean("isShowMore", true).apply();
        }
    }

    class GetItClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.example.moreapp")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + "com.example.moreapp")));
            }
            preferences.edit().putBoolean("isShowMore", true).apply();
        }
    }

}
