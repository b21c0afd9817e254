/*
 * Tests MainActivity's search flow end to end under Robolectric: opening search from the trending
 * tab, typing, submitting, suggestions, paging, and tapping a result. Before each test,
 * YouTubeStandIn.start runs and the system properties are saved. Some tests point youtube.api.base
 * or youtube.suggest.base at a local HttpServer to get empty, failing or slow answers, and restore
 * puts every property back afterward. Expected titles come from stubs/standin/youtube-data.json,
 * filtered by the same word. Answers arrive asynchronously, so checks wait through
 * TrendingTabTest's await, or through idle, which advances the main looper and also sleeps in real
 * time.
 */
package com.valbetec.stream.music.ui;

import static com.valbetec.stream.music.ui.TrendingTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.valbetec.stream.music.MainActivity;
import com.valbetec.stream.music.model.video.VideoBean;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ActivityController<MainActivity> launched;
    private MainActivity activity;
    private Properties saved;
    private HttpServer fake;
    /**
     * The server's handler thread writes this list and the test thread reads it, hence the
     * synchronized wrapper; fakeStatus and fakeDelay are volatile for the same cross-thread
     * reason.
     */
    private final List<String> fakeAsked = Collections.synchronizedList(new ArrayList<>());
    private volatile int fakeStatus = 200;
    private volatile long fakeDelay;

    @Before
    public void start() throws Exception {
        YouTubeStandIn.start();
        // The clone is put back whole in restore, so any property a test sets or changes is
        // dropped before the next test.
        saved = (Properties) System.getProperties().clone();
        TrendingTabTest.setOnline(true);
        // Picasso's provider is set up by hand so result rows can load their thumbnails through
        // Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The tab screens are held once per process (MainActivity.Tab), so the last activity goes first. */
    @After
    public void restore() {
        // launched is set only by openSearch, and every test here calls it directly or through
        // search, so it is non-null here.
        launched.destroy();
        System.setProperties(saved);
        if (fake != null) {
            fake.stop(0);
        }
    }

    /** Stand-in titles, in its data order, that hold the word. */
    @SuppressWarnings("unchecked")
    private static List<String> titlesHolding(String word) throws Exception {
        // Parses the JSON as untyped maps, and each entry of the videos array gives one title.
        Map<String, Object> data = new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get("stubs/standin/youtube-data.json")), StandardCharsets.UTF_8), Map.class);
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> video : (List<Map<String, Object>>) data.get("videos")) {
            String title = (String) video.get("title");
            // Matching is a lower-cased substring test in Locale.ROOT, so "a" matches titles
            // holding a or A, and callers must pass the word in lower case.
            if (title.toLowerCase(Locale.ROOT).contains(word)) {
                titles.add(title);
            }
        }
        return titles;
    }

    /** A server that notes each path and answers an empty page after fakeDelay ms, or fakeStatus when not 200. */
    private String startFake() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back for the base URL.
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", exchange -> {
            fakeAsked.add(exchange.getRequestURI().getPath());
            // Milliseconds become nanoseconds, so 1000 ms becomes 1_000_000_000 ns; with the
            // default of 0 the park returns at once.
            java.util.concurrent.locks.LockSupport.parkNanos(fakeDelay * 1_000_000);
            // /search answers a JSON page with no items, and every other path, such as the
            // suggestion endpoint, gets an XML document with an empty root.
            byte[] body = exchange.getRequestURI().getPath().equals("/search")
                    ? "{\"items\":[]}".getBytes() : "<toplevel/>".getBytes();
            // The content length is the body length even for a 500, so a failing answer still
            // carries its body.
            exchange.sendResponseHeaders(fakeStatus, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        fake.start();
        return "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
    }

    /** From the start: the search screen, opened by the trending tab's toolbar search action. */
    private MaterialSearchView openSearch() throws Exception {
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launched.get();
        // The second bottom-bar item opens the trending tab, whose toolbar holds the search
        // action.
        activity.<ViewGroup>findViewById(R.id.bottomBar_new).getChildAt(1).performClick();
        await(() -> activity.findViewById(R.id.trending_toolbar) != null);
        activity.<Toolbar>findViewById(R.id.trending_toolbar).getMenu().performIdentifierAction(R.id.action_search, 0);
        // Both the tab and the search view appear asynchronously, so the wait covers the view
        // existing as well as being open.
        await(() -> searchView() != null && searchView().isSearchOpen());
        assertTrue(searchView().isSearchOpen());
        return searchView();
    }

    private MaterialSearchView searchView() {
        return activity.findViewById(R.id.search_view);
    }

    private RecyclerView results() {
        return activity.findViewById(R.id.lv_search_list);
    }

    private int rows() {
        return results().getAdapter().getItemCount();
    }

    /**
     * A depth-first walk that checks the view itself before its children and returns the first
     * match of the type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void search(String text) throws Exception {
        EditText field = find(openSearch(), EditText.class);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for at least one row and for row 0 to be bound, so reading or tapping rows can
        // follow.
        await(() -> rows() > 0 && results().findViewHolderForAdapterPosition(0) != null);
    }

    private String rowTitle(int position) throws InterruptedException {
        // A RecyclerView binds only rows near the visible area, so the row is scrolled into place
        // before its holder is read.
        results().scrollToPosition(position);
        await(() -> results().findViewHolderForAdapterPosition(position) != null);
        return ((TextView) results().findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_video_title)).getText().toString();
    }

    @Test
    public void wordShowsOnlyItsVideosInOrderAndTapPlaysFromThere() throws Exception {
        search("lights");
        // Submitting titles the results toolbar with the query and closes the search view.
        assertEquals("Results for: lights", activity.<Toolbar>findViewById(R.id.stoolbar).getTitle().toString());
        assertFalse(searchView().isSearchOpen());
        List<String> expected = titlesHolding("lights");
        assertEquals(expected.size(), rows());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows(); i++) {
            shown.add(rowTitle(i));
        }
        assertEquals(expected, shown);

        // Called only for its scrolling, so that row 1 is bound before its item view is clicked.
        rowTitle(1);
        results().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The tap starts playback with the whole result list and the tapped index, so play starts
        // at row 1, not row 0.
        assertEquals(1, play.getIntExtra("INDEX", -1));
        ArrayList<VideoBean> videos = play.getParcelableArrayListExtra("VIDEO_LIST");
        assertEquals(expected.get(1), videos.get(1).getVideoTitle());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        // For "a" the data yields 28 matches. The first page shows 25 rows, and scrolling to row
        // 24 loads the remaining 3.
        List<String> expected = titlesHolding("a");
        search("a");
        assertEquals(25, rows());
        results().scrollToPosition(24);
        await(() -> rows() == expected.size());
        assertEquals(28, rows());
        assertEquals(expected.get(27), rowTitle(27));
    }

    @Test
    public void tappingASuggestionSearchesIt() throws Exception {
        EditText field = find(openSearch(), EditText.class);
        field.setText("nova");
        ListView suggestions = find(searchView(), ListView.class);
        await(() -> suggestions.getAdapter() != null && suggestions.getVisibility() == View.VISIBLE);
        // The first suggestion must start with the typed text, and the assertion message is the
        // suggestion itself.
        String first = (String) suggestions.getAdapter().getItem(0);
        assertTrue(first, first.startsWith("nova"));

        // Tapping suggestion 0 runs a search for it, and the first result's title, lower-cased,
        // must equal it.
        suggestions.performItemClick(null, 0, 0);
        await(() -> rows() > 0 && results().findViewHolderForAdapterPosition(0) != null);
        assertEquals("Results for: " + first, activity.<Toolbar>findViewById(R.id.stoolbar).getTitle().toString());
        assertEquals(first, rowTitle(0).toLowerCase(Locale.ROOT));
    }

    @Test
    public void suggestionsThatDoNotHoldTheTypedTextAreHidden() throws Exception {
        EditText field = find(openSearch(), EditText.class);
        field.setText("nova");
        ListView suggestions = find(searchView(), ListView.class);
        await(() -> suggestions.getAdapter() != null && suggestions.getVisibility() == View.VISIBLE);
        // When no suggestion holds the new text, the list hides and its adapter empties instead of
        // keeping the old rows.
        field.setText("xyzzy");
        assertTrue(await(() -> suggestions.getVisibility() == View.GONE));
        assertEquals(0, suggestions.getAdapter().getCount());
    }

    @Test
    public void emptyTextAsksForNoSuggestions() throws Exception {
        // Suggestions now go to the local server, so typing "n" counts one request, and clearing
        // the field must add none during about 20 rounds of idling.
        System.setProperty("youtube.suggest.base", startFake() + "complete/search");
        EditText field = find(openSearch(), EditText.class);
        field.setText("n");
        await(() -> fakeAsked.size() == 1);
        field.setText("");
        idle(20);
        assertEquals(1, fakeAsked.size());
    }

    @Test
    public void emptyPageEndsPagingWithTheNoMoreToast() throws Exception {
        search("a");
        // The switch happens after the first page has loaded, so only the next-page request
        // reaches the local server, which answers with no items.
        System.setProperty("youtube.api.base", startFake());
        results().scrollToPosition(24);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_more_video), ShadowToast.getTextOfLatestToast());
        // The empty page adds no rows and shows the no_more_video toast after exactly one request.
        assertEquals(25, rows());
        assertEquals(1, fakeAsked.size());
    }

    @Test
    public void failedPageRemovesTheLoadingRow() throws Exception {
        search("a");
        // The next page fails with a 500, and the loading row shown while it was pending must go,
        // leaving the first page's 25 rows.
        fakeStatus = 500;
        System.setProperty("youtube.api.base", startFake());
        results().scrollToPosition(24);
        assertTrue(await(() -> !fakeAsked.isEmpty() && rows() == 25));
    }

    /** A new query typed on the results screen, through its toolbar's search action. */
    private void submit(String text) {
        // Opens the search view from the results screen's own toolbar, not the trending tab's.
        activity.<Toolbar>findViewById(R.id.stoolbar).getMenu().performIdentifierAction(R.id.action_search, 0);
        EditText field = find(searchView(), EditText.class);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Lets the answers of the next times x 20 ms reach the screen. */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Advances the looper clock by 20 ms, and the 25 ms real sleep gives the server and
            // network threads time to answer before the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
    }

    @Test
    public void newQueryPagesAgainAfterTheLastQueryEnded() throws Exception {
        // The count is taken before any search, from the same data the normal source serves.
        int expected = titlesHolding("e").size();
        search("a");
        System.setProperty("youtube.api.base", startFake());
        results().scrollToPosition(24);
        await(() -> ShadowToast.getLatestToast() != null);
        // Paging for "a" ended with the toast, and the original base is now restored for "e".
        // Reaching every title holding e then shows that paging starts again for a new query.
        System.setProperty("youtube.api.base", saved.getProperty("youtube.api.base"));
        submit("e");
        results().scrollToPosition(24);
        assertTrue(await(() -> rows() == expected));
    }

    @Test
    public void latePageOfTheOldQueryLeavesTheNewResults() throws Exception {
        List<String> expected = titlesHolding("e");
        search("a");
        // A 1000 ms delay keeps the old query's next page pending while "e" is submitted.
        fakeDelay = 1000;
        System.setProperty("youtube.api.base", startFake());
        results().scrollToPosition(24);
        await(() -> !fakeAsked.isEmpty());
        System.setProperty("youtube.api.base", saved.getProperty("youtube.api.base"));
        submit("e");
        await(() -> rows() == expected.size());
        // About a second of idling lets the late page for "a" arrive, and it must leave both the
        // row count and row 26 of "e" unchanged.
        idle(50);
        assertEquals(expected.size(), rows());
        assertEquals(expected.get(26), rowTitle(26));
    }

    @Test
    public void leavingBeforeTheLastPageArrivesClosesTheSearch() throws Exception {
        search("a");
        // Back is pressed while a 500 ms answer is pending. After about a second of idling, the
        // results list must be gone and not revived by the late page.
        fakeDelay = 500;
        System.setProperty("youtube.api.base", startFake());
        results().scrollToPosition(24);
        await(() -> !fakeAsked.isEmpty());
        activity.onBackPressed();
        idle(40);
        assertEquals(null, results());
    }

    @Test
    public void oldSuggestionStillTappableAfterAnEmptyAnswer() throws Exception {
        EditText field = find(openSearch(), EditText.class);
        field.setText("gro");
        ListView suggestions = find(searchView(), ListView.class);
        await(() -> suggestions.getAdapter() != null && suggestions.getVisibility() == View.VISIBLE);
        // Suggestions for "gro" came from the default source. From here the local server answers
        // with an empty XML root, so "groo" gets an empty answer.
        System.setProperty("youtube.suggest.base", startFake() + "complete/search");
        field.setText("groo");
        await(() -> fakeAsked.size() == 1);
        idle(20);
        // After the empty answer the adapter still holds the earlier suggestions, and tapping the
        // first one must search for it.
        String old = (String) suggestions.getAdapter().getItem(0);
        suggestions.performItemClick(null, 0, suggestions.getAdapter().getItemId(0));
        assertEquals("Results for: " + old, activity.<Toolbar>findViewById(R.id.stoolbar).getTitle().toString());
    }
}
