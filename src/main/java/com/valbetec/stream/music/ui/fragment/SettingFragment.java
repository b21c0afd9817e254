/*
 * Builds the settings screen from two lists of SettingRow entries, one per SettingView, and reacts
 * to clicks and switches by row position. Because of this, the order in which onViewCreated adds
 * rows decides which index each listener handles. Preference changes go through one shared
 * SharedPreferences.Editor, and a running PlayBackService is told to pick up a new popup size or
 * toolbar state. A YouTube sign-in path runs from the account picker through onActivityResult to
 * TokenInfoTask, which fetches an OAuth token off the UI thread, stores it, and requests the
 * user's playlists. Recoverable auth errors open a Play services screen, and its result re-enters
 * onActivityResult to retry the fetch.
 */
package com.valbetec.stream.music.ui.fragment;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.valbetec.customui.widget.SettingView;
import com.valbetec.customui.widget.item.BasicItemViewH;
import com.valbetec.customui.widget.item.BasicItemViewV;
import com.valbetec.customui.widget.item.SwitchItemView;
import com.valbetec.stream.music.MainActivity;
import com.valbetec.stream.music.base.AbsMainFragment;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import rate.RateDialogHelper;
import settings.SettingItem;
import settings.SettingRow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Relies on getPreferences() and _mActivity inherited from AbsMainFragment, neither of which is
 * declared here.
 */
public class SettingFragment extends AbsMainFragment {
    /**
     * Created once in onViewCreated and shared by applyPluginSize and TokenInfoTask, so both write
     * through the same editor.
     */
    private SharedPreferences.Editor prefsEditor;
    private SettingItem playerSizeItem;
    private SettingItem loginItem;
    private SettingItem appItem;
    private SettingItem darkModeItem;
    private SettingItem toolbarItem;
    private SettingItem feedbackItem;

    /**
     * Scratch reference reused by every add*Item method; it only points at the row most recently
     * built.
     */
    private SettingRow currentRow;

    private Intent playbackIntent;

    //Dialog
    private String[] pluginSizeNames;

    /**
     * Loaded from "SETTING_APP_EMAIL" and stays null until an account is stored or picked;
     * onAccountPicked branches on whether it is null.
     */
    private String youtubeAccount;
    private boolean youtubeLoggedIn;

    /**
     * Request codes that let onActivityResult tell the account picker result apart from the
     * authorization and recovery results.
     */
    final static int REQUEST_PICK_ACCOUNT = 1000;
    final static int REQUEST_AUTHORIZE = 1001;
    final static int REQUEST_RECOVER = 1002;

    private DataHelper dataHelper;

    /**
     * The "oauth2:" prefix makes GoogleAuthUtil.getToken return an OAuth2 access token for the
     * scope that follows it.
     */
    private static final String YOUTUBE_SCOPE = "oauth2:https://www.googleapis.com/auth/youtube";

    @BindView(R.id.sv_app_other_setting)
    protected SettingView otherSettingView;

    @BindView(R.id.sv_app_setting)
    protected SettingView settingView;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Holds the radio choice while the size dialog is open, because the OK handler cannot read the
     * list selection directly.
     */
    private int pendingPluginType;
    /**
     * Rows backing settingView; a row's index in this list is the position the click and switch
     * listeners receive.
     */
    private List<SettingRow> settingItems;
    private List<SettingRow> otherItems;

    /**
     * Preferences are set before arguments, so getPreferences() works as soon as the view is
     * created.
     */
    public static SettingFragment createWithPreferences(SharedPreferences preferences) {
        SettingFragment fragment = new SettingFragment();
        fragment.setPreferences(preferences);
        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the fragment with empty arguments and leaves the preferences to whatever the base
     * class supplies.
     */
    public static SettingFragment create() {
        SettingFragment fragment = new SettingFragment();
        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_setting, container, false);
        // Binding must happen here, because onViewCreated uses toolbar, settingView and
        // otherSettingView immediately afterwards.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle(getString(R.string.setting));
        // Both lists must exist before any add*Item call, since each call appends to one of them.
        settingItems = new ArrayList<>();
        otherItems = new ArrayList<>();
        prefsEditor = getPreferences().edit();
        playbackIntent = new Intent(getContext(), PlayBackService.class);
        youtubeAccount = getPreferences().getString("SETTING_APP_EMAIL", null);
        youtubeLoggedIn = getPreferences().getBoolean("SETTING_IS_YOUTUBE_LOGIN", false);
        dataHelper = new DataHelper(getContext(), "db.sqlite");

        // The call order fixes the indices: in settingView the toolbar switch is 0 and the player
        // size is 1; in otherSettingView vote is 0, feedback is 1 and share is 2.
        addToolbarItem();
        addPlayerSizeItem();

        addVoteItem();
        addFeedbackItem();
        addShareItem();

        // The order of these names must match plugin types 0 to 3 in applyPluginSize, because the
        // dialog passes the chosen array index as the type.
        pluginSizeNames = new String[]{getString(R.string.setting_plugin_small), getString(R.string.setting_plugin_medium),
            getString(R.string.setting_plugin_large), getString(R.string.setting_plugin_max_width)};
        settingView.setAdapter(settingItems);
        otherSettingView.setAdapter(otherItems);

        // Only position 1, the player size row, opens a dialog; the toolbar row at 0 is handled by
        // the switch listener instead.
        settingView.setOnSettingViewItemClickListener(position -> {
            switch (position) {
                case 1:
                    showPluginSizeDialog();
                    break;
            }
        });
        settingView.setOnSettingViewItemSwitchListener(new SettingSwitchListener());
        otherSettingView.setOnSettingViewItemClickListener(new OtherItemClickListener());
    }


    //Setting items
    private void addPlayerSizeItem() {
        playerSizeItem = new SettingItem();
        playerSizeItem.setTitle(getString(R.string.setting_poup_player_size));
        // The summary shows "WIDTHxHEIGHT" from the stored popup size and reads "0x0" until a size
        // has been applied.
        playerSizeItem.setSummary(getPreferences().getInt("SETTING_POUP_WIDTH", 0) + "x" + getPreferences().getInt("SETTING_POUP_HEIGHT", 0));
        currentRow = new SettingRow();
        currentRow.setItem(playerSizeItem);
        BasicItemViewH itemView = new BasicItemViewH(getContext());
        itemView.setBackgroundColor(getResources().getColor(R.color.app_material_background));
        currentRow.setItemView(itemView);
        settingItems.add(currentRow);
    }

    private void addDarkModeItem() {
        darkModeItem = new SettingItem();
        if (getPreferences().getBoolean("setting_dark_mode", false)) {
            darkModeItem.setTitle(getString(R.string.setting_dark_mode_off));
        } else {
            darkModeItem.setTitle(getString(R.string.setting_dark_mode_on));
        }
        currentRow = new SettingRow();
        currentRow.setItem(darkModeItem);
        darkModeItem.setChecked(getPreferences().getBoolean("setting_dark_mode", false));
        currentRow.setItemView(new SwitchItemView(getContext()));
        settingItems.add(currentRow);
    }

    private void addToolbarItem() {
        toolbarItem = new SettingItem();
        // The title is the opposite of the stored flag: the "off" label appears while the toolbar
        // is shown. The flag defaults to true when the key is absent.
        if (getPreferences().getBoolean("setting_player_show_toolbar", true)) {
            toolbarItem.setTitle(getString(R.string.setting_player_toolbar_off));
        } else {
            toolbarItem.setTitle(getString(R.string.setting_player_toolbar_on));
        }
        currentRow = new SettingRow();
        currentRow.setItem(toolbarItem);
        toolbarItem.setChecked(getPreferences().getBoolean("setting_player_show_toolbar", true));
        currentRow.setItemView(new SwitchItemView(getContext()));
        settingItems.add(currentRow);
    }

    private void addVoteItem() {
        appItem = new SettingItem();
        appItem.setTitle(getString(R.string.vote_app));
        appItem.setSummary(getString(R.string.vote_app_title));
        currentRow = new SettingRow();
        currentRow.setItem(appItem);
        currentRow.setItemView(new BasicItemViewV(getContext()));
        otherItems.add(currentRow);
    }

    private void addFeedbackItem() {
        feedbackItem = new SettingItem();
        feedbackItem.setTitle(getString(R.string.send_feed_back));
        feedbackItem.setSummary(getString(R.string.send_feed_back_detail));
        currentRow = new SettingRow();
        currentRow.setItem(feedbackItem);
        currentRow.setItemView(new BasicItemViewV(getContext()));
        otherItems.add(currentRow);
    }

    private void addShareItem() {
        appItem = new SettingItem();
        appItem.setTitle(getString(R.string.share_app));
        appItem.setSummary(getString(R.string.share_app_title));
        currentRow = new SettingRow();
        currentRow.setItem(appItem);
        currentRow.setItemView(new BasicItemViewV(getContext()));
        otherItems.add(currentRow);
    }

    private void addLoginItem() {
        loginItem = new SettingItem();
        if (youtubeLoggedIn) {
            loginItem.setTitle(getString(R.string.logout_youtube_title));
            loginItem.setSummary(getString(R.string.login_youtube_as) + " " + youtubeAccount);
        } else {
            loginItem.setTitle(getString(R.string.login_youtube_title));
            loginItem.setSummary(getString(R.string.login_youtube_detail));
        }
        loginItem.setTextColor(getResources().getColor(R.color.textColorPrimary));
        loginItem.setDarkTextColor(getResources().getColor(R.color.textColorDarkPrimary));
        currentRow = new SettingRow();
        currentRow.setItem(loginItem);
        currentRow.setItemView(new BasicItemViewV(getContext()));
        otherItems.add(currentRow);
    }

    //Setting dialog
    public void showPluginSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.setting_select_plugin_type));
        // Start from the stored type so confirming without a new choice keeps it
        pendingPluginType = getPreferences().getInt("SETTING_POUP_TYPE", 0);
        // Preselects the stored type; tapping an option only updates pendingPluginType, and
        // nothing is saved until OK is pressed.
        builder.setSingleChoiceItems(pluginSizeNames, getPreferences().getInt("SETTING_POUP_TYPE", 0), (dialog, which) -> {
            pendingPluginType = which;
        });
        builder.setPositiveButton(getString(R.string.setting_ok), (dialog, which) -> applyPluginSize(pendingPluginType));
        builder.setNegativeButton(getString(R.string.setting_cancel), (dialog, which) -> {
        });
        // Back presses and outside touches do not dismiss the dialog, so it closes only through OK
        // (apply) or Cancel (no change).
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Stores the type and a popup size derived from screen width W, with height always W*9/16 of
     * the chosen width. Integer math truncates: for W=1080, type 0 gives 540x303, 1 gives 810x455,
     * 2 gives 972x546 and 3 gives 1080x607. Any other value is stored as given but sized like type
     * 0.
     */
    private void applyPluginSize(int pluginType) {
        switch (pluginType) {
            case 0:
                prefsEditor.putInt("SETTING_POUP_TYPE", pluginType);
                prefsEditor.putInt("SETTING_POUP_WIDTH", AppUtils.getScreenWidth(getContext()) / 2);
                prefsEditor.putInt("SETTING_POUP_HEIGHT", AppUtils.getScreenWidth(getContext()) * 9 / 32);
                break;
            case 1:
                prefsEditor.putInt("SETTING_POUP_TYPE", pluginType);
                prefsEditor.putInt("SETTING_POUP_WIDTH", AppUtils.getScreenWidth(getContext()) * 3 / 4);
                prefsEditor.putInt("SETTING_POUP_HEIGHT", AppUtils.getScreenWidth(getContext()) * 27 / 64);
                break;
            case 2:
                prefsEditor.putInt("SETTING_POUP_TYPE", pluginType);
                prefsEditor.putInt("SETTING_POUP_WIDTH", AppUtils.getScreenWidth(getContext()) * 9 / 10);
                prefsEditor.putInt("SETTING_POUP_HEIGHT", AppUtils.getScreenWidth(getContext()) * 81 / 160);
                break;
            case 3:
                prefsEditor.putInt("SETTING_POUP_TYPE", pluginType);
                prefsEditor.putInt("SETTING_POUP_WIDTH", AppUtils.getScreenWidth(getContext()));
                prefsEditor.putInt("SETTING_POUP_HEIGHT", AppUtils.getScreenWidth(getContext()) * 9 / 16);
                break;
            default:
                prefsEditor.putInt("SETTING_POUP_TYPE", pluginType);
                prefsEditor.putInt("SETTING_POUP_WIDTH", AppUtils.getScreenWidth(getContext()) / 2);
                prefsEditor.putInt("SETTING_POUP_HEIGHT", AppUtils.getScreenWidth(getContext()) * 9 / 32);
                break;
        }
        // apply() updates the in-memory preferences at once, so the reads below already see the
        // new width and height even though the disk write is asynchronous.
        prefsEditor.apply();
        playerSizeItem.setSummary(getPreferences().getInt("SETTING_POUP_WIDTH", 0) + "x" + getPreferences().getInt("SETTING_POUP_HEIGHT", 0));
        // Index 1 is the player size row in settingView, as fixed by the add order in
        // onViewCreated.
        settingView.setItemSummary(getPreferences().getInt("SETTING_POUP_WIDTH", 0) + "x" + getPreferences().getInt("SETTING_POUP_HEIGHT", 0), 1);
        // The service is notified only when it is running. The CHANGE action on the reused
        // playback intent asks it to pick up the new size.
        if (AppUtils.isServiceRunning(getContext(), PlayBackService.class)) {
            playbackIntent.setAction("com.valbetec.stream.music.service.action.CHANGE");
            getContext().startService(playbackIntent);
        }
    }


    //Login to fetch youtube playlist
    private class TokenInfoTask extends AsyncTask<Void, Void, PlaylistListResponse> {
        protected MainActivity activity;

        protected String scope;
        protected String accountName;

        public static final String ANDROID_CONTACTS_AUTHORITY = "com.android.contacts";
        private static final String TAG = "TokenInfoTask";

        TokenInfoTask(MainActivity activity, String name, String scope) {
            this.activity = activity;
            this.scope = scope;
            this.accountName = name;
        }

        /**
         * Returns null on any failure, so a caller cannot tell a failed request from one that
         * produced no response.
         */
        protected PlaylistListResponse fetchInBackground(Void... params) {
            PlaylistListResponse successValue = null;
            try {
                successValue = requestToken();
            } catch (IOException e) {
                logError("Following Error occured, please try again. " + e.getMessage(), e);
            } catch (JSONException e) {
                logError("Bad response: " + e.getMessage(), e);
            }
            return successValue;
        }

        /**
         * Empty hook that runs on the UI thread with the response, or null, once the background
         * work ends.
         */
        protected void onResultReceived(PlaylistListResponse result) {

        }

        @Override
        protected PlaylistListResponse doInBackground(Void... params) {
            return fetchInBackground(params);
        }

        @Override
        protected void onPostExecute(PlaylistListResponse result) {
            onResultReceived(result);
        }

        /**
         * Writes only the exception under TAG, and writes nothing when e is null, as in the
         * recoverable-auth branch.
         */
        protected void logError(String msg, Exception e) {
            if (e != null) {
                Log.e(TAG, "Exception: ", e);
            }
        }

        /**
         * Fetches an OAuth token for the account, stores it and loads the
         * user's playlists with it.
         *
         * @throws JSONException
         */
        private PlaylistListResponse requestToken() throws IOException, JSONException {
            // Stays null unless the playlist request completes, and is returned in that state for
            // every failure path.
            PlaylistListResponse response = null;
            try {
                // Prepare the YouTube client
                YouTube youtube = new YouTube.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), new HttpInitializer())
                        .setApplicationName("SoundSync").build();

                // Exchange the Google account name for an OAuth access token
                String googleToken = GoogleAuthUtil.getToken(activity, accountName, scope);

                if (googleToken == null) {
                    response = null;
                } else {
                    // The token, the login flag and the account name are stored together before
                    // the playlist request, so they remain saved even if that request then fails.
                    prefsEditor.putString("SETTING_APP_ACCESS_TOKEN", googleToken);
                    prefsEditor.putBoolean("SETTING_IS_YOUTUBE_LOGIN", true);
                    prefsEditor.putString("SETTING_APP_EMAIL", accountName).apply();
                    AppUtils.logError(TAG, "Access token received");
                    // Request the signed-in user's playlists
                    YouTube.Playlists.List request = youtube.playlists().list("snippet").setOauthToken(googleToken).setMine(true).setPageToken("");
                    response = request.execute();
                    AppUtils.logError(TAG, request.getLastStatusMessage() + response.toString());
                }

            } catch (UserRecoverableAuthException e) {
                logError("Could not fetch token.", null);
                showAuthError(e);

            } catch (GoogleAuthException e) {
                logError("Unrecoverable error " + e.getMessage(), e);

            } catch (Exception e) {
                logError("Could not load the playlists " + e.getMessage(), e);
            }
            return response;
        }

        /**
         * Adds nothing to outgoing requests; authentication travels per request through
         * setOauthToken instead.
         */
        class HttpInitializer implements HttpRequestInitializer {
            HttpInitializer() {
            }

            @Override
            public void initialize(HttpRequest request) throws IOException {
            }
        }
    }

    /**
     * Re-opens the picker on a null name. A first pick stores the name, relabels the first row of
     * otherSettingView and fetches only when a network is present. Picking the same account again
     * refetches, and picking a different one replaces the stored name and fetches without the
     * network check.
     */
    private void onAccountPicked(String accountName) {
        // validate first

        if (accountName == null) {
            pickAccount();
        } else {
            // save account
            if (youtubeAccount == null) {
                youtubeAccount = accountName;
                otherSettingView.setItemTitle(getString(R.string.logout_youtube_title), 0);
                otherSettingView.setItemSummary(getString(R.string.login_youtube_as) + " " + youtubeAccount, 0);
                if (AppUtils.isNetworkConnected(getContext())) {
                    fetchToken((MainActivity) getActivity(), youtubeAccount, YOUTUBE_SCOPE);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            } else if (accountName.equals(youtubeAccount)) {
                fetchToken((MainActivity) getActivity(), youtubeAccount, YOUTUBE_SCOPE);
            } else {
                youtubeAccount = accountName;
                otherSettingView.setItemTitle(getString(R.string.logout_youtube_title), 0);
                otherSettingView.setItemSummary(getString(R.string.login_youtube_as) + " " + youtubeAccount, 0);
                fetchToken((MainActivity) getActivity(), youtubeAccount, YOUTUBE_SCOPE);
            }
        }
    }

    /**
     * The chosen account comes back through onActivityResult under REQUEST_PICK_ACCOUNT.
     */
    private void pickAccount() {
        startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{}, false, null,
                null, null, null), REQUEST_PICK_ACCOUNT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK) {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                onAccountPicked(accountName);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "You must pick an account", Toast.LENGTH_SHORT).show();
            }
        } else if ((requestCode == REQUEST_AUTHORIZE || requestCode == REQUEST_RECOVER) && resultCode == Activity.RESULT_OK) {
            handleAuthResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null data intent reports an unknown error before resultCode is examined. Otherwise an OK
     * result retries the fetch for the stored youtubeAccount.
     */
    private void handleAuthResult(int resultCode, Intent data) {
        if (data == null) {
            Toast.makeText(getActivity(), getString(R.string.youtube_error_unknown), Toast.LENGTH_SHORT).show();
        } else if (resultCode == Activity.RESULT_OK) {
            fetchToken((MainActivity) getActivity(), youtubeAccount, YOUTUBE_SCOPE);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), getString(R.string.youtube_error_reject), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.youtube_error_unknown), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new task is needed for every attempt, because an AsyncTask instance cannot be executed
     * twice.
     */
    private void fetchToken(MainActivity activity, String accountName, String scope) {
        new TokenInfoTask(activity, accountName, scope).execute();
    }

    /**
     * Called from doInBackground, so the UI work is posted with runOnUiThread.
     */
    public void showAuthError(final Exception e) {
        this.getActivity().runOnUiThread(() -> {
            // GooglePlayServicesAvailabilityException extends UserRecoverableAuthException, so it
            // must be tested first or this branch would never run.
            if (e instanceof GooglePlayServicesAvailabilityException) {
                // The Google Play services APK is old, disabled, or not present.
                // Show a dialog created by Google Play services that allows
                // the user to update the APK
                int statusCode = ((GooglePlayServicesAvailabilityException) e)
                        .getConnectionStatusCode();
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
                        getActivity(),
                        REQUEST_RECOVER);
                dialog.show();
            } else if (e instanceof UserRecoverableAuthException) {
                // Unable to authenticate, such as when the user has not yet granted
                // the app access to the account, but the user can fix this.
                // Forward the user to an activity in Google Play services.
                Intent intent = ((UserRecoverableAuthException) e).getIntent();
                // Uses REQUEST_RECOVER, so a successful return lands in handleAuthResult and
                // retries fetchToken.
                startActivityForResult(intent, REQUEST_RECOVER);
            }
        });
    }

    //Listener
    class SettingSwitchListener implements SettingView.OnSettingViewItemSwitchListener {
        /**
         * Ignores switchStatus and flips the item's own checked flag, so the stored state and the
         * view stay in step only while every switch event reaches this listener.
         */
        @Override
        public void onItemSwitch(int index, boolean switchStatus) {
            switch (index) {
                case 0:
                    if (toolbarItem.isChecked()) {
                        toolbarItem.setChecked(false);
                    } else {
                        toolbarItem.setChecked(true);
                    }
                    if (toolbarItem.isChecked()) {
                        settingView.setItemTitle(getString(R.string.setting_player_toolbar_off), 0);
                    } else {
                        settingView.setItemTitle(getString(R.string.setting_player_toolbar_on), 0);
                    }
                    // Persists the new toolbar visibility, then updates the player only if
                    // PlayBackService is already running.
                    getPreferences().edit().putBoolean("setting_player_show_toolbar", toolbarItem.isChecked()).apply();
                    if (AppUtils.isServiceRunning(getContext(), PlayBackService.class)) {
                        PlayBackService.updatePlayerToolbar(getContext());
                    }
                    break;
                case 2:
                    if (darkModeItem.isChecked()) {
                        AppUtils.logError("Setting night mod", "Night");
                        AppUtils.toggleDarkModeAndRecreate(_mActivity);
                        darkModeItem.setChecked(false);
                    } else {
                        AppUtils.logError("Setting night mod", "Dark");
                        AppUtils.toggleDarkModeAndRecreate(_mActivity);
                        darkModeItem.setChecked(true);
                    }
                    // The label is chosen from the stored "setting_dark_mode" preference rather
                    // than from the item's checked flag.
                    if (getPreferences().getBoolean("setting_dark_mode", false)) {
                        settingView.setItemTitle(getString(R.string.setting_dark_mode_off), 2);
                    } else {
                        settingView.setItemTitle(getString(R.string.setting_dark_mode_on), 2);
                    }
                    break;
            }
        }
    }

    class OtherItemClickListener implements SettingView.OnSettingViewItemClickListener {
        @Override
        public void onItemClick(int index) {
            // Indices match otherItems in add order: 0 vote, 1 feedback, 2 share.
            switch (index) {
                case 0:
                    RateDialogHelper.showDialog(getContext());
                    break;
                case 1:
                    // The "message/rfc822" type narrows the chooser to mail apps, and the body is
                    // filled with AppUtils.buildDeviceInfo output.
                    ShareCompat.IntentBuilder.from(_mActivity)
                            .setType("message/rfc822")
                            .addEmailTo("")
                            .setSubject(getString(R.string.send_feed_back_subject))
                            .setText(AppUtils.buildDeviceInfo(getContext()))
                            .setChooserTitle(getString(R.string.send_feed_back_title))
                            .startChooser();
                    break;
                case 2:
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
                    // The shared text ends with a store page address built from this app's own
                    // package name, so the link follows the installed package.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_content) + "\nLink this app: "
                            + Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share_app_suggest)));
                    break;
            }
        }
    }
}
