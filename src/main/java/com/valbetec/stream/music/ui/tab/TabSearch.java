/*
 * Runs a video search screen: the search box opens on start, and typed text fetches XML
 * suggestions that fill the box's dropdown. Submitting text, typed or chosen from the dropdown,
 * fetches a first page that replaces the list. Reaching the end fetches the next page using the
 * stored token. The shared items list, query and nextPageToken carry state between these network
 * callbacks. Tapping a row sends every VideoBean in the list, with the tapped position, to
 * PlayBackService.
 */
package com.valbetec.stream.music.ui.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.GsonCallback;
import callback.TextCallback;

import com.google.gson.GsonBuilder;
import com.valbetec.customui.widget.RecyclerViewHelper;
import com.valbetec.stream.music.base.AbsSwipeBackFragment;
import com.valbetec.stream.music.model.SearchVideo;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.TrendVideoAdapter;
import com.valbetec.stream.music.ui.view.SpacingItemDecoration;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.miguelcatalan.materialsearchview.SearchAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TabSearch extends AbsSwipeBackFragment {

    private static final String TAG = TabSearch.class.getSimpleName();
    private GsonBuilder gsonBuilder;
    @BindView(R.id.lv_search_list)
    protected RecyclerView listAnswer;
    @BindView(R.id.search_view)
    protected MaterialSearchView searchView;
    @BindView(R.id.stoolbar)
    protected Toolbar toolbar;
    /**
     * Null before any search and whenever a response carried no token; EndReachedListener starts a
     * page load only while it is non-null.
     */
    private String nextPageToken = null;
    private TrendVideoAdapter adapter;
    /**
     * The same list instance is given to the adapter, so rows added or removed here are shown once
     * the adapter is notified or refreshed.
     */
    private ArrayList<Object> items;
    /**
     * Cleared in onDestroy, so suggestion responses that arrive later skip building an adapter.
     */
    private Context context;
    /**
     * The last submitted text, reused by loadMore together with nextPageToken to fetch the
     * following pages.
     */
    private String query;

    private Intent serviceIntent;


    public static TabSearch newInstance() {

        Bundle args = new Bundle();

        TabSearch fragment = new TabSearch();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_search, container, false);
        // Fills the @BindView fields, which onViewCreated uses straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupSearchView(toolbar,searchView);
        setupBackNavigation(toolbar);
        context = getContext();
        toolbar.setTitle(getString(R.string.tab_search_title));
        gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting().serializeNulls();
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);

        items = new ArrayList<>();
        adapter = new TrendVideoAdapter(getContext());

        adapter.setVideos(items);
        adapter.setMode(TrendVideoAdapter.MODE_NORMAL);
        adapter.setAnimateOnlyOnce(false);
        adapter.setDuration(500);
        adapter.setInterpolator(new OvershootInterpolator(.5f));

        serviceIntent = new Intent(getContext(), PlayBackService.class);

        adapter.setOnItemClickListener(new PlaylistClickListener());

        listAnswer.setHasFixedSize(true);

        listAnswer.setLayoutManager(new LinearLayoutManager(getContext()));

        listAnswer.addItemDecoration(new SpacingItemDecoration(2));

        listAnswer.setAdapter(adapter);

        searchView.setOnQueryTextListener(new QueryListener());

        // Posted to the main looper, so the search box opens after onViewCreated returns, rather
        // than during view setup.
        new Handler(Looper.getMainLooper()).post(new ShowSearchRunnable());

        // Replaces the layout manager set above with an explicit vertical, non-reversed one.
        listAnswer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerViewHelper.setUp(listAnswer, 0);

        // The adapter's load-more callback triggers paging, and the scroll listener switches row
        // animation back on after each refresh has turned it off.
        adapter.setOnLoadMoreListener(new EndReachedListener());
        listAnswer.addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * Appends a placeholder row, requests the next page for the stored query and token, and then
     * swaps the placeholder for the results or just removes it on failure.
     */
    private void loadMore() {

        // placeholder row shown while the next page is loading; a new query clears it with the list
        final VideoBean loadingRow = new VideoBean("load");
        items.add(loadingRow);

        adapter.setAnimationEnabled(false);
        // For example, with 25 results the placeholder sits at index 25, and only that position is
        // announced as inserted.
        adapter.notifyItemInserted(items.size() - 1);

        // Uses the token from the previous response, so each call continues where the last page
        // ended.
        String url = AppUtils.buildSearchUrl(query, nextPageToken, 25);

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new GsonCallback(gsonBuilder.create(), SearchVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((SearchVideo) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The placeholder is removed by identity, so a failed page leaves the
                        // earlier results as they were.
                        super.onError(call, e, id);
                        items.remove(loadingRow);
                        adapter.setAnimationEnabled(false);
                        adapter.refresh();
                    }

                    public void handleResponse(SearchVideo response, int id) {

                        // without its placeholder the list holds a newer query's results, and this page is dropped
                        if (response != null && items.remove(loadingRow)) {
                            nextPageToken = response.getNextPageToken();
                            ArrayList<VideoBean> list = VideoBean.getListFromResource(response);
                            // An empty page sets hasMore to false, which ends paging for this
                            // query until the next submit sets it back to true; the toast is
                            // skipped if the fragment is no longer attached.
                            if(list.size() >0){
                                items.addAll(list);
                            } else{
                                adapter.setHasMore(false);
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.no_more_video), Toast.LENGTH_LONG).show();
                                }
                            }
                            // The animation flag is turned off before each refresh;
                            // LoadMoreScrollListener turns it on again at the next scroll.
                            adapter.setAnimationEnabled(false);
                            adapter.refresh();
                        } else {
                            // Reached for a null response, or when a new search has already
                            // cleared the placeholder; the remove is then a no-op and only the
                            // refresh matters.
                            items.remove(loadingRow);
                            adapter.setAnimationEnabled(false);
                            adapter.refresh();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the suggestion callback's context check stop it from building an adapter for a
        // destroyed fragment.
        context = null;
    }

    class EndReachedListener implements TrendVideoAdapter.LoadMoreListener {

        @Override
        public void onLoadMore() {
            // A null token means no search has run yet or the last page had no follow-up, so
            // nothing is requested.
            if(nextPageToken != null){
                // Runs loadMore 10 ms later through the list's message queue, not inline in the
                // adapter's callback.
                listAnswer.postDelayed(new LoadMoreRunnable(), 10);
            }
        }

        class LoadMoreRunnable implements Runnable {

            @Override
            public void run() {
                loadMore();
            }
        }
    }

    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (adapter != null) {
                // Turns the flag on only if a refresh left it off.
                if (!adapter.isAnimationEnabled()) {
                    adapter.setAnimationEnabled(true);
                }
            }
        }
    }

    class ShowSearchRunnable implements Runnable {

        @Override
        public void run() {
            // The view may already be gone, or the box may already be open, by the time the posted
            // message runs.
            if (searchView != null && !searchView.isSearchOpen()) {
                searchView.showSearch(false);
            }
        }
    }


    class QueryListener implements MaterialSearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String newQuery) {
            // Stored first, so later loadMore calls page through this query.
            query = newQuery;
            toolbar.setTitle(getString(R.string.result_for) + newQuery);

            // A null token asks for the first page.
            String url = AppUtils.buildSearchUrl(newQuery, null, 25);

            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new GsonCallback(gsonBuilder.create(), SearchVideo.class) {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((SearchVideo) response, id);
                        }

                        public void handleResponse(SearchVideo response, int id) {
                            if (response != null) {
                                // Clearing also removes any pending loadMore placeholder, which
                                // makes that older page's response be dropped.
                                items.clear();
                                // Resets the end-of-results flag that an earlier query may have
                                // set.
                                adapter.setHasMore(true);
                                nextPageToken = response.getNextPageToken();
                                items.addAll(VideoBean.getListFromResource(response));
                                adapter.refresh();
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                        }
                    });


            // Closes the box so that the result list below it is visible.
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            // Empty text makes no request and returns false.
            if (newText.length() > 0) {
                String url = AppUtils.buildSuggestionUrl(newText);
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(new TextCallback(getContext()) {
                            @Override
                            public void onResponse(Object response, int id) {
                                handleSuggestions((String) response, id);
                            }

                            public void handleSuggestions(String response, int id) {
                                try {
                                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                    // the XML comes from the network, so entity references are not expanded
                                    factory.setExpandEntityReferences(false);
                                    DocumentBuilder builder = factory.newDocumentBuilder();
                                    // The response text is encoded to UTF-8 bytes for the DOM
                                    // parser.
                                    InputSource is = new InputSource(new ByteArrayInputStream(response.getBytes("utf-8")));
                                    Document doc = builder.parse(is);
                                    NodeList elements = doc.getElementsByTagName("suggestion");
                                    int countSuggest = elements.getLength();

                                    // One slot for each suggestion element; each slot is filled
                                    // with that element's data attribute.
                                    String[] suggestions = new String[countSuggest];

                                    for (int i = 0; i < countSuggest; i++) {
                                        Node node = elements.item(i);
                                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                                            Element element = (Element) node;
                                            suggestions[i] = element.getAttribute("data");
                                        }
                                    }
                                    SearchAdapter suggestionAdapter = null;
                                    // An adapter is built only for at least one suggestion and
                                    // while the fragment still has its context; otherwise the
                                    // dropdown keeps its previous adapter.
                                    if (suggestions != null && countSuggest > 0 && context != null) {
                                        suggestionAdapter = new SearchAdapter(context, suggestions);
                                    }
                                    if (suggestionAdapter != null) {
                                        searchView.setAdapter(suggestionAdapter);

                                        // Tapping a suggestion submits it as if it had been typed,
                                        // using the array captured for this response.
                                        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                QueryListener.this.onQueryTextSubmit(suggestions[i]);
                                                if (searchView.isSearchOpen()) {
                                                    searchView.closeSearch();
                                                }
                                            }
                                        });
                                    }

                                } catch (SAXException e) {
                                } catch (ParserConfigurationException e) {
                                } catch (IOException e) {
                                }
                            }
                        });
                // Called right away, before the network response arrives, so the dropdown shows
                // the previous suggestions until the adapter is replaced.
                searchView.showSuggestions();
                return true;
            }

            return false;
        }
    }

    /**
     * Builds the playlist from the adapter's items each time a row is tapped.
     */
    class PlaylistClickListener implements TrendVideoAdapter.ItemClickListener {
        @Override
        public void onItemClick(ArrayList<Object> items, int position) {
            ArrayList<VideoBean> videoBeans = new ArrayList<>();
            for(int i =0; i< items.size();i++){
                // Compares exact classes, so only objects whose class is VideoBean itself are
                // added, not subclasses.
                if (items.get(i).getClass().toString().equals(VideoBean.class.toString())){
                    videoBeans.add((VideoBean)items.get(i));
                }
            }
            // The position is passed on exactly as the adapter gave it.
            PlayBackService.startPlayback(getContext(), "VIDEO_PLAYLIST", videoBeans, position);
        }
    }


}
