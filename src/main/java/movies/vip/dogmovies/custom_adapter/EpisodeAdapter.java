/*
 * Shows MovieEpisode entries in a RecyclerView, one inflated item_episode row per entry with its
 * epi_name as the text. A tap on a row reports that row's entry to a listener. The adapter keeps
 * the caller's list itself, so its count and rows follow later changes to that list once the owner
 * notifies the adapter. The listener is optional and may be set after construction; until it is
 * set, taps do nothing.
 */
package movies.vip.dogmovies.custom_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import movies.vip.dogmovies.R;
import movies.vip.dogmovies.model.MovieEpisode;

/**
 * List of a movie's playable entries, one row with its name each.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.ViewHolder> {
    Context context;
    List<MovieEpisode> movieEpisodes;
    SetClickItemEpisode setClickItemEpisode;

    /**
     * Receives the MovieEpisode bound to the tapped row, captured when that row was bound.
     */
    public interface SetClickItemEpisode {
        void ClickEpisode(MovieEpisode movieEpisode);
    }

    public EpisodeAdapter(Context context, List<MovieEpisode> movieEpisodes) {
        this.context = context;
        this.movieEpisodes = movieEpisodes;
    }

    public void setSetClickItemEpisode(SetClickItemEpisode setClickItemEpisode) {
        this.setClickItemEpisode = setClickItemEpisode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry is captured per bind, so a recycled row always reports the entry it shows now,
        // not one it showed earlier.
        final MovieEpisode movieEpisode = movieEpisodes.get(position);
        holder.name.setText(movieEpisode.getEpi_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the row is bound, so
                // setting it after the rows exist still takes effect.
                if (setClickItemEpisode != null) setClickItemEpisode.ClickEpisode(movieEpisode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return movieEpisodes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.epi_name);
        }
    }
}
