package movies.vip.dogmovies;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import movies.vip.dogmovies.page_activity.FlashActivity;
import standin.StandInSite;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it starts: the splash on the stand-in site's config, then the screens it opens.
 */
public abstract class AppRun {
    public static StandInSite site;

    @BeforeClass
    public static void startSite() throws Exception {
        site = new StandInSite();
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds (the site's answers arrive on other threads).
     * The clock stands still, so no frame is drawn: lists are laid out by the tests.
     */
    public static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertTrue("timed out", condition.holds());
    }

    /** Launches the splash with the config that the query describes (see StandInSite.config). */
    public static FlashActivity splash(String configQuery) {
        System.setProperty("config.url", site.config(configQuery));
        return Robolectric.buildActivity(FlashActivity.class).setup().get();
    }

    /** Waits for the activity that a screen starts and runs it. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen as the splash opens it, with its home listing loaded. */
    public static MainActivity main(String configQuery) throws InterruptedException {
        MainActivity main = opened(splash(configQuery), MainActivity.class);
        waitForList(main);
        return main;
    }

    public static void waitForList(MainActivity main) throws InterruptedException {
        waitFor(() -> main.progressBar.getVisibility() == View.GONE);
    }

    /** Lays a view out at a phone's size, as a frame would. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
