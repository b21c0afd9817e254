package lists;

import com.valbetec.stream.music.model.WrapperVideoBean;
import com.valbetec.stream.music.model.video.VideoBean;

import java.util.ArrayList;

public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Banner entries with an empty ad slot between every two videos, e.g. [video, ad, video, ad,
     * video]. The slots are filled when a native ad arrives.
     */
    public static ArrayList<WrapperVideoBean> toBannerList(ArrayList<VideoBean> videos) {
        ArrayList<WrapperVideoBean> banners = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            if (i > 0) {
                banners.add(new WrapperVideoBean(null, false, null));
            }
            banners.add(new WrapperVideoBean(videos.get(i), true, null));
        }
        return banners;
    }
}
