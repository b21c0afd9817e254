/*
 * SQLite store for saved video details, favorites, user playlists and saved YouTube playlists.
 * Videolist holds one details row per video id and is shared by two index tables: Favorite lists
 * favorite ids, and MyList links ids to a user playlist's mpid in MyPlayList. Reads rebuild
 * VideoBeans by selecting Videolist rows whose vid is IN the relevant index table. SynPlayList
 * keeps YouTube playlists keyed by their text plID. Each public method obtains its own handle
 * through getWritableDatabase or getReadableDatabase per call.
 */
package com.valbetec.stream.music.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbetec.stream.music.model.playlist.PlayList;
import com.valbetec.stream.music.model.video.VideoBean;

import java.util.ArrayList;

public class DataHelper extends SQLiteOpenHelper {
    private static final String TAG = DataHelper.class.getSimpleName();

    /**
     * Table names; CREATE, DELETE and upgrade statements wrap them in single quotes while SELECT
     * and insert use them bare, which SQLite accepts for these plain names.
     */
    private static final String PLAYLIST_TAB = "Playlist";
    private static final String VIDEO_TAB = "Videolist";
    private static final String FAVORITE_TAB = "Favorite";
    private static final String MYLIST_TAB = "MyList";
    private static final String MYPLAYLIST_TAB = "MyPlayList";
    private static final String SYNPLAYLIST = "SynPlayList";

    public DataHelper(Context context, String name) {
        // Schema version 2; SQLiteOpenHelper calls onUpgrade when it opens a database stored with
        // a lower version, and onCreate for a new file.
        super(context, name, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql_playlsit = "CREATE TABLE IF NOT EXISTS '" + PLAYLIST_TAB + "'(\n" +
                "  pid\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
                "  pname TEXT NOT NULL\n" +
                ")";
        // vid is UNIQUE, so each video has one details row; a second insert with the same vid
        // fails, SQLiteDatabase.insert returns -1 instead of throwing, and the first details stay.
        String sql_video = "CREATE TABLE IF NOT EXISTS '" + VIDEO_TAB + "'(\n" +
                "  vid TEXT NOT NULL UNIQUE,\n" +
                "  title TEXT NOT NULL,\n" +
                "  descript TEXT,\n" +
                "  thumb TEXT NOT NULL DEFAULT 'placeholder.png',\n" +
                "  channel_title TEXT,\n" +
                "  duration TEXT,\n" +
                "  view_count INTEGER,\n" +
                "  publish_at TEXT\n" +
                ");";
        // Favorite stores only ids, and vid UNIQUE makes favoriting the same video twice add no
        // second row.
        String sql_favorite = "CREATE TABLE IF NOT EXISTS '" + FAVORITE_TAB + "'(\n" +
                "  fid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "  vid TEXT UNIQUE\n" +
                ");";

        // MyList has no key or uniqueness constraint, so one video may sit in several playlists or
        // appear several times in one.
        String sql_newList = "CREATE TABLE IF NOT EXISTS '" + MYLIST_TAB + "'(\n" +
                "  vid\tTEXT,\n" +
                "  mpid INTEGER NOT NULL\n" +
                ")";
        String sql_newPlayList = "CREATE TABLE IF NOT EXISTS '" + MYPLAYLIST_TAB + "'(\n"
                + "mpid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "title TEXT,\n"
                + "cate TEXT,\n"
                + "tag TEXT,\n"
                + "count INTEGER\n"
                + ");";

        // getAllPlayList reads this table by column position, so it depends on this column order.
        String sql_synPlayList = "CREATE TABLE IF NOT EXISTS '" + SYNPLAYLIST + "'(\n"
                + "spId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "plID TEXT NOT NULL UNIQUE,\n"
                + "count INTEGER,\n"
                + "title TEXT,\n"
                + "description TEXT,\n"
                + "thumb TEXT);";
        // No foreign keys link these tables, so the creation order does not matter.
        db.execSQL(sql_playlsit);
        db.execSQL(sql_video);
        db.execSQL(sql_favorite);
        db.execSQL(sql_newList);
        db.execSQL(sql_newPlayList);
        db.execSQL(sql_synPlayList);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Action for changing version
        if (oldVersion != newVersion) {
            String sql_newList = "CREATE TABLE IF NOT EXISTS '" + MYLIST_TAB + "'(\n" +
                    "  vid\tTEXT,\n" +
                    "  mpid INTEGER NOT NULL\n" +
                    ")";
            String sql_newPlayList = "CREATE TABLE IF NOT EXISTS '" + MYPLAYLIST_TAB + "'(\n"
                    + "mpid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                    + "title TEXT,\n"
                    + "cate TEXT,\n"
                    + "tag TEXT,\n"
                    + "count INTEGER\n"
                    + ");";

            String sql_synPlayList = "CREATE TABLE IF NOT EXISTS '" + SYNPLAYLIST + "'(\n"
                    + "spId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                    + "plID TEXT NOT NULL UNIQUE,\n"
                    + "count INTEGER,\n"
                    + "title TEXT,\n"
                    + "description TEXT,\n"
                    + "thumb TEXT);";
            db.execSQL(sql_newList);
            db.execSQL(sql_newPlayList);
            db.execSQL(sql_synPlayList);

        }
    }

    private void addVideoToPlaylist(int pid, VideoBean video) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("vid", video.getVideoId());
        values.put("title", video.getVideoTitle());
        values.put("descript", video.getVideoDescript());
        values.put("thumb", video.getVideoThumb());
        values.put("channel_title", video.getChannelTitle());
        values.put("duration", video.getDuration());
        values.put("view_count", video.getViewCount());
        values.put("publish_at", video.getPublishedAt());
        db.insert(VIDEO_TAB, null, values);
    }

    private boolean existsInPlayList(int playListId, String videoId) {
        boolean isExist = true;
        SQLiteDatabase db = getReadableDatabase();

        db.rawQuery("SELECT * FROM " + VIDEO_TAB + " WHERE pid = " + playListId + " AND vid = ?", new String[]{videoId});
        return isExist;
    }

    private ContentValues createFavoriteVideo(VideoBean video) {
        ContentValues values = new ContentValues();
        values.put("vid", video.getVideoId());
        values.put("title", video.getVideoTitle());
        values.put("descript", video.getVideoDescript());
        values.put("thumb", video.getVideoThumb());
        values.put("channel_title", video.getChannelTitle());
        values.put("duration", video.getDuration());
        values.put("view_count", video.getViewCount());
        values.put("publish_at", video.getPublishedAt());
        return values;
    }

    /**
     * Stores the id in Favorite and the details in Videolist; if either row already exists that
     * insert fails quietly and the other still runs.
     */
    public void addToFavorite(VideoBean video) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // Favorite is inserted while values holds only vid; the detail keys are added afterwards
        // because Favorite has no such columns and an insert naming them would fail.
        values.put("vid", video.getVideoId());
        db.insert(FAVORITE_TAB, null, values);

        values.put("title", video.getVideoTitle());
        values.put("descript", video.getVideoDescript());
        values.put("thumb", video.getVideoThumb());
        values.put("channel_title", video.getChannelTitle());
        values.put("duration", video.getDuration());
        values.put("view_count", video.getViewCount());
        values.put("publish_at", video.getPublishedAt());
        db.insert(VIDEO_TAB, null, values);
        db.close();
    }

    /**
     * Returns the Videolist rows of the favorite ids; that table also receives videos added
     * through addToPlaylist.
     */
    public ArrayList<VideoBean> getFavoriteVideo() {
        ArrayList<VideoBean> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + VIDEO_TAB + " WHERE vid IN (SELECT vid FROM " + FAVORITE_TAB + ")", null);

        // Columns are found by name, so table column order does not matter here; an empty result
        // gives an empty list, and a favorite id with no Videolist row is left out.
        if (cursor.moveToFirst()) {
            do {
                String videoId = cursor.getString(cursor.getColumnIndex("vid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String description = cursor.getString(cursor.getColumnIndex("descript"));
                String thumbnail = cursor.getString(cursor.getColumnIndex("thumb"));
                String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));
                String videoDuration = cursor.getString(cursor.getColumnIndex("duration"));
                String publishDate = cursor.getString(cursor.getColumnIndex("publish_at"));
                long viewCount = cursor.getLong(cursor.getColumnIndex("view_count"));

                VideoBean video = new VideoBean(videoId, title, description, thumbnail, channelTitle, videoDuration, publishDate, viewCount);
                list.add(video);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads ids straight from Favorite, so it can include ids whose details are absent from
     * Videolist, which getFavoriteVideo would skip.
     */
    public ArrayList<String> getFavoriteVideoId() {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT vid FROM " + FAVORITE_TAB, null);

        if (cursor.moveToFirst()) {
            do {
                String videoId = cursor.getString(cursor.getColumnIndex("vid"));
                list.add(videoId);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Removes the video's favorite link, and its details unless a MyList row still links the
     * video, so getPlayListVideo keeps returning it.
     */
    public boolean deleteVideo(VideoBean video) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM '" + VIDEO_TAB + "' WHERE vid = ? AND vid NOT IN (SELECT vid FROM " + MYLIST_TAB + ")", new Object[]{video.getVideoId()});
        db.execSQL("DELETE FROM '" + FAVORITE_TAB + "' WHERE vid = ?", new Object[]{video.getVideoId()});
        db.close();
        // Returns true whether or not any row matched.
        return true;
    }

    /**
     * Links the video to user playlist mpId, stores its details, and increments that playlist's
     * stored count.
     */
    public boolean addToPlaylist(VideoBean video, int mpId) {
        SQLiteDatabase db = getWritableDatabase();
        String videoId = video.getVideoId();
        ContentValues values = new ContentValues();
        values.put("vid", videoId);
        values.put("mpid", mpId);
        // With no constraint on MyList, repeating this call for the same pair adds another link
        // row and bumps the count again.
        db.insert(MYLIST_TAB, null, values);
        // mpid is removed because Videolist has no such column; vid stays, so the same
        // ContentValues then serves the details insert.
        values.remove("mpid");

        values.put("title", video.getVideoTitle());
        values.put("descript", video.getVideoDescript());
        values.put("thumb", video.getVideoThumb());
        values.put("channel_title", video.getChannelTitle());
        values.put("duration", video.getDuration());
        values.put("view_count", video.getViewCount());
        values.put("publish_at", video.getPublishedAt());
        // A video already in Videolist keeps its earlier details, since this insert fails on the
        // UNIQUE vid.
        db.insert(VIDEO_TAB, null, values);

        Cursor cursor;

        // Read, increment, write: a stored count of 3 becomes 4. If no MyPlayList row has this
        // mpid the cursor is empty and nothing is updated, though the link and details above are
        // already kept.
        cursor = db.rawQuery("SELECT count FROM " + MYPLAYLIST_TAB + " WHERE mpid=" + mpId, null);
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(cursor.getColumnIndex("count"));
            count++;
            ContentValues countValues = new ContentValues();
            countValues.put("count", count);
            db.update(MYPLAYLIST_TAB, countValues, "mpid=" + mpId, null);
            countValues.clear();
        }
        cursor.close();

        values.clear();
        db.close();
        return true;
    }

    public ArrayList<PlayList> getPlayLists() {
        ArrayList<PlayList> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + MYPLAYLIST_TAB, null);
        if (cursor.moveToFirst()) {
            do {
                int mpId = cursor.getInt(cursor.getColumnIndex("mpid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String cate = cursor.getString(cursor.getColumnIndex("cate"));
                String tag = cursor.getString(cursor.getColumnIndex("tag"));
                int count = cursor.getInt(cursor.getColumnIndex("count"));

                // cate and tag are each passed in two argument positions, alongside the fixed
                // strings "Play List" and "00"; mpid, count and title come from the row.
                PlayList videoList = new PlayList(mpId, count, cate, title, cate, tag, "Play List", "00", tag);
                list.add(videoList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Stores the playlist's id in cate and its thumbnail in tag, the columns getPlayLists reads
     * back; mpid is assigned by AUTOINCREMENT and the method returns true whatever insert returns.
     */
    public boolean createPlaylist(PlayList list) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", list.getTitle());
        values.put("cate", list.getPlaylistId());
        values.put("tag", list.getThumbnail());
        values.put("count", list.getCount());
        db.insert(MYPLAYLIST_TAB, null, values);
        return true;
    }

    public ArrayList<VideoBean> getPlayListVideo(int mpId) {
        ArrayList<VideoBean> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The IN subquery returns each video once even if MyList links it to this playlist several
        // times; with no ORDER BY, row order is whatever SQLite returns.
        Cursor cursor = db.rawQuery("SELECT * FROM " + VIDEO_TAB + " WHERE vid IN (SELECT vid FROM " + MYLIST_TAB + " WHERE mpid=" + mpId + ")", null);
        if (cursor.moveToFirst()) {
            do {
                String videoId = cursor.getString(cursor.getColumnIndex("vid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String description = cursor.getString(cursor.getColumnIndex("descript"));
                String thumbnail = cursor.getString(cursor.getColumnIndex("thumb"));
                String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));
                String videoDuration = cursor.getString(cursor.getColumnIndex("duration"));
                String publishDate = cursor.getString(cursor.getColumnIndex("publish_at"));
                long viewCount = cursor.getLong(cursor.getColumnIndex("view_count"));
                VideoBean videoList = new VideoBean(videoId, title, description, thumbnail, channelTitle, videoDuration, publishDate, viewCount);
                list.add(videoList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * mpId arrives as a String and is bound as a parameter; the INTEGER affinity of the mpid
     * column makes SQLite compare "5" as 5. Only the link is removed, while the Videolist details
     * and the MyPlayList count stay as they are.
     */
    public boolean deleteVideoFromPlayList(VideoBean video, String mpId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM '" + MYLIST_TAB + "' WHERE vid = ? AND mpid=?;", new Object[]{video.getVideoId(), mpId});
        db.close();
        return true;
    }

    public boolean deletePlayList(int mpId) {
        SQLiteDatabase db = getWritableDatabase();
        // The playlist row goes first, then all its MyList links; Videolist rows of its videos
        // remain. The quoted mpid is converted to a number by the column's INTEGER affinity before
        // comparing.
        db.execSQL("DELETE FROM '" + MYPLAYLIST_TAB + "' WHERE mpid = '" + mpId + "'");
        db.execSQL("DELETE FROM '" + MYLIST_TAB + "' WHERE mpid=" + mpId + ";");
        db.close();
        return true;
    }

    /**
     * Returns the new spId, 0 when a row with this plID already exists, or -1 if the insert fails.
     * Example: plID already stored, count(*) is 1, no insert happens, result 0.
     */
    public int addYoutubePlaylist(PlayList list) {
        int spId = 0;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + SYNPLAYLIST + " WHERE plID = ?", new String[]{list.getPlaylistId()});
        if (cursor.moveToFirst()) {
            if (cursor.getInt(0) == 0) {// Not exist
                // insert
                ContentValues values = new ContentValues();
                values.put("plID", list.getPlaylistId());
                values.put("count", list.getCount());
                values.put("title", list.getTitle());
                values.put("description", list.getDescription());
                values.put("thumb", list.getThumbnail());
                // The spId nullColumnHack only matters for an empty ContentValues, and values
                // holds five keys here.
                spId = (int) db.insert(SYNPLAYLIST, "spId", values);
            }
        }
        cursor.close();
        db.close();
        return spId;
    }

    /**
     * Deletes by plID rather than spId, and returns true whether or not a row matched.
     */
    public boolean removeYoutubePlaylist(PlayList list) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM '" + SYNPLAYLIST + "' WHERE plID = ?", new Object[]{list.getPlaylistId()});
        db.close();
        return true;
    }

    public ArrayList<PlayList> getAllPlayList() {
        ArrayList<PlayList> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String sql_synPlayList = "CREATE TABLE IF NOT EXISTS '" + SYNPLAYLIST + "'(\n"
                + "spId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "plID TEXT NOT NULL UNIQUE,\n"
                + "count INTEGER,\n"
                + "title TEXT,\n"
                + "description TEXT,\n"
                + "thumb TEXT);";
        // Creates the table if absent, so the SELECT below works even on a database that lacks it;
        // this runs on the handle from getReadableDatabase.
        db.execSQL(sql_synPlayList);
        Cursor cursor = db.rawQuery("SELECT * FROM " + SYNPLAYLIST, null);
        if (cursor.moveToFirst()) {
            do {
                PlayList playList = new PlayList();
                // Columns are read by position in CREATE order: spId, plID, count, title,
                // description, thumb; changing that order would shift every field.
                playList.setId(cursor.getInt(0));
                playList.setPlaylistId(cursor.getString(1));
                playList.setCount(cursor.getInt(2));
                playList.setTitle(cursor.getString(3));
                playList.setDescription(cursor.getString(4));
                playList.setThumbnail(cursor.getString(5));
                list.add(playList);
            } while (cursor.moveToNext());
        }

        // Errors while closing are swallowed so the collected list is returned regardless.
        try {
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return list;
    }
}
