/*
 * Robolectric tests of the main screen, run against the pages that StandInSite serves. They cover
 * the home grid, search, failing servers, drawer and toolbar categories, paging, opening a movie,
 * the back key, the two ad paths and unbinding. Each test starts the app through the splash with a
 * config query and waits for the first listing. names and listed turn the site's data and the
 * screen's list into name lists that can be compared directly. No frames are drawn, so the tests
 * lay out the RecyclerView themselves to create rows and trigger paging, and settle finishes the
 * drawer's slide.
 */
package movies.vip.dogmovies;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import movies.vip.dogmovies.model.MovieItem;
import movies.vip.dogmovies.page_activity.DetailActivity;
import standin.StandInSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppRun, so one site serves every test in the class and stops afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppRun {
    /**
     * Site movies in their listing order, compared against the screen's list, which keeps the
     * order of the page.
     */
    static List<String> names(List<StandInSite.Movie> movies) {
        List<String> names = new ArrayList<>();
        for (StandInSite.Movie m : movies) names.add(m.name);
        return names;
    }

    static List<String> listed(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (MovieItem item : main.movieItems) names.add(item.getMovie_name());
        return names;
    }

    /** The list starts with page 1 of the listing (a laid out list may go on with page 2). */
    static void startsWithFirstPage(String key, MainActivity main) {
        List<String> all = names(site.listing(key));
        // Page 1 is the first PAGE_SIZE names, or all of them when the listing is shorter. The
        // screen's list must hold at least that many names, and only its first ones are compared.
        // For example, with a PAGE_SIZE of 10 and 25 names, the first 10 names must lead the list,
        // while later names loaded through paging are ignored.
        List<String> first = all.subList(0, Math.min(StandInSite.PAGE_SIZE, all.size()));
        assertEquals(key, first, listed(main).subList(0, Math.min(first.size(), main.movieItems.size())));
    }

    /** Lets the drawer's slide finish: a frame's draw would run computeScroll. */
    static void settle(MainActivity main) {
        // idleFor moves the clock past the slide's duration. computeScroll then moves the drawer
        // to its end position, and the last idle runs callbacks posted by that move.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        main.drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeListsEachFigureAsAGridItem() throws Exception {
        MainActivity main = main("");
        // The home listing holds every site movie in the site's order and loads nothing beyond it.
        assertEquals(names(site.movies), listed(main));
        layOut(main.recyclerView);
        View first = main.recyclerView.getChildAt(0);
        assertEquals("The Dog King", ((TextView) first.findViewById(R.id.movie_name)).getText().toString());
        MovieItem item = main.movieItems.get(0);
        assertEquals(site.address + "movie/dog-king.html", item.getMovie_url());
        assertEquals("http:" + site.address.substring(5) + "poster/dog-king.png", item.getMovie_img());
        // Reaching the end of the home listing loads nothing more.
        assertEquals(1, main.page);
    }

    @Test
    public void searchReplacesTheList() throws Exception {
        MainActivity main = main("");
        // Passing true submits the query, which replaces the list with the search results.
        main.searchView.setQuery("bark", true);
        waitForList(main);
        assertEquals(Arrays.asList("Bark at Night"), listed(main));
    }

    @Test
    public void errorsAndFailuresHideTheSpinnerWithAMessage() throws Exception {
        // First every page is missing (404), then the server is not there at all.
        for (String server : new String[]{site.address + "gone/", "http://127.0.0.1:1/"}) {
            // The server address comes through the config query, so the splash and the main screen
            // use the failing address from the start. Both the first listing and a later search
            // must toast and leave the list empty.
            MainActivity main = main("server=" + server);
            assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
            // Cleared so that the search's assertion cannot pass on the first load's toast.
            ShadowToast.reset();
            main.searchView.setQuery("bark", true);
            waitForList(main);
            assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
            assertTrue(main.movieItems.isEmpty());
        }
    }

    @Test
    public void drawerCategoriesLoadTheirFirstPageWithAnAd() throws Exception {
        MainActivity main = main("");
        // ids and keys pair by index: each drawer entry must load the listing whose key sits at
        // the same position.
        int[] ids = {R.id.nav_cinema, R.id.nav_moviesnew, R.id.nav_mostwatched, R.id.nav_tvseries, R.id.nav_latest};
        String[] keys = {"kind/cinema-movies", "kind/movies", "popular", "kind/tv-series", "latest/movies"};
        for (int i = 0; i < ids.length; i++) {
            // Opened without animation, so the pick has an open drawer to close and the check
            // after settle means something.
            main.drawer.openDrawer(GravityCompat.START, false);
            // StartAppAd.shown counts shows, so each category pick must add exactly one.
            int ads = StartAppAd.shown;
            main.nav_view.getMenu().performIdentifierAction(ids[i], 0);
            assertEquals(ads + 1, StartAppAd.shown);
            settle(main);
            assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
            waitForList(main);
            startsWithFirstPage(keys[i], main);
        }
    }

    @Test
    public void drawerGenrePopupLoadsThePickedGenre() throws Exception {
        MainActivity main = main("");
        main.nav_view.getMenu().performIdentifierAction(R.id.nav_Genne, 0);
        // The genre entry opens a popup list. Clicking its first row must load the action genre.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 0, 0);
        waitForList(main);
        startsWithFirstPage("genre/action", main);
    }

    @Test
    public void toolbarGenreMenuLoadsThePickedGenreWithAnAd() throws Exception {
        MainActivity main = main("");
        int ads = StartAppAd.shown;
        main.toolbar.getMenu().performIdentifierAction(R.id.genre_drama, 0);
        assertEquals(ads + 1, StartAppAd.shown);
        waitForList(main);
        startsWithFirstPage("genre/drama", main);
    }

    @Test
    public void reachingTheEndLoadsNextPagesUntilOneIsEmpty() throws Exception {
        MainActivity main = main("");
        int ads = StartAppAd.shown;
        main.nav_view.getMenu().performIdentifierAction(R.id.nav_moviesnew, 0);
        // Each round waits for the current load and then lays out the list. Layout binds the last
        // row, which asks for the next page. Six rounds cover the pick, pages 2 and 3, and the
        // empty page 4 that ends paging.
        for (int i = 0; i < 6; i++) {
            waitForList(main);
            layOut(main.recyclerView);
        }
        assertEquals(names(site.listing("kind/movies")), listed(main));
        // Pages 2, 3 and an empty 4th were asked for; the ad came with the pick and at page 3.
        assertEquals(4, main.page);
        // Two shows in total: one for the menu pick and one when page 3 was asked for.
        assertEquals(ads + 2, StartAppAd.shown);

        // A search's results are not paged on with the category.
        site.requested.clear();
        main.searchView.setQuery("bark", true);
        waitForList(main);
        // Laying out the search results binds their last row. The second wait lets any request
        // that this triggers finish before the log is checked.
        layOut(main.recyclerView);
        waitForList(main);
        assertFalse(site.requested.contains("kind/movies.html"));
    }

    @Test
    public void itemClickOpensTheMovie() throws Exception {
        MainActivity main = main("");
        layOut(main.recyclerView);
        // Child 1 is the second home item. Its click must pass that MovieItem to DetailActivity
        // under "movie".
        main.recyclerView.getChildAt(1).performClick();
        DetailActivity detail = opened(main, DetailActivity.class);
        MovieItem movie = (MovieItem) detail.getIntent().getExtras().get("movie");
        assertEquals("Bark at Night", movie.getMovie_name());
    }

    @Test
    public void backClosesTheDrawerFirst() throws Exception {
        MainActivity main = main("");
        main.drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer. The activity finishes on the second
        // one.
        main.onBackPressed();
        settle(main);
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startAppPathShowsItsBanner() throws Exception {
        MainActivity main = main("");
        // The default config takes the StartApp path: the SDK receives the banner id, its splash
        // is off, a Banner fills lads and no AdMob interstitial is created.
        assertEquals("banner-id", StartAppSDK.appId);
        assertTrue(StartAppAd.splashDisabled);
        assertTrue(main.lads.getChildAt(0) instanceof Banner);
        assertNull(main.mInterstitialAd);
    }

    @Test
    public void adMobPathShowsALoadedInterstitialElseMakesANewOne() throws Exception {
        // isadmod=true switches to AdMob: a banner AdView that has been sent a request, and an
        // interstitial with the full-screen id that is already loaded.
        MainActivity main = main("isadmod=true");
        AdView banner = (AdView) main.lads.getChildAt(0);
        assertEquals("banner-id", banner.adUnitId);
        assertTrue(banner.request != null);
        InterstitialAd first = main.mInterstitialAd;
        assertEquals("full-id", first.adUnitId);
        assertTrue(first.isLoaded());

        main.nav_view.getMenu().performIdentifierAction(R.id.nav_cinema, 0);
        // A loaded interstitial is shown on the pick and kept as the current one.
        assertEquals(1, first.shown);
        assertEquals(first, main.mInterstitialAd);

        // Shown once, it is no longer loaded: the next ad makes and asks for a new one.
        main.nav_view.getMenu().performIdentifierAction(R.id.nav_latest, 0);
        assertEquals(1, first.shown);
        assertNotSame(first, main.mInterstitialAd);
        assertEquals("full-id", main.mInterstitialAd.adUnitId);
    }

    @Test
    public void unbindClearsTheBoundViews() throws Exception {
        MainActivity main = main("");
        // Binding again produces a fresh Unbinder over the same fields. Unbinding it nulls them,
        // and a second unbind must throw IllegalStateException.
        Unbinder unbinder = ButterKnife.bind(main);
        unbinder.unbind();
        assertNull(main.drawer);
        assertNull(main.recyclerView);
        assertNull(main.lads);
        try {
            unbinder.unbind();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
