/*
 * Shows genres as square tiles with a title and a high-resolution thumbnail, and reports each tile
 * click, with the full list and the clicked index, to an OnGenreClickListener. setGenres supplies
 * the list that animateItem reads by position during binding.
 */
package com.valbetec.stream.music.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.base.ScaleInAnimationAdapter;
import com.valbetec.stream.music.model.genre.TempGenres;
import com.valbetec.stream.music.ui.adapter.holder.SquareGenresHolder;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GenresAdapter2 extends ScaleInAnimationAdapter {
    private OnGenreClickListener listener;
    private ArrayList<TempGenres.GenresBean> genres;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        animateItem((ItemViewHolder) holder, position);
    }

    public GenresAdapter2(Context context) {
        super(context);
    }

    @Override
    public void animateItem(final ItemViewHolder holder, final int position) {
        // Every bind logs the genre title through AppUtils.logError before setting it.
        super.animateItem(holder, position);
        SquareGenresHolder squareGenresHolder = (SquareGenresHolder) holder;
        AppUtils.logError(getClass().getCanonicalName(), genres.get(position).getSnippet().getTitle());
        squareGenresHolder.getTitle().setText(genres.get(position).getSnippet().getTitle());

        // Picasso resizes the high thumbnail to 320 by 180 and crops from the center to fill that
        // size. The placeholder shows while the image loads.
        Picasso.get().load(genres.get(position).getSnippet().getThumbnails().getHigh().getUrl())
                .placeholder(R.drawable.placeholder)
                .resize(320, 180).centerCrop()
                .into(squareGenresHolder.getThumb());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the position captured when the tile was last bound.
                if (listener != null) {
                    listener.onGenreClick(genres, position);
                }
            }
        });
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_square_genres, parent, false);
        return new SquareGenresHolder(v);
    }

    public void setOnGenreClickListener(OnGenreClickListener listener) {
        this.listener = listener;
    }

    public interface OnGenreClickListener {
        void onGenreClick(ArrayList<TempGenres.GenresBean> content, int pos);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setGenres is called.
        return genres == null ? 0 : genres.size();
    }

    /**
     * Keeps the caller's list by reference and does not notify; the tiles change only after a
     * notify call.
     */
    public void setGenres(ArrayList<TempGenres.GenresBean> genres) {
        this.genres = genres;
    }

}
