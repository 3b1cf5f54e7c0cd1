/*
 * Serializable so a whole episode can travel in an Intent bundle under "episode"; epi_id either
 * steers the player choice through an "openload" test or is a fixed marker, and epi_server holds a
 * page or iframe URL.
 */
package movies.vip.dogmovies.model;

import java.io.Serializable;

public class MovieEpisode implements Serializable {
    public String epi_name;
    public String epi_id;
    public String epi_server;

    public String getEpi_name() {
        return epi_name;
    }

    public void setEpi_name(String epi_name) {
        this.epi_name = epi_name;
    }

    public String getEpi_id() {
        return epi_id;
    }

    public void setEpi_id(String epi_id) {
        this.epi_id = epi_id;
    }

    public String getEpi_server() {
        return epi_server;
    }

    public void setEpi_server(String epi_server) {
        this.epi_server = epi_server;
    }
}
