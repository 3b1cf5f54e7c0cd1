/*
 * Retrofit interface whose calls all return the response body as a String; most take a full @Url
 * that replaces the base URL, getInfo fills a path under it, and getPlayJSON also sends a Referer
 * header.
 */
package movies.vip.dogmovies.Network;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Url;

public interface DataConnec {
    @GET
    Call<String> getData(@Url String url);

    @GET("/")
    Call<String> getDataHome();

    @GET
    Call<String> getPlayAPI(@Url String url);

    @GET("/ajax/movie_details/{id_movie}.html")
    Call<String> getInfo(@Path("id_movie")String id_movie);

    @GET
    Call<String> getInfoUrl(@Url String url);

    @GET
    Call<String> getEpisode(@Url String url);

    @GET
    Call<String> getPlayJSON(@Header("Referer") String value,@Url String url);
}
