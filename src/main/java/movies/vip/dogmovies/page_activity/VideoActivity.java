/*
 * Plays one MovieEpisode that the launching Intent carries under "episode". Its epi_name becomes
 * the screen title. Its epi_server string is parsed as the URI for a VideoView with standard
 * playback controls, and playback starts as soon as the screen is created.
 */
package movies.vip.dogmovies.page_activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import movies.vip.dogmovies.R;
import movies.vip.dogmovies.model.MovieEpisode;

/**
 * Plays the epi_server address of the MovieEpisode under "episode" in a VideoView, titled with its
 * name.
 */
public class VideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Requires the Intent's extras to hold the entry; if they don't, creation fails here.
        MovieEpisode movieEpisode = (MovieEpisode) this.getIntent().getExtras().get("episode");
        setTitle(movieEpisode.getEpi_name());
        VideoView videoView = findViewById(R.id.video_play);
        videoView.setMediaController(new MediaController(this));
        // Only epi_server is used, so an entry without it cannot be played by this screen.
        videoView.setVideoURI(Uri.parse(movieEpisode.getEpi_server()));
        videoView.start();
    }
}
