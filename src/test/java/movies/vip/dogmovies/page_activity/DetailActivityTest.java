/*
 * Robolectric tests of the detail screen and the players it opens. detail starts the app, lays out
 * the home grid, clicks one item and waits until DetailActivity has loaded its page. clickEntry
 * lays out the entry list and clicks one row. The tests cover a list of server links played in the
 * VideoView, the play overlay for a single entry, and the isplay choice between the web and video
 * players. They also cover reading episodes from server-10 versus server-1 together with the
 * rating prompt, a missing page, and the up button.
 */
package movies.vip.dogmovies.page_activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import movies.vip.dogmovies.AppRun;
import movies.vip.dogmovies.MainActivity;
import movies.vip.dogmovies.R;
import movies.vip.dogmovies.model.CGlobal;
import movies.vip.dogmovies.model.MovieEpisode;
import movies.vip.dogmovies.model.MovieItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppRun for the shared site, the splash launch and the wait helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends AppRun {
    /** The detail screen of the home list's item at index, opened by its click, with its page loaded. */
    static DetailActivity detail(String configQuery, int index) throws Exception {
        MainActivity main = main(configQuery);
        // Looked up by id rather than through a bound field. layOut creates the rows so that the
        // click has a child to hit.
        View list = main.findViewById(R.id.recycler);
        layOut(list);
        ((android.view.ViewGroup) list).getChildAt(index).performClick();
        DetailActivity detail = opened(main, DetailActivity.class);
        waitFor(() -> detail.progressBar.getVisibility() == View.GONE);
        return detail;
    }

    static void clickEntry(DetailActivity detail, int index) {
        // cast_recycler holds the entry rows on this screen, and laying it out creates them for
        // the click.
        layOut(detail.cast_recycler);
        detail.cast_recycler.getChildAt(index).performClick();
    }

    @Test
    public void serverLinksAreListedAndPlayInTheVideoPlayer() throws Exception {
        DetailActivity detail = detail("", 1);
        assertEquals("Bark at Night", detail.detail_title.getText().toString());
        assertEquals(site.movies.get(1).description, detail.detail_overview.getText().toString());
        // The backdrop is fetched in the background. A second of clock time plus waiting until the
        // site has received the backdrop request lets that fetch run before the overlay is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        waitFor(() -> site.requested.contains("backdrop/bark-night.png"));
        // Two entries show the list and hide the play overlay.
        assertEquals(View.GONE, detail.backdropplay.getVisibility());
        assertEquals(View.VISIBLE, detail.main_episode.getVisibility());
        assertEquals(2, detail.movieEpisodes.size());

        clickEntry(detail, 1);
        VideoActivity video = opened(detail, VideoActivity.class);
        // The second entry is named SD, and its server address goes straight to the VideoView.
        assertEquals("SD", video.getTitle().toString());
        VideoView view = (VideoView) video.findViewById(R.id.video_play);
        assertEquals(site.address + "video/bark-night/2.mp4", shadowOf(view).getVideoURIString());
    }

    @Test
    public void oneEntryShowsThePlayOverlayAndIsplayPicksThePlayer() throws Exception {
        DetailActivity detail = detail("", 0);
        assertTrue(detail.lnads.getChildAt(0) instanceof Banner);
        // A single entry shows the play overlay instead of the list. By default, clicking it opens
        // the web player at the entry's embed address.
        assertEquals(View.VISIBLE, detail.backdropplay.getVisibility());
        assertEquals(View.GONE, detail.main_episode.getVisibility());
        detail.backdropplay.performClick();
        WebPlayActivity web = opened(detail, WebPlayActivity.class);
        WebView view = (WebView) web.findViewById(R.id.web_play);
        assertEquals("http:" + site.address.substring(5) + "embed/dog-king", shadowOf(view).getLastLoadedUrl());

        // isplay=false sends the same click to the video player instead, and isadmod=true puts an
        // AdView in lnads.
        detail = detail("isplay=false&isadmod=true", 0);
        assertTrue(detail.lnads.getChildAt(0) instanceof AdView);
        detail.backdropplay.performClick();
        opened(detail, VideoActivity.class);
    }

    @Test
    public void getEpisodePrefersServer10ThenAsksForARating() throws Exception {
        DetailActivity detail = detail("", 5);
        String server10 = site.address + "episode/howl-house-10.html";
        detail.getEpisode(server10);
        // Item 5 already lists three entries. Reading server-10 appends three more, so the list
        // reaches 6 and index 3 is the first new entry. Server-1 later brings it to 9, with index
        // 6 first.
        waitFor(() -> detail.movieEpisodes.size() == 6);
        MovieEpisode episode = detail.movieEpisodes.get(3);
        assertEquals("drive-howl-house-1", episode.getEpi_id());
        assertEquals(server10, episode.getEpi_server());
        // Loading episodes shows a rating dialog. Its negative button stores NO in rate_data.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NO", CGlobal.LayBienRate(detail.getSharedPreferences("rate_data", Context.MODE_PRIVATE)));

        // Without server-10 the server-1 links are read; Cancel brought the prompt back.
        detail.getEpisode(site.address + "episode/howl-house-1.html");
        waitFor(() -> detail.movieEpisodes.size() == 9);
        episode = detail.movieEpisodes.get(6);
        assertEquals(site.address + "openload/howl-house/1", episode.getEpi_id());
        assertNull(episode.getEpi_server());
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt shows again after Cancel. The positive button stores YES and opens the app's
        // store page.
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YES", CGlobal.LayBienRate(detail.getSharedPreferences("rate_data", Context.MODE_PRIVATE)));
        Intent market = shadowOf(detail).getNextStartedActivity();
        assertEquals("market://details?id=movies.vip.dogmovies", market.getDataString());

        // An openload id plays in the web player, from its id.
        clickEntry(detail, 6);
        WebPlayActivity web = opened(detail, WebPlayActivity.class);
        WebView view = (WebView) web.findViewById(R.id.web_play);
        assertEquals(episode.getEpi_id(), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aMissingPageHidesTheSpinnerWithAMessage() throws Exception {
        main("");
        // A hand-built movie with only an address opens a missing page directly. Both the page
        // load and the episode load must hide the spinner and toast.
        MovieItem gone = new MovieItem();
        gone.setMovie_url(site.address + "movie/gone.html");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("movie", gone)).setup().get();
        waitFor(() -> detail.progressBar.getVisibility() == View.GONE);
        assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
        // Cleared so that the episode load's toast is checked on its own.
        ShadowToast.reset();
        detail.getEpisode(site.address + "episode/gone-10.html");
        waitFor(() -> detail.progressBar.getVisibility() == View.GONE);
        assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.movieEpisodes.isEmpty());
    }

    @Test
    public void upFinishesTheScreen() throws Exception {
        DetailActivity detail = detail("", 0);
        // The toolbar's home item must finish the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}
