/*
 * Shows genre tiles with a title and a thumbnail, and reports taps to GenreClickListener with the
 * list and position. The tile size is worked out once in the constructor from the screen width and
 * applied to each view in onCreateViewHolder. Thumbnails are raw resources looked up by the name
 * stored in each GenresBean. setGenres must run before the count is read, and it does not redraw.
 */
package com.valbetec.stream.music.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.RelativeLayout;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.base.ScaleInAnimationAdapter;
import com.valbetec.stream.music.model.genre.Genres.GenresBean;
import com.valbetec.stream.music.ui.adapter.holder.GenresHolder;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GenresAdapter extends ScaleInAnimationAdapter {

    private ArrayList<GenresBean> genres;
    private GenreClickListener itemClickListener;
    private int itemWidth = 0;
    private int itemMargin;
    private MarginLayoutParams marginParams;
    private RelativeLayout.LayoutParams itemLayoutParams;


    public interface GenreClickListener {
        void onGenreClick(ArrayList<GenresBean> genres, int position);
    }


    public GenresAdapter(Context context) {
        super(context);

        // Each tile takes half the screen width. For example, a 1080-pixel screen gives 540, and
        // with a 16-pixel margin the tile is 540 - 32 = 508 wide and 540 * 2 / 3 = 360 high.
        itemWidth = (AppUtils.getScreenWidth(getContext()) / 2);
        itemMargin = getContext().getResources().getDimensionPixelSize(R.dimen.item_content_margin);
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth - itemMargin * 2, itemWidth * 2 / 3);
    }

    @Override
    public void animateItem(ItemViewHolder holder, final int position) {
        super.animateItem(holder, position);
        final GenresHolder genresHolder = (GenresHolder) holder;

        GenresBean genresBean = genres.get(position);
        if (genresBean.getGenreTitle() != null) {
            genresHolder.getTitle().setText(genresBean.getGenreTitle());
        }
        // getThumb() is a resource name, looked up in this package's raw folder.
        Picasso.get()
                .load(getContext().getResources().getIdentifier(genresBean.getThumb(), "raw", getContext().getPackageName()))
                .placeholder(R.drawable.error)
                .error(R.drawable.error)
                .fit()
                .into(genresHolder.getThumb());

        genresHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onGenreClick(genres, position);
                }
            }
        });
    }

    @Override
    public GenresHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View genresView = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_genres, parent, false);
        if (itemWidth != 0) {
            // marginParams is the same object as itemLayoutParams, so setMargins changes the one
            // LayoutParams instance that every tile view shares.
            marginParams = itemLayoutParams;
            marginParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            genresView.setLayoutParams(itemLayoutParams);
            genresView.setLayoutParams(marginParams);
        }

        return new GenresHolder(genresView);
    }

    /**
     * Keeps the caller's list reference and does not call notifyDataSetChanged.
     */
    public void setGenres(ArrayList<GenresBean> genres) {
        this.genres = genres;
    }

    public void setItemClickListener(GenreClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // This needs setGenres to have run, because genres starts out null.
        return genres.size();
    }
}
