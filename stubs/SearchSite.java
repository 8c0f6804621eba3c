/*
 * Stand-in for the music search site that DataManagerMain reads, which these machines cannot
 * reach; point the app at it with the system property search.url (http://localhost:PORT).
 * It answers GET /search/s/f/QUERY/ with a page of the catalog songs whose title or artist holds
 * the query, in the markup that DataManagerMain selects. Run: java stubs/SearchSite.java 8080
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SearchSite {

    // title, artist, time
    static final String[][] SONGS = {
            {"Gülümse", "Sezen Aksu", "4:12"},
            {"Firuze", "Sezen Aksu", "3:58"},
            {"Islak Islak", "Barış Manço", "4:40"},
            {"Dönence", "Barış Manço", "5:21"},
            {"Gesi Bağları", "Neşet Ertaş", "3:05"},
    };

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search/s/f/", exchange -> {
            String query = exchange.getRequestURI().getPath().substring("/search/s/f/".length())
                    .replace("/", "").toLowerCase();
            String host = exchange.getRequestHeaders().getFirst("Host");
            StringBuilder page = new StringBuilder("<html><body><ul>\n");
            for (int i = 0; i < SONGS.length; i++) {
                String[] song = SONGS[i];
                if (!query.isEmpty() && (song[0].toLowerCase().contains(query) || song[1].toLowerCase().contains(query))) {
                    page.append("<li data-sound-url=\"http://").append(host).append("/files/").append(i).append(".mp3\">")
                            .append("<b class=\"cplayer-data-sound-title\">").append(song[0]).append("</b>")
                            .append("<i class=\"cplayer-data-sound-author\">").append(song[1]).append("</i>")
                            .append("<em class=\"cplayer-data-sound-time\">").append(song[2]).append("</em></li>\n");
                }
            }
            byte[] body = page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
