// Stand-in for the YouTube Data API v3 (search, playlistItems, playlists?mine=true), the YouTube
// search suggestion service and the Firebase Storage bucket, on 127.0.0.1. Every answer is
// computed from stubs/standin/youtube-data.json; storage objects are the files of
// stubs/standin/storage/. The folder is the system property "standin.dir" when set.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Runs a loopback HTTP server that answers YouTube-style JSON, suggestion XML, generated
 * thumbnails and storage files. start() loads the data file once, and then handle() sends each
 * request by path to a builder, whose results are cut into pages by page() and listAnswer().
 */
public final class YouTubeStandIn {
    private static HttpServer server;
    private static String root;
    private static Data data;
    private static File dir;
    private static final Gson GSON = new Gson();

    static class Data {
        List<ChannelData> channels;
        List<VideoData> videos;
        List<PlaylistData> playlists;
        List<AccountData> accounts;
    }

    static class ChannelData {
        String id;
        String title;
    }

    static class VideoData {
        String id;
        String title;
        String channelId;
        String description;
        String publishedAt;
    }

    static class PlaylistData {
        String id;
        String name;
        String title;
        String description;
        String channelId;
        List<String> videos;
    }

    static class AccountData {
        String name;
        List<String> playlists;
    }

    private YouTubeStandIn() {
    }

    public static String start() throws IOException {
        return start(0);
    }

    /**
     * Starts the server (once) on the given port, 0 for a free one, and points the app at it
     * through the system properties youtube.api.base, youtube.suggest.base and storage.base.url.
     * Returns the server's root URL, e.g. "http://127.0.0.1:40123/".
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return root;
        }
        dir = new File(System.getProperty("standin.dir", "stubs/standin"));
        data = GSON.fromJson(new String(Files.readAllBytes(new File(dir, "youtube-data.json").toPath()),
                StandardCharsets.UTF_8), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", YouTubeStandIn::handle);
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("youtube.api.base", root);
        System.setProperty("youtube.suggest.base", root + "complete/search");
        System.setProperty("storage.base.url", root + "storage");
        return root;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("YouTube stand-in at " + url);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            // Unlike the real API, the required part parameter and the API key are never checked,
            // and no answer carries an etag.
            if (path.equals("/playlistItems")) {
                json(exchange, 200, playlistItems(query));
            } else if (path.equals("/search")) {
                json(exchange, 200, search(query));
            } else if (path.equals("/playlists")) {
                AccountData account = account(exchange.getRequestHeaders().getFirst("Authorization"));
                if (account == null || !"true".equals(query.get("mine"))) {
                    json(exchange, 401, error(401, "Login Required"));
                } else {
                    json(exchange, 200, myPlaylists(account, query));
                }
            } else if (path.equals("/complete/search")) {
                send(exchange, 200, "text/xml; charset=UTF-8", suggestions(query.get("q")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/thumb/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/storage/") && storageFile(path.substring(9)) != null) {
                String text = new String(Files.readAllBytes(storageFile(path.substring(9)).toPath()), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=UTF-8", text.replace("{{base}}", root).getBytes(StandardCharsets.UTF_8));
            } else {
                json(exchange, 404, error(404, "Not Found"));
            }
        } catch (IllegalArgumentException e) {
            json(exchange, 400, error(400, e.getMessage()));
        }
    }

    private static Map<String, Object> playlistItems(Map<String, String> query) {
        PlaylistData playlist = playlist(query.get("playlistId"));
        // An unknown playlistId gives an empty 200 page here, where the real API answers 404.
        List<String> ids = playlist == null ? new ArrayList<>() : playlist.videos;
        int[] page = page(query, ids.size());
        List<Object> items = new ArrayList<>();
        for (int i = page[0]; i < page[1]; i++) {
            VideoData video = video(ids.get(i));
            Map<String, Object> snippet = snippet(video.publishedAt, playlist.channelId, video.title, video.description, video.id);
            snippet.put("playlistId", playlist.id);
            snippet.put("position", i);
            snippet.put("resourceId", map("kind", "youtube#video", "videoId", video.id));
            snippet.put("videoOwnerChannelTitle", channelTitle(video.channelId));
            snippet.put("videoOwnerChannelId", video.channelId);
            items.add(map("kind", "youtube#playlistItem", "id", playlist.id + "." + i, "snippet", snippet));
        }
        return listAnswer("youtube#playlistItemListResponse", items, page, ids.size());
    }

    /**
     * Videos whose title holds any word of q (ignoring case), or the videos of channelId, in
     * data-file order.
     */
    private static Map<String, Object> search(Map<String, String> query) {
        List<VideoData> found = new ArrayList<>();
        String[] words = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT).trim().split("\\s+") : new String[0];
        for (VideoData video : data.videos) {
            // In the real API channelId narrows the q results, but here a video matches on either
            // its channel or any one title word.
            boolean match = video.channelId.equals(query.get("channelId"));
            for (String word : words) {
                match |= !word.isEmpty() && video.title.toLowerCase(Locale.ROOT).contains(word);
            }
            if (match) {
                found.add(video);
            }
        }
        int[] page = page(query, found.size());
        List<Object> items = new ArrayList<>();
        for (VideoData video : found.subList(page[0], page[1])) {
            items.add(map("kind", "youtube#searchResult", "id", map("kind", "youtube#video", "videoId", video.id),
                    "snippet", snippet(video.publishedAt, video.channelId, video.title, video.description, video.id)));
        }
        return listAnswer("youtube#searchListResponse", items, page, found.size());
    }

    private static Map<String, Object> myPlaylists(AccountData account, Map<String, String> query) {
        int[] page = page(query, account.playlists.size());
        List<Object> items = new ArrayList<>();
        for (String id : account.playlists.subList(page[0], page[1])) {
            PlaylistData playlist = playlist(id);
            VideoData first = video(playlist.videos.get(0));
            items.add(map("kind", "youtube#playlist", "id", playlist.id,
                    "snippet", snippet(first.publishedAt, playlist.channelId, playlist.title, playlist.description, first.id)));
        }
        return listAnswer("youtube#playlistListResponse", items, page, account.playlists.size());
    }

    /**
     * Up to ten titles, lower case, that start with the typed text or have a word that does.
     */
    private static String suggestions(String typed) {
        String prefix = typed == null ? "" : typed.toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        int count = 0;
        for (VideoData video : data.videos) {
            String title = video.title.toLowerCase(Locale.ROOT);
            if (count < 10 && !prefix.isEmpty() && (title.startsWith(prefix) || title.contains(" " + prefix))) {
                String escaped = title.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
                xml.append("<CompleteSuggestion><suggestion data=\"").append(escaped).append("\"/></CompleteSuggestion>");
                count++;
            }
        }
        return xml.append("</toplevel>").toString();
    }

    private static Map<String, Object> snippet(String publishedAt, String channelId, String title, String description, String thumbId) {
        Map<String, Object> thumbnails = new LinkedHashMap<>();
        for (String size : new String[]{"default", "medium", "high"}) {
            // All three sizes share one 48x36 PNG URL and give no width or height, unlike real
            // thumbnails, which are JPEG images of distinct sizes.
            thumbnails.put(size, map("url", root + "thumb/" + thumbId + ".png"));
        }
        return map("publishedAt", publishedAt, "channelId", channelId, "title", title, "description", description,
                "thumbnails", thumbnails, "channelTitle", channelTitle(channelId));
    }

    /**
     * [from, to) of the requested page. maxResults defaults to 5 and is at most 50; the page
     * token is "CAE" followed by the index of the first item.
     */
    private static int[] page(Map<String, String> query, int total) {
        try {
            int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
            String token = query.get("pageToken");
            int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token.substring(3));
            if (max < 0 || max > 50 || from < 0 || (token != null && !token.isEmpty() && !token.startsWith("CAE"))) {
                throw new IllegalArgumentException("Invalid paging");
            }
            return new int[]{Math.min(from, total), Math.min(from + max, total), max};
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid paging");
        }
    }

    private static Map<String, Object> listAnswer(String kind, List<Object> items, int[] page, int total) {
        Map<String, Object> answer = map("kind", kind);
        // A full page carries a token even when nothing follows (the server does not look ahead),
        // so a client finds the end by an empty page.
        if (page[1] < total || (page[2] > 0 && page[1] - page[0] == page[2])) {
            answer.put("nextPageToken", "CAE" + page[1]);
        }
        // totalResults is the exact count here, while the real search API reports only an
        // estimate.
        answer.put("pageInfo", map("totalResults", total, "resultsPerPage", page[2]));
        answer.put("items", items);
        return answer;
    }

    private static Map<String, Object> error(int code, String message) {
        // Real API errors also carry an errors array of reasons, which this body leaves out.
        return map("error", map("code", code, "message", message));
    }

    private static AccountData account(String authorization) {
        for (AccountData account : data.accounts) {
            // Any header of the form "Bearer token-" plus an account name from the data file logs
            // in, whereas the real API checks OAuth access tokens.
            if (("Bearer token-" + account.name).equals(authorization)) {
                return account;
            }
        }
        return null;
    }

    private static PlaylistData playlist(String id) {
        for (PlaylistData playlist : data.playlists) {
            if (playlist.id.equals(id)) {
                return playlist;
            }
        }
        return null;
    }

    private static VideoData video(String id) {
        for (VideoData video : data.videos) {
            if (video.id.equals(id)) {
                return video;
            }
        }
        throw new IllegalStateException("youtube-data.json names an unknown video " + id);
    }

    private static String channelTitle(String id) {
        for (ChannelData channel : data.channels) {
            if (channel.id.equals(id)) {
                return channel.title;
            }
        }
        return "";
    }

    /**
     * The named file of the storage folder; null for a missing file or a name that leaves it.
     */
    private static File storageFile(String name) {
        File file = new File(new File(dir, "storage"), name);
        return !name.isEmpty() && !name.contains("/") && !name.contains("..") && file.isFile() ? file : null;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void json(HttpExchange exchange, int status, Object answer) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A 48x36 PNG of one colour taken from seed.
     */
    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(48, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(seed & 0xFFFFFF));
        graphics.fillRect(0, 0, 48, 36);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
