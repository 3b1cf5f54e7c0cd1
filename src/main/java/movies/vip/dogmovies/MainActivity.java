/*
 * Shows a grid of movies scraped from HTML pages on the server held by appStatus, and lets the
 * drawer, the toolbar menu and the search box choose which listing to load. Each load goes through
 * setData, or setDataHome for the front page. These fetch the page as a raw string with Retrofit,
 * turn every figure element into a MovieItem with Jsoup, and append the items to the movieItems
 * list that the adapter displays. The fields key_movie and page hold the current listing path and
 * page number, which the adapter's load-more callback advances. Tapping a card opens
 * DetailActivity, and banner and interstitial ads come from AdMob or StartApp depending on
 * appStatus.isadmob().
 */
package movies.vip.dogmovies;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import movies.vip.dogmovies.Network.DataConnec;
import movies.vip.dogmovies.Network.ToStringConverterFactory;
import movies.vip.dogmovies.custom_adapter.MovieAdapter;
import movies.vip.dogmovies.model.MovieItem;
import movies.vip.dogmovies.page_activity.DetailActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import static movies.vip.dogmovies.model.CGlobal.appStatus;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended to in place
     * and never replaced.
     */
    List<MovieItem> movieItems;
    MovieAdapter movieAdapter;
    /**
     * One-based page number of the current category listing. Category picks reset it to 1 and
     * load-more increments it.
     */
    int page = 1;
    /**
     * Path after the server address for the current category. An empty value means there is
     * nothing to page through.
     */
    String key_movie="";

    /// admob
    InterstitialAd mInterstitialAd;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView nav_view;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.proHome)
    ProgressBar progressBar;

    @BindView(R.id.searh_movies)
    SearchView searchView;

    @BindView(R.id.lnAds)
    LinearLayout lads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On the StartApp path the SDK is initialised with the id from appStatus.getBanner() and
        // its splash ad is turned off.
        if(!appStatus.isadmob()) {
            StartAppSDK.init(this, appStatus.getBanner(), false);
            StartAppAd.disableSplash();
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this
                ,drawer
                ,toolbar
                ,R.string.navigation_drawer_open
                ,R.string.navigation_drawer_close);
        // syncState makes the toolbar's drawer icon match whether the drawer is open or closed.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The ad network is picked once per launch from appStatus.isadmob(). The interstitial only
        // exists on the AdMob path, so ShowADS must keep checking the same flag.
        if(!appStatus.isadmob()) setUpStartAppBanner();
        else {
            setupBanner();
            CreateAdmob();
        }


        TimKiem();
        nav_view.setNavigationItemSelectedListener(this);
        // setUpRecycler must run before setDataHome and before any search, because both write into
        // movieItems, which is created there.
        setUpRecycler();
        setDataHome();
    }

    public void TimKiem(){
        searchView = findViewById(R.id.searh_movies);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is percent-encoded so spaces and symbols survive in the URL; for
                // example "star wars" is sent as keyword=star%20wars.
                String url = appStatus.getServer()+"search.html?keyword="+Uri.encode(query);
                key_movie="";
                movieItems.clear();
                setData(url);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }
    /**
     * On AdMob a ready interstitial is shown. Otherwise a fresh one is requested, so a later call
     * can show it. On StartApp the ad is requested and shown in one call.
     */
    public void ShowADS() {
        if(appStatus.isadmob()) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                CreateAdmob();
            }
        }
        else StartAppAd.showAd(getApplicationContext());
    }

    /**
     * Takes a full URL and loads it asynchronously, appending the parsed movies to movieItems
     * without clearing them, so callers that start a new listing clear the list first. A new
     * Retrofit instance is built on every call, and ToStringConverterFactory hands back the body
     * as plain HTML.
     */
    public void setData(String url){


        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(appStatus.getServer())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        DataConnec dataConnec= retrofit.create(DataConnec.class);
        Call<String> call = dataConnec.getData(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // An error status has no body, so it is handled as a failure.
                if (!response.isSuccess()) { onFailure(null); return; }
                String html =response.body();

                org.jsoup.nodes.Document doc = Jsoup.parse(html);
                // Each figure element is one movie card. The name comes from the img alt, the
                // detail link from the first anchor's href put after the server address, and the
                // poster from the img src.
                Elements elements = doc.select("figure");
                for (Element item:elements){
                    Element nodeA= item.select("a").first();
                    Element nodeImg= item.select("img").first();
                    MovieItem movieItem= new MovieItem();

                    movieItem.setMovie_name(nodeImg.attr("alt"));
                    movieItem.setMovie_url(appStatus.getServer()+nodeA.attr("href"));
                    // Prefixing "http:" turns a protocol-relative src, which begins with two
                    // slashes, into a full http URL.
                    movieItem.setMovie_img("http:"+nodeImg.attr("src"));
                    movieItems.add(movieItem);

                }
                // A single full refresh after the loop covers all appended items at once.
                movieAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Loads the server root into the grid, in the same way as setData. key_movie stays empty here,
     * so the front page is never paged by load-more.
     */
    public void setDataHome(){
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(appStatus.getServer())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        DataConnec dataConnec= retrofit.create(DataConnec.class);
        Call<String> call = dataConnec.getData(appStatus.getServer());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // An error status has no body, so it is handled as a failure.
                if (!response.isSuccess()) { onFailure(null); return; }
                String html =response.body();

                org.jsoup.nodes.Document doc = Jsoup.parse(html);
                Elements elements = doc.select("figure");
                for (Element item:elements){
                    Element nodeA= item.select("a").first();
                    Element nodeImg= item.select("img").first();
                    MovieItem movieItem= new MovieItem();

                    movieItem.setMovie_name(nodeImg.attr("alt"));
                    movieItem.setMovie_url(appStatus.getServer()+nodeA.attr("href"));
                    movieItem.setMovie_img("http:"+nodeImg.attr("src"));
                    movieItems.add(movieItem);

                }
                movieAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the list and adapter, wires the item-click and load-more callbacks, and picks the
     * grid's column count.
     */
    public void setUpRecycler(){

        movieItems =new ArrayList<>();
        movieAdapter= new MovieAdapter(movieItems,getApplicationContext());
        recyclerView.setAdapter(movieAdapter);

        movieAdapter.setClickListener(new MovieAdapter.ClickListener() {
            @Override
            public void setItemClick(MovieItem movieItem) {
                Intent intent = new Intent(MainActivity.this,DetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped MovieItem goes to DetailActivity as a Serializable extra under the
                // key "movie".
                bundle.putSerializable("movie",movieItem);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        movieAdapter.setOnLoader(new MovieAdapter.OnLoader() {
            @Override
            public void loadMore() {
                // Paging starts only after a drawer or menu category has set key_movie. A search
                // clears it, so search results are not paged.
                if(key_movie.equals(""))return;
                // page is increased before the URL is built. With key_movie "kind/movies.html" and
                // page 1, the next call requests server + "kind/movies.html?page=2".
                page++;
                String url = appStatus.getServer()+key_movie+"?page="+page;
                setData(url);
                // An ad follows every third loaded page, at pages 3, 6, 9 and so on.
                if(page % 3==0) ShowADS();
            }
        });






        // Column counts are read once here: a tablet gets 6 in portrait and 8 in landscape, a
        // phone 3 and 5.
        boolean tabletSize =getResources().getBoolean(R.bool.isTablet);
        if(tabletSize){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            else {
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(8, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        }
        else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same genre menu feeds both the toolbar and the drawer's genre popup.
        getMenuInflater().inflate(R.menu.cate_genre, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        // A toolbar genre pick also starts a new listing. Titles are lowercased, so "Drama" gives
        // server + "/genre/drama.html?page=1", and an ad follows every pick.
        page =1;
        movieItems.clear();
        key_movie= "/genre/"+item.getTitle().toString().toLowerCase()+".html";
        String url= appStatus.getServer()+key_movie+"?page="+page;
        setData(url);
        ShowADS();
        // The result of the base implementation is returned, not true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A fixed category sets key_movie, then the shared block below reloads it from page 1 and
     * shows an ad. The genre item sets key_type instead, skipping that block, and its popup does
     * the loading, without an ad, when a genre is picked.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        String url;
        boolean key_type = false;
        switch (id){
                // Any id not listed here leaves key_movie unchanged, so the current listing
                // reloads from page 1.
                case R.id.nav_cinema: key_movie= "kind/cinema-movies.html";
                break;
                case R.id.nav_moviesnew: key_movie= "kind/movies.html";
                break;
                case R.id.nav_mostwatched: key_movie= "popular.html";
                break;
                case R.id.nav_tvseries: key_movie= "kind/tv-series.html";
                break;
                case R.id.nav_latest: key_movie= "latest/movies.html";
                break;
                case R.id.nav_Genne:
                    key_type= true;
                    PopupMenu popup = new PopupMenu(this, toolbar);
                    MenuInflater inflater=popup.getMenuInflater();
                    inflater.inflate(R.menu.cate_genre,popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            page =1;
                            movieItems.clear();
                            // For a title "Action" this gives "genre/action.html" and a request
                            // for server + "genre/action.html?page=1".
                            key_movie= "genre/"+item.getTitle().toString().toLowerCase()+".html";
                            String url= appStatus.getServer()+key_movie+"?page="+page;
                            setData(url);
                            return true;
                        }
                    });
                    popup.show();
        }
        if(!key_type) {
            page =1;
            movieItems.clear();
            url = appStatus.getServer() + key_movie + "?page=" + page;
            setData(url);
            ShowADS();
        }
        // The drawer closes on both paths. The genre popup, anchored to the toolbar, stays open.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void setUpStartAppBanner()
    {
        // The StartApp banner is placed in the lnAds container at its own wrapped size.
        Banner banner = new Banner(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(layoutParams);
        lads.addView(banner);
    }
    /**
     * Loading finishes asynchronously, so isLoaded stays false until the ad arrives.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Each call replaces mInterstitialAd with a new instance using the unit id from
     * appStatus.getFull(). On the AdMob path it must run before ShowADS, which reads the field,
     * and onCreate does this.
     */
    public void CreateAdmob(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(appStatus.getFull());
        requestNewInterstitial();
    }
    public void setupBanner(){
        // The size and unit id are set before loadAd, since the AdView needs both to load a
        // request.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(appStatus.getBanner());
        AdRequest adRequest = new AdRequest.Builder().build();

        if (mAdView.getAdSize() != null) mAdView.loadAd(adRequest);

        lads.addView(mAdView);
    }
}
