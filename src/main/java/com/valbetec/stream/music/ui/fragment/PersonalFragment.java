/*
 * Shows the user's saved playlists and lets the user sign in to a Google account to open a
 * playlist sync screen. Tapping the token entry starts a chain: pickAccount opens the account
 * chooser, onActivityResult passes the chosen name to fetchToken, and TokenInfoTask requests an
 * OAuth token off the main thread. A non-empty token opens PlayListSynFragment, whose sync
 * callback reloads the list from the database. When the request needs user action,
 * handleAuthException starts a recovery screen, and its OK result returns through onActivityResult
 * to fetch the token again with the stored accountName.
 */
package com.valbetec.stream.music.ui.fragment;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valbetec.customui.widget.RecyclerViewHelper;
import com.valbetec.stream.music.base.AbsMainFragment;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.playlist.PlayList;
import com.valbetec.stream.music.ui.adapter.SyncListAdapter;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class PersonalFragment extends AbsMainFragment {

  /**
   * Request codes that route activity results back into onActivityResult; REQUEST_AUTHORIZE and
   * REQUEST_RECOVER take the same path there.
   */
  static final int REQUEST_PICK_ACCOUNT = 1000;

  static final int REQUEST_AUTHORIZE = 1001;
  static final int REQUEST_RECOVER = 1002;
  /**
   * Scope passed to GoogleAuthUtil.getToken; the oauth2: prefix requests an OAuth 2.0 access token
   * for the YouTube API scope that follows.
   */
  private static final String YOUTUBE_SCOPE = "oauth2:https://www.googleapis.com/auth/youtube";

  @BindView(R.id.toolbar)
  protected Toolbar toolbar;

  @BindView(R.id.rv_sync_list)
  protected RecyclerView syncView;

  @BindView(R.id.rv_play_queue_list)
  protected RecyclerView queueView;

  /**
   * Opened in onViewCreated, read again by the sync callback and refreshPlayLists, and closed in
   * onDestroy.
   */
  private DataHelper dataHelper;
  private ArrayList<PlayList> playLists;
  private SyncListAdapter syncAdapter;
  private ArrayList<PlayList> syncedPlayLists;

  /**
   * Set when the user picks an account and reused when the token is fetched again after a recovery
   * step.
   */
  private String accountName;
  private ProgressDialog progressDialog;

  public static PersonalFragment newInstance() {
    Bundle args = new Bundle();
    PersonalFragment fragment = new PersonalFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.view_fragment_personal, container, false);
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
    toolbar.setTitle(getString(R.string.tab_my_video));

    dataHelper = new DataHelper(getContext(), "db.sqlite");
    playLists = new ArrayList<>();
    syncAdapter = new SyncListAdapter(getContext());
    // The initial list comes straight from the database; refreshPlayLists and the sync callback
    // replace it later.
    syncAdapter.setPlayLists(dataHelper.getAllPlayList());
    // Tapping a playlist opens UserPlayListFragment for that entry.
    syncAdapter.setPlayListClickListener((data, position) -> {
      start(UserPlayListFragment.newInstance(data.get(position)));
    });
    syncAdapter.setAnimateOnlyOnce(false);
    syncAdapter.setAnimationEnabled(false);
    syncView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    RecyclerViewHelper.setUp(syncView, 0);
    syncView.setAdapter(syncAdapter);
    // The list keeps a fixed size and has nested scrolling turned off.
    syncView.setHasFixedSize(true);
    syncView.setNestedScrollingEnabled(false);

    setupToolbarMenu(toolbar);
    // The adapter's favorites entry opens FavoriteFragment.
    syncAdapter.setFavoriteClickListener(() -> {
      start(FavoriteFragment.newInstance());
    });

    // The token entry ignores its argument and starts the sign-in chain by opening the account
    // chooser.
    syncAdapter.setTokenListener(token -> {
      pickAccount();
    });
  }

  private void pickAccount() {
    // Launch the Google Accounts dialog and pick an account

    Intent chooseAccountIntent = AccountPicker.newChooseAccountIntent(
        null, null, new String[]{},
        false, null, null, null, null);
    // The result comes back to onActivityResult under REQUEST_PICK_ACCOUNT.
    startActivityForResult(chooseAccountIntent, REQUEST_PICK_ACCOUNT);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_PICK_ACCOUNT) {
      // User is selecting/picked an account
      if (resultCode == Activity.RESULT_OK) {
        // The chosen name is stored so a retry after recovery can reuse it.
        accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        // Pass selected account name to the task that fetches the token
        fetchToken(accountName, YOUTUBE_SCOPE);
      } else if (resultCode == Activity.RESULT_CANCELED) {
        // Result codes other than OK and CANCELED show nothing and fall through to super.
        Toast.makeText(getActivity(), "You must pick an account",
            Toast.LENGTH_SHORT).show();
      }
    } else if ((requestCode == REQUEST_AUTHORIZE
        || requestCode == REQUEST_RECOVER)
        && resultCode == Activity.RESULT_OK) {
      // Only RESULT_OK reaches handleAuthResult from here, so its outcome depends on whether data
      // is null.
      handleAuthResult(resultCode, data);
      return;
    }
    // Account-pick results and all unhandled request codes also go to the base class.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * With a non-null intent and RESULT_OK it retries the token fetch for the stored accountName; a
   * null intent or a cancel shows an error toast instead.
   */
  private void handleAuthResult(int resultCode, Intent data) {
    if (data == null) {
      Toast.makeText(getActivity(),
          getString(R.string.youtube_error_unknown),
          Toast.LENGTH_SHORT).show();
    } else if (resultCode == Activity.RESULT_OK) {
      fetchToken(accountName, YOUTUBE_SCOPE);
    } else if (resultCode == Activity.RESULT_CANCELED) {
      Toast.makeText(getActivity(),
          getString(R.string.youtube_error_reject),
          Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(getActivity(),
          getString(R.string.youtube_error_unknown),
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Creates a new task on every call, because an AsyncTask can execute only once.
   */
  private void fetchToken(String account, String scope) {
    new TokenInfoTask(account, scope).execute();
  }


  /**
   * Inner class that reads the fragment's context, dataHelper and syncAdapter, and starts
   * fragments once the network call returns.
   */
  private class TokenInfoTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "TokenInfoTask";
    /**
     * Copies of the account and scope taken at creation, so later changes to the fragment's
     * accountName do not affect a running task.
     */
    protected String scope;
    protected String accountName;

    TokenInfoTask(String accountName, String scope) {
      this.scope = scope;
      this.accountName = accountName;
    }

    @Override
    protected String doInBackground(Void... params) {
      // Holds a token or an empty string once fetchAccessToken returns, and stays null only if
      // that call throws.
      String token = null;
      try {
        token = fetchAccessToken();
      } catch (IOException | JSONException e) {
      }
      return token;
    }

    @Override
    protected void onPostExecute(String token) {
      // Runs on the main thread, so handleToken may start fragments and update the adapter.
      handleToken(token);
    }

    protected void handleToken(String token) {
      // Null and empty both mean failure; then nothing happens and no message is shown.
      if (token != null && !token.isEmpty()) {
        Log.e("", "Token received");
        PlayListSynFragment syncFragment = PlayListSynFragment.newInstance(token);
        // The callback re-reads all playlists from the database, stores them in syncedPlayLists
        // and hands them to the adapter, so the list reflects the sync.
        syncFragment.setSyncListener(() -> {
          syncedPlayLists = dataHelper.getAllPlayList();
          syncAdapter.setPlayLists(syncedPlayLists);
          syncAdapter.setAnimationEnabled(false);

        });
        start(syncFragment);
      }
    }


    /**
     * GoogleAuthUtil.getToken blocks on the network and must not run on the main thread, which is
     * why it is called from doInBackground.
     */
    private String fetchAccessToken() throws IOException, JSONException {
      // Stays empty whenever an exception is caught below, and handleToken treats that as no
      // token.
      String accessToken = "";
      try {
        accessToken = GoogleAuthUtil.getToken(getContext(), accountName, scope);
      } catch (UserRecoverableAuthException e) {
        // User action is needed: handleAuthException posts to the UI thread to start the recovery
        // screen, and this task still returns an empty token.
        handleAuthException(e);
        Log.e("", "userRecoverableException" + e.getMessage());
      } catch (GoogleAuthException authEx) {
        // Reached for auth failures the user cannot fix; this catch must follow the
        // UserRecoverableAuthException catch because it is that exception's superclass.
        Log.e("", authEx.getMessage());
      } catch (Exception re) {
        Log.e("", re.getMessage());
      }
      return accessToken;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Reloads the list from the database and redraws all rows; needs dataHelper and syncAdapter from
   * onViewCreated.
   */
  public void refreshPlayLists() {
    syncAdapter.setPlayLists(dataHelper.getAllPlayList());
    syncAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
    // Closes the helper opened in onViewCreated.
    dataHelper.close();
    super.onDestroy();
  }


  public void handleAuthException(final Exception e) {
    // Called from the task's background thread, so the UI work is posted to the activity's main
    // thread; getActivity must be non-null, meaning the fragment is still attached.
    getActivity().runOnUiThread(() -> {
      // This check must come first because GooglePlayServicesAvailabilityException is a subclass
      // of UserRecoverableAuthException; if the order were swapped, it would take the intent
      // branch.
      if (e instanceof GooglePlayServicesAvailabilityException) {
        // The Google Play services APK is old, disabled, or not present.
        // Show a dialog created by Google Play services that allows
        // the user to update the APK
        int statusCode = ((GooglePlayServicesAvailabilityException) e)
            .getConnectionStatusCode();
        // The status code selects which Play services error dialog is shown, and its result
        // returns under REQUEST_RECOVER.
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
            getActivity(),
            REQUEST_RECOVER);
        dialog.show();
      } else if (e instanceof UserRecoverableAuthException) {
        // Unable to authenticate, such as when the user has not yet granted
        // the app access to the account, but the user can fix this.
        // Forward the user to an activity in Google Play services.
        Intent intent = ((UserRecoverableAuthException) e).getIntent();
        // The recovery screen is started with REQUEST_RECOVER, so an OK result fetches the token
        // again through handleAuthResult.
        startActivityForResult(intent, REQUEST_RECOVER);
      }
    });
  }

}
