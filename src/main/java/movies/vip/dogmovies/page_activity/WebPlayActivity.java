package movies.vip.dogmovies.page_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import movies.vip.dogmovies.R;
import movies.vip.dogmovies.model.MovieEpisode;

/**
 * Plays the MovieEpisode under "episode" in a WebView. An entry without epi_server (server-1)
 * carries its player address in epi_id.
 */
public class WebPlayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_play);
        MovieEpisode movieEpisode = (MovieEpisode) this.getIntent().getExtras().get("episode");
        String url = movieEpisode.getEpi_server() != null ? movieEpisode.getEpi_server() : movieEpisode.getEpi_id();
        WebView webView = findViewById(R.id.web_play);
        // Embedded players need JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
