package movies.vip.dogmovies.page_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import movies.vip.dogmovies.R;

/**
 * Shown instead of the main screen when the remote config's status is false: the app's policy.
 */
public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
