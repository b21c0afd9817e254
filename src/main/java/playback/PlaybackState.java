package playback;

import java.util.ArrayList;

/**
 * What PlayBackService plays: the queue (VideoBean items, shared with the queue list), the key of
 * the list it came from, the index playing and the play mode. MainActivity resets it when no
 * service runs.
 */
public final class PlaybackState {
    public static final int MODE_REPEAT_ALL = 0;
    public static final int MODE_REPEAT_ONE = 1;
    public static final int MODE_SHUFFLE = 2;

    public static final ArrayList<Object> queue = new ArrayList<>();
    public static String listKey;
    public static int index;
    public static int playMode = MODE_REPEAT_ALL;

    public static void reset() {
        queue.clear();
        listKey = null;
        index = 0;
        playMode = MODE_REPEAT_ALL;
    }
}
