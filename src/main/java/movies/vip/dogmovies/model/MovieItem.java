package movies.vip.dogmovies.model;

import java.io.Serializable;

/**
 * One movie of a listing. Serializable so it can travel in an Intent bundle under "movie" to
 * DetailActivity.
 */
public class MovieItem implements Serializable {
    public String movie_name;
    public String movie_url;
    public String movie_img;

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public String getMovie_url() {
        return movie_url;
    }

    public void setMovie_url(String movie_url) {
        this.movie_url = movie_url;
    }

    public String getMovie_img() {
        return movie_img;
    }

    public void setMovie_img(String movie_img) {
        this.movie_img = movie_img;
    }
}
