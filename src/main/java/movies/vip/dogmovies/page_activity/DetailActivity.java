/*
 * Shows one movie's detail screen from a MovieItem passed in the Intent and turns scraped HTML
 * into playable entries. onCreate sets up ads according to CGlobal.appStatus, binds views and
 * creates the episode list and adapter. getInfo or getEpisode then fetch a page from the
 * configured server, parse it with Jsoup and append MovieEpisode items to that one shared list.
 * Exactly one entry reveals a play button over the backdrop, and any other count shows the episode
 * list. Either path starts WebPlayActivity or VideoActivity with the chosen episode serialized
 * under "episode".
 */
package movies.vip.dogmovies.page_activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import movies.vip.dogmovies.Network.DataConnec;
import movies.vip.dogmovies.Network.ToStringConverterFactory;
import movies.vip.dogmovies.R;
import movies.vip.dogmovies.custom_adapter.EpisodeAdapter;
import movies.vip.dogmovies.model.CGlobal;
import movies.vip.dogmovies.model.MovieEpisode;
import movies.vip.dogmovies.model.MovieItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DetailActivity extends AppCompatActivity {
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.detail_title)
    TextView detail_title;
    @BindView(R.id.detail_certification)
    TextView det_certification;
    @BindView(R.id.detail_released)
    TextView det_released;
    @BindView(R.id.detail_runtime)
    TextView det_runtime;
    @BindView(R.id.detail_language)
    TextView det_language;
    @BindView(R.id.detail_overview)
    TextView detail_overview;
    @BindView(R.id.cast_recycler)
    RecyclerView cast_recycler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lndetail)
    LinearLayout lnads;
    @BindView(R.id.backdropplay)
    ImageView backdropplay;
    @BindView(R.id.main_episode)
    RelativeLayout main_episode;
    @BindView(R.id.prodetail)
    ProgressBar progressBar;
    EpisodeAdapter episodeAdapter;
    /**
     * The same instance is handed to episodeAdapter, so adding to it and then calling
     * notifyDataSetChanged updates the list on screen.
     */
    List<MovieEpisode> movieEpisodes;
    MovieItem movieItem;
    boolean playwebview = false;
    /**
     * Needs CGlobal.appStatus to be set already by FlashActivity, because it is read before
     * anything else here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CGlobal.appStatus.isadmob())
        {
            StartAppSDK.init(this, CGlobal.appStatus.getBanner(), false);
            StartAppAd.disableSplash();
        }
        setContentView(R.layout.activity_detail);
        this.setTitle("");
        // Binding has to follow setContentView so the views exist, and it has to come before the
        // banner setup, which adds views to lnads.
        ButterKnife.bind(this);
        if (CGlobal.appStatus.isadmob())
        {
            setupBanner();
        }else {
            setUpStartAppBanner();
        }
        // Expects a MovieItem extra under "movie"; without any extras getExtras returns null and
        // this line throws.
        movieItem = (MovieItem) this.getIntent().getExtras().get("movie");
        // The backdrop URL is the poster URL with every "poster" replaced by "backdrop", so
        // .../poster/42.jpg becomes .../backdrop/42.jpg. Any exception, such as one from a null
        // poster URL, just leaves the image empty. Disk caching is turned off.
        try {
            Glide.with(getApplicationContext())
                    .load(movieItem.getMovie_img().replaceAll("poster","backdrop"))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(backdrop);
        }catch (Exception ex){
        }
        detail_title.setText(movieItem.getMovie_name());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // setUpRecycler must run before getInfo, because the callback appends to movieEpisodes and
        // notifies episodeAdapter, and both are created there.
        setUpRecycler();
        getInfo(movieItem.getMovie_url());
    }
    /**
     * Asks for a store rating only while the stored flag is "NO", which FlashActivity writes on
     * first launch. OK stores "YES", so the dialog never appears again. Cancel keeps "NO", so the
     * dialog appears again on later loads.
     */
    public void setUpRate(){
        final SharedPreferences pre = getSharedPreferences("rate_data", MODE_PRIVATE);
        if (CGlobal.LayBienRate(pre).equals("NO")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rate App");
            builder.setMessage("Please Rate App 5*");

            String positiveText = "OK";
            builder.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            CGlobal.KhoiTaoBienRate("YES",pre);
                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // The store page opens without staying in history, as its own document
                            // and in a separate task.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            // If no app handles market: links, the web store page is opened
                            // instead.
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        }
                    });
            String negativeText = "Cancel";
            builder.setNegativeButton(negativeText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog dialog = builder.create();
            // display dialog
            dialog.show();
        }
    }
    /**
     * Loads the movie page at movieItem's URL through a new Retrofit client on the configured
     * server and fills the episode list from it. Entries are appended and the list is never
     * cleared, so repeated calls add to earlier results.
     */
    public void getInfo(String url){
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CGlobal.appStatus.getServer())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        DataConnec connec = retrofit.create(DataConnec.class);
        Call<String> call = connec.getInfoUrl(movieItem.getMovie_url());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // An error status has no body, so it is handled as a failure.
                if (!response.isSuccess()) { onFailure(null); return; }
                String html = response.body();
                Document document = Jsoup.parse(html);
                // [class=desc] matches the whole class attribute, so only a div whose class is
                // exactly "desc" supplies the overview text.
                Element description = document.select("div[class=desc]").first();
                detail_overview.setText(description.text());
                document.select("a[class=thumb mvi-cover]").first();

                progressBar.setVisibility(View.GONE);
                Element serverList = document.select("div[class=server] ul").first();
                if (serverList == null){
                    Element iframe = document.select("iframe[allowfullscreen=true]").first();
                    MovieEpisode movieEpisode = new MovieEpisode();
                    movieEpisode.setEpi_name("PLAY");
                    movieEpisode.setEpi_id("PLAY");
                    movieEpisode.setEpi_server("http:" + iframe.attr("src"));
                    movieEpisodes.add(movieEpisode);
                }
                else {
                    // Each li becomes an entry named by its span title, with id "1" and URL equal
                    // to the server string plus the first link's href. They are joined as plain
                    // text, so a base ending in "/" followed by an href starting with "/" gives a
                    // double slash.
                    Elements items = serverList.select("li");
                    for (Element node: items){
                        MovieEpisode movieEpisode = new MovieEpisode();
                        movieEpisode.setEpi_name(node.select("span[class=name]").attr("title"));
                        // Neither "1" nor "PLAY" contains "openload", so tapping these entries in
                        // the list always goes to VideoActivity.
                        movieEpisode.setEpi_id("1");
                        movieEpisode.setEpi_server(CGlobal.appStatus.getServer()+node.select("a").first().attr("href"));
                        movieEpisodes.add(movieEpisode);
                    }
                }
                // A count of exactly one shows the play button; zero or several show the list, so
                // an empty result shows an empty list.
                if (movieEpisodes.size()==1){
                    backdropplay.setVisibility(View.VISIBLE);
                    backdropplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the list taps, this button picks the player from config:
                            // isplay true opens WebPlayActivity, and false opens VideoActivity.
                            if (CGlobal.appStatus.isplay()){
                                Intent intent = new Intent(DetailActivity.this,WebPlayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("episode", movieEpisodes.get(0));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else
                            {
                                Intent intent = new Intent(DetailActivity.this,VideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("episode", movieEpisodes.get(0));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                }else {
                    main_episode.setVisibility(View.VISIBLE);
                    episodeAdapter.notifyDataSetChanged();
                }
            }
            // Also called with null for an error status, so t may be null; it only hides the
            // progress bar and shows a toast.
            @Override
            public void onFailure(Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The toolbar up arrow closes this activity instead of navigating to a parent screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Loads an episode page at url and reads the links in the first les-content block of
     * server-10, or of server-1 if server-10 is absent. Server-10 links take their ids from
     * data-drive and keep url as the episode server. Server-1 links take their ids from
     * data-openload and leave epi_server unset. As in getInfo, entries are appended to the shared
     * list.
     */
    public void getEpisode(String url){
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CGlobal.appStatus.getServer())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        DataConnec dataConnec = retrofit.create(DataConnec.class);
        Call<String> call = dataConnec.getEpisode(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // An error status has no body, so it is handled as a failure.
                if (!response.isSuccess()) { onFailure(null); return; }
                String html = response.body();
                Document document = Jsoup.parse(html);
                Element server10 = document.select("div[id=server-10]").first();
                if (server10 == null){
                    Element server1 = document.select("div[id=server-1]").first();
                    Elements noidung = server1.select("div[class=les-content]").first().select("a");
                    for (Element node: noidung){
                        MovieEpisode movieEpisode = new MovieEpisode();
                        movieEpisode.setEpi_name(node.attr("title"));
                        movieEpisode.setEpi_id(node.attr("data-openload"));
                        movieEpisodes.add(movieEpisode);
                    }
                }else {
                    Elements noidung = server10.select("div[class=les-content]").first().select("a");
                    for (Element node: noidung){
                        MovieEpisode movieEpisode = new MovieEpisode();
                        movieEpisode.setEpi_name(node.attr("title"));
                        movieEpisode.setEpi_id(node.attr("data-drive"));
                        movieEpisode.setEpi_server(url);
                        movieEpisodes.add(movieEpisode);
                    }
                }
                if (movieEpisodes.size() == 1){
                    backdropplay.setVisibility(View.VISIBLE);
                    backdropplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only an id containing "openload" opens WebPlayActivity; any other
                            // id, such as a data-drive value without that text, opens
                            // VideoActivity.
                            if (movieEpisodes.get(0).getEpi_id().contains("openload"))
                            {
                                Intent intent = new Intent(DetailActivity.this,WebPlayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("episode", movieEpisodes.get(0));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(DetailActivity.this,VideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("episode", movieEpisodes.get(0));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                }else{
                    main_episode.setVisibility(View.VISIBLE);
                    episodeAdapter.notifyDataSetChanged();
                }
                // The rate prompt runs only after a successful episode load, once the progress bar
                // is hidden.
                progressBar.setVisibility(View.GONE);
                setUpRate();
            }

            @Override
            public void onFailure(Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Creates the list and adapter that getInfo and getEpisode later fill. A tap on a list entry
     * is routed by the same "openload" test on epi_id that getEpisode's play button uses.
     */
    public void setUpRecycler(){
        movieEpisodes = new ArrayList<MovieEpisode>();
        episodeAdapter = new EpisodeAdapter(getApplicationContext(),movieEpisodes);
        cast_recycler.setAdapter(episodeAdapter);
        episodeAdapter.setSetClickItemEpisode(new EpisodeAdapter.SetClickItemEpisode() {
            @Override
            public void ClickEpisode(MovieEpisode movieEpisode) {
                if (movieEpisode.getEpi_id().contains("openload"))
                {
                    Intent intent = new Intent(DetailActivity.this,WebPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("episode", movieEpisode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(DetailActivity.this,VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("episode", movieEpisode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        cast_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // With nested scrolling turned off, the list moves with its parent instead of scrolling on
        // its own.
        cast_recycler.setNestedScrollingEnabled(false);
    }
    /**
     * Adds a StartApp banner sized to its content into lnads; onCreate uses it when isadmob is
     * false, after StartAppSDK.init.
     */
    public void setUpStartAppBanner(){
        Banner bannerStandard = new Banner(this);
        LinearLayout.LayoutParams bannerParameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerStandard.setLayoutParams(bannerParameters);
        lnads.addView(bannerStandard);
    }
    /**
     * Builds a standard AdMob banner whose unit id is the config banner string. The size set just
     * above makes the size check pass, so the ad starts loading before the view is added to lnads.
     */
    public void setupBanner(){
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(CGlobal.appStatus.getBanner());
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        if (mAdView.getAdSize() != null) {
            mAdView.loadAd(adRequest);
        }
        lnads.addView(mAdView);
    }
}
