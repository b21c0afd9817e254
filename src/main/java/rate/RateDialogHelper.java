/*
 * Shows a three-button rating dialog and reports the button pressed to a single static listener.
 * Each button reads the field when it is clicked, so a later setListener also redirects answers
 * from dialogs already open. A listener set only after the tap misses that answer.
 */
package rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

/**
 * The "rate this app" dialog. Positive opens the app's store page; each answer is then passed to
 * the listener set last, which decides what it means (AbsMainFragment stores the rated flag).
 */
public class RateDialogHelper {
    /**
     * Static, so it outlives any one screen; while it is null, answers go unreported.
     */
    private static RateListener listener;

    public static void setListener(RateListener rateListener) {
        listener = rateListener;
    }

    public static void showDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_app_now, (dialog, which) -> {
                    // Tries the store app's market: link first; if no app can handle it, the web
                    // store page opens instead.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                    // The listener is told only after the store page has been started, whichever
                    // of the two links worked.
                    if (listener != null) {
                        listener.onPositive();
                    }
                })
                .setNegativeButton(R.string.rate_app_no, (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegative();
                    }
                })
                .setNeutralButton(R.string.rate_app_later, (dialog, which) -> {
                    if (listener != null) {
                        listener.onNeutral();
                    }
                })
                .show();
    }

    public interface RateListener {
        void onPositive();

        void onNegative();

        void onNeutral();
    }
}
