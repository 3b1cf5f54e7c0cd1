package movies.vip.dogmovies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import movies.vip.dogmovies.model.MovieItem;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README), not a test: serves the stand-in site, launches the splash on its
 * config, prints the names that the main screen lists and writes a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppRun {
    @Test
    public void start() throws Exception {
        MainActivity main = main("");
        View screen = main.getWindow().getDecorView();
        waitFor(() -> ((ImageView) main.recyclerView.getChildAt(0).findViewById(R.id.movie_img)).getDrawable() != null);
        for (MovieItem item : main.movieItems) System.out.println(item.getMovie_name());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the main screen: target/main-screen.png");
    }
}
