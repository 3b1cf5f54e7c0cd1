/*
 * Plain mutable holder whose single instance lives in the static CGlobal.appStatus, is filled once
 * from JSON and is read by later screens.
 */
package movies.vip.dogmovies.model;

/**
 * Remote configuration filled in by FlashActivity: status picks the first screen, isadmob picks
 * AdMob over StartApp, server is the scraping base URL.
 */
public class AppStatus {
    public String full;
    /**
     * Passed to StartAppSDK.init as the app id, or set as the AdMob ad unit id, depending on
     * isadmob.
     */
    public String banner;
    public boolean status;
    public boolean isadmob;
    public String server;
    /**
     * Read only by the play button that getInfo sets up in DetailActivity: true opens
     * WebPlayActivity, false opens VideoActivity.
     */
    public boolean isplay;

    public boolean isplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isadmob() {
        return isadmob;
    }

    public void setIsadmob(boolean isadmob) {
        this.isadmob = isadmob;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }
}
