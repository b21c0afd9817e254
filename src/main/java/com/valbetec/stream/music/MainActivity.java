/*
 * Main screen with a four-tab bottom bar. Each tab is a fragment kept in tabFragments and swapped
 * by show/hide; the explorer tab is loaded first and the other tabs are built on first selection.
 * onCreate builds or recovers the fragments, wires the bar, starts interstitial ads, resets the
 * playback state when the playback service is not running, and after two seconds schedules a
 * reminder for the next 18:00. showAdIfDue limits interstitials using the shared AppUtils counter
 * and lastAdTime. The scheduler is created and initialised in onCreate and released in onStop.
 */
package com.valbetec.stream.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.service.ReminderScheduler;
import com.valbetec.stream.music.ui.tab.TabExplorer;
import com.valbetec.stream.music.ui.tab.TabHome;
import com.valbetec.stream.music.ui.tab.TabMoreOption;
import com.valbetec.stream.music.ui.tab.TabPersonal;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.Calendar;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainActivity extends SupportActivity {
    public static final String TAG = "MainActivity";
    public static final int TAB_EXPLORER = 0;
    public static final int TAB_HOME = 1;
    public static final int TAB_PERSONAL = 2;
    public static final int TAB_MORE = 3;
    @BindView(R.id.bottomBar_new)
    BottomBar mNewBottomBar;
    /**
     * These indexes into tabFragments and Tab.values() have the same values as the TAB_*
     * positions.
     */
    static final int FRAGMENT_HOME = 1;
    static final int FRAGMENT_EXPLORER = 0;
    static final int FRAGMENT_PERSONAL = 2;
    static final int FRAGMENT_MORE = 3;
    private SharedPreferences preferences;
    private Resources resources;
    /**
     * Time in milliseconds of the last interstitial attempt. It is set in onCreate, so the
     * 90-second window starts at launch.
     */
    private long lastAdTime;
    private InterstitialAd interstitialAd;
    private ReminderScheduler scheduler;

    /**
     * Each constant names its tab's fragment class, and getFragment builds a new instance for the
     * calling activity. The constant order must match the FRAGMENT_* indices.
     */
    enum Tab {

        TabOne(TabExplorer.class),
        TabTwo(TabHome.class),
        TabThree(TabPersonal.class),
        TabFour(TabMoreOption.class);

        Class<? extends SupportFragment> fragmentClass;

        Tab(Class<? extends SupportFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public SupportFragment getFragment(Context context) {
            // Fragment.instantiate builds the class by name through its no-argument constructor.
            return (SupportFragment) Fragment.instantiate(context, fragmentClass.getName());
        }
    }

    /**
     * One slot per tab. A slot stays null until its fragment is created or found again after
     * recreation.
     */
    private SupportFragment[] tabFragments = new SupportFragment[4];

    /**
     * -1 means no tab has been recorded yet.
     */
    private int previousTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity_home);
        ButterKnife.bind(this);
        scheduler = new ReminderScheduler(this);
        scheduler.init();
        preferences = getSharedPreferences("SETTING_PRES", MODE_PRIVATE);
        resources = getResources();

        if (savedInstanceState == null) {
            // Showing the current visible tab
            tabFragments[FRAGMENT_EXPLORER] = TabExplorer.newInstance();
            loadRootFragment(R.id.main_fragment, tabFragments[FRAGMENT_EXPLORER]);
        } else {
            // After recreation the fragment manager already holds the fragments, so they are
            // looked up by class. Tabs that were never opened stay null.
            tabFragments[FRAGMENT_EXPLORER] = findFragment(TabExplorer.class);
            tabFragments[FRAGMENT_HOME] = findFragment(TabHome.class);
            tabFragments[FRAGMENT_PERSONAL] = findFragment(TabPersonal.class);
            tabFragments[FRAGMENT_MORE] = findFragment(TabMoreOption.class);
        }

        setupBottomBar();
        //ads
        initAds();



        // The playback state is reset only when the service is not running, so an active session
        // keeps its state.
        if (!AppUtils.isServiceRunning(this, PlayBackService.class)) {
            playback.PlaybackState.reset();
        }

        lastAdTime = System.currentTimeMillis();

        // The Handler is created on the main thread, so scheduleReminder runs there 2000 ms after
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleReminder();
            }
        }, 2000);
    }

    void initAds() {
        MobileAds.initialize(this, getString(R.string.admod_id)); // ADs ID
        // Interstitial ads

        interstitialAd = new InterstitialAd(this);
        // Defined ads key in strings file.
        interstitialAd.setAdUnitId(getString(R.string.admod_fullads));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("E950E07AE55B3C36225D9BACC35761D1").build();
        interstitialAd.loadAd(adRequest);
        // The listener is attached after the first load; each closed ad triggers a new request so
        // that a loaded ad is ready next time.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next ad.
                AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice("E950E07AE55B3C36225D9BACC35761D1").build();
                interstitialAd.loadAd(interstitialRequest);
            }
        });
    }

    /**
     * Shows an ad when the shared counter is a multiple of 8 or more than 90000 ms have passed.
     * For example, counter 0 shows an ad, 1 to 7 show one only after the 90-second gap, and 8
     * shows again. The counter grows on every call, and lastAdTime resets even if no ad was
     * loaded.
     */
    public void showAdIfDue() {
        long diff = System.currentTimeMillis() - lastAdTime;
        if (AppUtils.counter % 8 == 0 || diff > 90000L) {
            lastAdTime = System.currentTimeMillis();
            showInterstitial();
        }
        AppUtils.counter++;
    }

    private void showInterstitial() {
        // If no ad has loaded yet, nothing is shown and nothing is retried.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void setupBottomBar() {
        mNewBottomBar.setDefaultTabPosition(TAB_EXPLORER);
        mNewBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // previousTab takes the bar's current position when the listener runs and is later
                // used to index tabFragments for hiding.
                previousTab = mNewBottomBar.getCurrentTabPosition();
                int tabPosition = getTabIndex(tabId);
                SupportFragment currentFragment = null;
                // A known fragment is looked up in the fragment manager. An unknown one is created
                // and stored, leaving currentFragment null.
                if (tabFragments[tabPosition] != null) {
                    currentFragment = findFragment(tabFragments[tabPosition].getClass());
                } else {
                    tabFragments[tabPosition] = Tab.values()[tabPosition].getFragment(MainActivity.this);
                }


                // A fragment already in the manager is swapped in with show/hide. A new one is
                // started as SINGLETASK, and the previous tab is hidden with a fade. With
                // previousTab at -1, a new fragment is stored but not started.
                if (currentFragment != null) {
                    if (previousTab == -1)
                        showHideFragment(tabFragments[tabPosition]);
                    else
                        showHideFragment(tabFragments[tabPosition], tabFragments[previousTab]);
                }
                else if(previousTab != -1){
                    start(tabFragments[tabPosition], SupportFragment.SINGLETASK);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    if (previousTab != tabPosition) {
                        transaction.hide(tabFragments[previousTab]);
                    }
                    transaction.commit();
                }
            }
        });
    }

    /**
     * Maps a bar tab id to a fragment index. Any id not listed, the explorer tab included, maps to
     * 0; for example tab_more maps to 3.
     */
    private int getTabIndex(int tabId) {
        int index = TAB_EXPLORER;
        switch (tabId) {
            case R.id.tab_trending:
                index = FRAGMENT_HOME;
                break;
            case R.id.tab_my_video:
                index = FRAGMENT_PERSONAL;
                break;
            case R.id.tab_more:
                index = FRAGMENT_MORE;
                break;
            default:
                break;
        }
        return index;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragment transitions in this activity use the vertical animator.
        return new DefaultVerticalAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // release resource
        if (scheduler != null) {
            // The null check covers onStop arriving when onCreate did not create the scheduler.
            scheduler.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void scheduleReminder() {
        // alarm will be set
        Calendar currentTime = Calendar.getInstance();

        // Picks the next 18:00:00. At 17:59 it is today; at 18:00 or later it is tomorrow.
        int currentYear = currentTime.get(Calendar.YEAR);
        int currentMonth = currentTime.get(Calendar.MONTH);
        int currentDay = currentTime.get(Calendar.DATE);

        int hour = 18;
        int minute = 0;

        int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);

        if (currentHour >= hour) { // alarm time in the next day
            // Day+1 past the month's end rolls into the next month, because Calendar is lenient by
            // default.
            currentTime.set(currentYear, currentMonth, currentDay+1);
        } else
            currentTime.set(currentYear, currentMonth, currentDay);

        currentTime.set(Calendar.HOUR_OF_DAY, hour);
        currentTime.set(Calendar.MINUTE, minute);
        currentTime.set(Calendar.SECOND, 0);
        // Only hour, minute and second are set here, so milliseconds keep their current value.
        scheduler.setAlarm(currentTime);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
