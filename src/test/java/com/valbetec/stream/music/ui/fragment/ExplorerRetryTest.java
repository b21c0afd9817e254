/*
 * Loads MainActivity's explorer screen through a local HTTP proxy placed in front of
 * YouTubeStandIn. The proxy fails the first request for the world playlist and counts every
 * exchange it answers. The test checks that the failure view appears with no automatic retry. It
 * then checks that one tap re-requests all six rows and that each list ends up holding its items
 * once. The youtube.api.base system property points at the proxy, and all system properties are
 * restored in the finally block.
 */
package com.valbetec.stream.music.ui.fragment;

import static com.valbetec.stream.music.ui.fragment.PersonalTabTest.pump;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.valbetec.stream.music.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class ExplorerRetryTest {
    private MainActivity activity;

    /**
     * Reads the adapter's item count for the list with this id in the current activity.
     */
    private int count(int listId) {
        return activity.<RecyclerView>findViewById(listId).getAdapter().getItemCount();
    }

    @Test
    public void afterAFailedWorldRowEachRowShowsItsItemsOnce() throws Exception {
        // start returns a base URL that ends with "/". The proxy appends each request path to it,
        // without the path's leading slash.
        String standIn = YouTubeStandIn.start();
        String world = RuntimeEnvironment.getApplication().getString(R.string.top_world_playlist);
        AtomicBoolean failWorld = new AtomicBoolean(true);
        AtomicInteger answered = new AtomicInteger();
        // Hands each request on to the stand-in, but fails the first one for the world row.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // getAndSet(false) makes only the first request whose URI contains the world playlist
            // fail; all later ones are forwarded.
            if (uri.contains(world) && failWorld.getAndSet(false)) {
                // A length of -1 sends the 500 status with no body.
                exchange.sendResponseHeaders(500, -1);
            } else {
                byte[] body;
                try (InputStream in = new URL(standIn + uri.substring(1)).openStream()) {
                    body = in.readAllBytes();
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
            // The count grows after the exchange closes, so it includes the failed request and
            // counts finished answers.
            answered.incrementAndGet();
        });
        proxy.start();
        // A clone of all properties, so the restore also undoes anything else changed during the
        // test.
        Properties saved = (Properties) System.getProperties().clone();
        // Port 0 lets the system pick a free port, which is read back from the running server.
        System.setProperty("youtube.api.base", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launched.get();
        try {
            // six rows; the failure shows and nothing is asked again until it is tapped
            ViewGroup loading = activity.findViewById(R.id.loading_view);
            // Six rows means six requests, one of them the failure; child 1 of the loading view is
            // the failure message.
            pump(() -> answered.get() == 6 && loading.getChildAt(1).getVisibility() == View.VISIBLE);
            // A pause with one final idle gives any unasked-for retry time to arrive; the count
            // must still be 6.
            Thread.sleep(200);
            pump(() -> true);
            assertEquals(6, answered.get());
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals(View.VISIBLE, loading.getChildAt(1).getVisibility());
            loading.performClick();
            // Reaching 12 means the tap asked for all six rows again, not only the failed one.
            pump(() -> answered.get() == 12 && count(R.id.rv_active) == 10);
            Thread.sleep(200);
            pump(() -> true);
            assertEquals(6, count(R.id.rv_genres_list));
            assertEquals(10, count(R.id.rv_top_region));
            assertEquals(10, count(R.id.rv_top_region_brazil));
            assertEquals(10, count(R.id.rv_top_region_korean));
            // Each count is what one row shows after the retry. A row whose items were added on
            // both the first load and the retry would show more.
            assertEquals(7, count(R.id.rv_top_region_uk));
            assertEquals(10, count(R.id.rv_top_region_india));
            assertEquals(10, count(R.id.rv_active));
        } finally {
            launched.pause().stop().destroy();
            proxy.stop(0);
            System.setProperties(saved);
        }
    }
}
