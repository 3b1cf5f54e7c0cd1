/*
 * Splash screen that loads a remote JSON config, stores it in the static CGlobal.appStatus that
 * other screens read, and then opens the first real screen. onCreate first seeds the rate-prompt
 * flag and then calls getStatus. Its asynchronous callback parses the config and picks
 * MainActivity or PolicyActivity.
 */
package movies.vip.dogmovies.page_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import movies.vip.dogmovies.MainActivity;
import movies.vip.dogmovies.Network.DataConnec;
import movies.vip.dogmovies.Network.ToStringConverterFactory;
import movies.vip.dogmovies.R;
import movies.vip.dogmovies.model.AppStatus;
import movies.vip.dogmovies.model.CGlobal;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FlashActivity extends AppCompatActivity {
    @BindView(R.id.proAbout)
    ProgressBar progressBar;
    /**
     * The same "rate_data" preferences file that DetailActivity reads for its rate prompt.
     */
    SharedPreferences pre;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        pre = getSharedPreferences("rate_data", MODE_PRIVATE);
        // The flag reads "1" only when nothing is stored, so the first launch stores "NO", which
        // enables DetailActivity's prompt; a stored "YES" or "NO" is left unchanged.
        if (CGlobal.LayBienRate(pre).equals("1")) {
            CGlobal.KhoiTaoBienRate("NO", pre);
        }
        // The full URL overrides the base URL because getPlayAPI takes @Url. The system property
        // "config.url" points it at another config server.
        getStatus(System.getProperty("config.url", "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID"));
    }
    /**
     * Fetches the config text from url. The body must be a JSON object with the string keys
     * banner, full and server and the boolean keys status, isadmod and isplay.
     */
    public void getStatus(String url){
        // The builder requires a base URL even though the call made here passes its own.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://drive.google.com")
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        DataConnec dataConnec = retrofit.create(DataConnec.class);
        Call<String> call = dataConnec.getPlayAPI(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // An error status has no body, so it is handled as a failure.
                if (!response.isSuccess()) { onFailure(null); return; }
                String json = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // appStatus is replaced before any key is read. A missing key or a wrong type
                    // therefore throws part way through, leaves a partly filled object and keeps
                    // the splash screen open.
                    CGlobal.appStatus = new AppStatus();
                    CGlobal.appStatus.setBanner(jsonObject.getString("banner"));
                    CGlobal.appStatus.setFull(jsonObject.getString("full"));
                    CGlobal.appStatus.setStatus(jsonObject.getBoolean("status"));
                    // The ad network flag is read from the key spelled "isadmod".
                    CGlobal.appStatus.setIsadmob(jsonObject.getBoolean("isadmod"));
                    CGlobal.appStatus.setServer(jsonObject.getString("server"));
                    CGlobal.appStatus.setIsplay(jsonObject.getBoolean("isplay"));
                    // status true opens MainActivity, false opens PolicyActivity. The splash then
                    // finishes, so back leaves the app.
                    if (CGlobal.appStatus.isStatus()){
                        Intent intent = new Intent(FlashActivity.this,MainActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(FlashActivity.this,PolicyActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure or an error status leaves the user on the splash with no retry.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
