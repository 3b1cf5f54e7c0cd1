/*
 * Shows MovieItem entries as rows with a name and a poster loaded by Glide. Taps go to a
 * ClickListener. When the last row is bound, the adapter asks an OnLoader for more. Both listeners
 * are optional and are set after construction. The adapter works on the caller's list, so
 * appending to that list and notifying the adapter gives it a new last item, and that item
 * triggers the next request. askedFor keeps the last item that already triggered one, so rebinding
 * the same last row never asks twice.
 */
package movies.vip.dogmovies.custom_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import movies.vip.dogmovies.R;
import movies.vip.dogmovies.model.MovieItem;

/**
 * Grid of movies: poster and name. Binding the last item asks the loader for the next page once
 * for that item, so a page that adds nothing ends the paging.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {
    List<MovieItem> movieItems;
    Context context;
    ClickListener clickListener;
    OnLoader onLoader;
    /**
     * The last item for which loadMore was called. It is compared by identity, not by content.
     */
    MovieItem askedFor;

    public interface ClickListener {
        void setItemClick(MovieItem movieItem);
    }

    public interface OnLoader {
        void loadMore();
    }

    public MovieAdapter(List<MovieItem> movieItems, Context context) {
        this.movieItems = movieItems;
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLoader(OnLoader onLoader) {
        this.onLoader = onLoader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MovieItem movieItem = movieItems.get(position);
        holder.name.setText(movieItem.getMovie_name());
        Glide.with(context).load(movieItem.getMovie_img()).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.setItemClick(movieItem);
            }
        });
        // With 20 items, binding position 19 asks once and stores item 19. A page that appends 20
        // more makes position 39 the next trigger. An empty page leaves item 19 last, so no
        // further request is made and paging stops.
        if (position == movieItems.size() - 1 && movieItem != askedFor && onLoader != null) {
            askedFor = movieItem;
            onLoader.loadMore();
        }
    }

    @Override
    public int getItemCount() {
        return movieItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.movie_img);
            name = itemView.findViewById(R.id.movie_name);
        }
    }
}
