package movies.vip.dogmovies.page_activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import movies.vip.dogmovies.AppRun;
import movies.vip.dogmovies.MainActivity;
import movies.vip.dogmovies.R;
import movies.vip.dogmovies.model.CGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest extends AppRun {
    /**
     * The private "rate_data" preferences, where CGlobal keeps the rate flag that these tests read
     * and set.
     */
    SharedPreferences rate() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rate_data", Context.MODE_PRIVATE);
    }

    @Test
    public void goodConfigOpensMainAndArmsTheRatePrompt() throws Exception {
        FlashActivity flash = splash("");
        assertEquals("NO", CGlobal.LayBienRate(rate()));
        opened(flash, MainActivity.class);
        assertEquals(site.address, CGlobal.appStatus.getServer());
        assertEquals("banner-id", CGlobal.appStatus.getBanner());
        assertEquals("full-id", CGlobal.appStatus.getFull());

        // A later launch keeps a stored "YES".
        CGlobal.KhoiTaoBienRate("YES", rate());
        splash("");
        assertEquals("YES", CGlobal.LayBienRate(rate()));
    }

    @Test
    public void statusFalseOpensThePolicy() throws Exception {
        PolicyActivity policy = opened(splash("status=false"), PolicyActivity.class);
        ViewGroup content = (ViewGroup) policy.findViewById(android.R.id.content);
        // Reads the first child of the content root's first child as the policy TextView, so a
        // change to that layout's nesting breaks this cast.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(policy.getString(R.string.policy), text.getText().toString());
    }

    @Test
    public void configMissingAKeyOrAnErrorStatusLeavesTheSplashUp() throws Exception {
        // With "omit=isplay", configJson drops that key. "missing.json" is neither config.json nor
        // a ".html" listing, so page returns null and the site answers 404.
        for (String config : new String[]{site.config("omit=isplay"), site.address + "missing.json"}) {
            site.requested.clear();
            System.setProperty("config.url", config);
            FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
            // Waits until the site has logged a request, then sleeps 300 ms and idles the main
            // looper, so any start the response would trigger has run before the asserts.
            waitFor(() -> !site.requested.isEmpty());
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(flash).getNextStartedActivity());
            assertFalse(flash.isFinishing());
        }
    }
}
