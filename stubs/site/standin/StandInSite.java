// Stand-in for the movie site and the config server that the app reads, which can't be had here.
// It serves on 127.0.0.1, on a free port, pages built from the data file stubs/site/movies.txt:
// the home page, search, listings with ?page=N, movie pages, episode pages, posters and backdrops,
// and the JSON config, whose "server" is this site's own address.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Reads the movie list once at construction, starts an HTTP server on a free local port, and
 * answers every request through handle. handle records the path in requested, parses the query
 * into a map, and then serves one of three things: the JSON config, a PNG image, or an HTML page
 * from page, or a 404 when page returns null. Listings are cut into pages of PAGE_SIZE movies.
 * Every page links its posters and players back to this server's own address.
 */
public class StandInSite implements HttpHandler {
    public static final int PAGE_SIZE = 3;

    public static class Movie {
        public String slug, name, description;
        public List<String> listings, links;
    }

    public final List<Movie> movies = new ArrayList<>();
    /** Each path asked for, in order. */
    public final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    final HttpServer server;
    public final String address;

    public StandInSite() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/site/movies.txt"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            String[] f = line.split("\\|");
            Movie m = new Movie();
            m.slug = f[0];
            m.name = f[1];
            m.listings = Arrays.asList(f[2].split(" "));
            m.description = f[3];
            m.links = f[4].equals("iframe") ? new ArrayList<String>() : Arrays.asList(f[4].split(","));
            movies.add(m);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The config address; each query parameter key=value sets that key, omit=key leaves it out. */
    public String config(String query) {
        return address + "config.json?" + query;
    }

    /** The movies of a listing, such as "kind/movies" or "genre/action", in the data file's order. */
    public List<Movie> listing(String key) {
        List<Movie> found = new ArrayList<>();
        for (Movie m : movies) if (m.listings.contains(key)) found.add(m);
        return found;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // A path that starts with "//" is read by URI as an authority: put it back into the path.
        URI uri = exchange.getRequestURI();
        String path = ((uri.getAuthority() == null ? "" : "/" + uri.getAuthority()) + uri.getPath())
                .replaceAll("/+", "/").substring(1);
        requested.add(path);
        Map<String, String> query = new LinkedHashMap<>();
        String raw = uri.getQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String type = "text/html; charset=utf-8";
        byte[] body;
        if (path.equals("config.json")) {
            type = "application/json";
            body = configJson(query).getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("(poster|backdrop)/[^/]+\\.png") && find(slugOf(path)) != null) {
            type = "image/png";
            body = image(path.startsWith("poster") ? 60 : 160, 90, slugOf(path).hashCode());
        } else {
            String html = page(path, query);
            if (html == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = html.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    String page(String path, Map<String, String> query) {
        if (path.isEmpty()) return listPage(movies);
        if (path.equals("search.html")) {
            String keyword = query.containsKey("keyword") ? query.get("keyword").toLowerCase() : "";
            List<Movie> found = new ArrayList<>();
            for (Movie m : movies) if (m.name.toLowerCase().contains(keyword)) found.add(m);
            return listPage(found);
        }
        if (path.startsWith("movie/")) {
            Movie m = find(slugOf(path));
            return m == null ? null : moviePage(m);
        }
        if (path.matches("episode/.+-(10|1)\\.html")) {
            String name = slugOf(path);
            Movie m = find(name.substring(0, name.lastIndexOf('-')));
            return m == null || m.links.isEmpty() ? null : episodePage(m, name.endsWith("-10"));
        }
        if (path.endsWith(".html")) {
            List<Movie> all = listing(path.substring(0, path.length() - ".html".length()));
            if (all.isEmpty()) return null;
            int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
            int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
            return listPage(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        }
        return null;
    }

    String listPage(List<Movie> list) {
        StringBuilder html = new StringBuilder("<html><body><div class=\"movies-list\">");
        for (Movie m : list) {
            html.append("<figure><a href=\"movie/").append(m.slug).append(".html\">")
                    .append("<img src=\"").append(address.substring("http:".length())).append("poster/").append(m.slug)
                    .append(".png\" alt=\"").append(m.name).append("\"></a></figure>");
        }
        return html.append("</div></body></html>").toString();
    }

    String moviePage(Movie m) {
        StringBuilder html = new StringBuilder("<html><body><div class=\"desc\">").append(m.description).append("</div>");
        if (m.links.isEmpty()) {
            html.append("<iframe allowfullscreen=\"true\" src=\"").append(address.substring("http:".length()))
                    .append("embed/").append(m.slug).append("\"></iframe>");
        } else {
            html.append("<div class=\"server\"><ul>");
            for (int i = 0; i < m.links.size(); i++) {
                html.append("<li><a href=\"video/").append(m.slug).append("/").append(i + 1).append(".mp4\">")
                        .append("<span class=\"name\" title=\"").append(m.links.get(i)).append("\">")
                        .append(m.links.get(i)).append("</span></a></li>");
            }
            html.append("</ul></div>");
        }
        return html.append("</body></html>").toString();
    }

    /** The server-10 page holds both blocks, the server-1 page only the server-1 block. */
    String episodePage(Movie m, boolean withServer10) {
        StringBuilder html = new StringBuilder("<html><body>");
        if (withServer10) {
            html.append("<div id=\"server-10\"><div class=\"les-content\">");
            for (int i = 0; i < m.links.size(); i++) {
                html.append("<a href=\"#\" title=\"").append(m.links.get(i)).append("\" data-drive=\"drive-")
                        .append(m.slug).append("-").append(i + 1).append("\">").append(m.links.get(i)).append("</a>");
            }
            html.append("</div></div>");
        }
        html.append("<div id=\"server-1\"><div class=\"les-content\">");
        for (int i = 0; i < m.links.size(); i++) {
            html.append("<a href=\"#\" title=\"").append(m.links.get(i)).append("\" data-openload=\"").append(address)
                    .append("openload/").append(m.slug).append("/").append(i + 1).append("\">")
                    .append(m.links.get(i)).append("</a>");
        }
        return html.append("</div></div></body></html>").toString();
    }

    String configJson(Map<String, String> query) {
        Map<String, String> config = new LinkedHashMap<>();
        config.put("banner", "banner-id");
        config.put("full", "full-id");
        config.put("status", "true");
        config.put("isadmod", "false");
        config.put("server", address);
        config.put("isplay", "true");
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().equals("omit")) config.remove(e.getValue());
            else config.put(e.getKey(), e.getValue());
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> e : config.entrySet()) {
            if (json.length() > 1) json.append(",");
            boolean flag = e.getValue().equals("true") || e.getValue().equals("false");
            json.append("\"").append(e.getKey()).append("\":")
                    .append(flag ? e.getValue() : "\"" + e.getValue() + "\"");
        }
        return json.append("}").toString();
    }

    Movie find(String slug) {
        for (Movie m : movies) if (m.slug.equals(slug)) return m;
        return null;
    }

    static String slugOf(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.substring(0, name.lastIndexOf('.'));
    }

    static byte[] image(int width, int height, int seed) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Every poster and backdrop is a single flat colour rather than artwork. The hue comes
        // from the low byte of the slug's hash code, so a given movie always gets the same colour.
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
