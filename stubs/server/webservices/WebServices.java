// Stand-in for the web services that the app calls and that cannot be reached here: Dailymotion's
// data API (under dailymotion/), the link service (under process/) and Vimeo's search (under
// vimeo/). One HTTP server on 127.0.0.1, on a free port, answers them from stubs/catalogue.json,
// computing each answer from the request. Compiled for the tests and the start only.
package webservices;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebServices {
    static class Video {
        String site, id, page, title;
        int[] qualities;
    }

    private final List<Video> catalogue;
    private final HttpServer server;
    public final String base;

    public WebServices() throws IOException {
        try (Reader reader = new FileReader("stubs/catalogue.json")) {
            catalogue = new Gson().fromJson(reader, new TypeToken<List<Video>>() {}.getType());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's service address settings at this server. */
    public void pointAt(Context context) {
        context.getSharedPreferences("save", Context.MODE_PRIVATE).edit()
                .putString("dailymotion_api", base + "dailymotion/")
                .putString("link_service", base + "process/")
                .putString("vimeo_api", base + "vimeo/")
                .commit();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Object answer = null;
        int status = 200;
        if (path.equals("/dailymotion/videos")) {
            answer = list(matching("dailymotion", words(query.get("search")), false), query);
        } else if (path.matches("/dailymotion/video/[^/]+/related")) {
            Video video = find("dailymotion", path.split("/")[3]);
            if (video != null) answer = list(matching("dailymotion", words(video.title), true), query, video);
        } else if (path.equals("/process/")) {
            answer = links(query.get("url"));
        } else if (path.equals("/vimeo/videos")) {
            // Any Authorization header starting with "Bearer " passes whatever token follows,
            // unlike Vimeo's API, which answers 401 to a token it does not recognise.
            if (auth == null || !auth.toLowerCase().startsWith("bearer ")) status = 401;
            else answer = vimeo(matching("vimeo", words(query.get("query")), false));
        }
        if (answer == null && status == 200) status = 404;
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : (text == null ? "" : text.toLowerCase()).split("\\W+")) {
            if (word.length() > 3) words.add(word);
        }
        return words;
    }

    private Video find(String site, String id) {
        for (Video video : catalogue) {
            if (video.site.equals(site) && video.id.equals(id)) return video;
        }
        return null;
    }

    /** A site's videos whose titles hold all the words, or any of them. */
    private List<Video> matching(String site, List<String> wanted, boolean any) {
        List<Video> found = new ArrayList<>();
        for (Video video : catalogue) {
            List<String> title = words(video.title);
            boolean match = any ? !Collections.disjoint(title, wanted) : title.containsAll(wanted);
            if (video.site.equals(site) && match) found.add(video);
        }
        return found;
    }

    /** Dailymotion's {"list": [...]}: at most limit videos, each with just the asked fields. */
    private Map<String, Object> list(List<Video> videos, Map<String, String> query, Video... left) {
        videos.removeAll(Arrays.asList(left));
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 10;
        String fields = query.containsKey("fields") ? query.get("fields") : "id";
        List<Map<String, String>> list = new ArrayList<>();
        for (Video video : videos.subList(0, Math.min(limit, videos.size()))) {
            Map<String, String> item = new LinkedHashMap<>();
            for (String field : fields.split(",")) {
                if (field.equals("id")) item.put(field, video.id);
                if (field.equals("title")) item.put(field, video.title);
                // The thumbnail address points at this server's thumbs/ path, which handle answers
                // with 404, unlike Dailymotion, whose field gives a real image address.
                if (field.equals("thumbnail_360_url")) item.put(field, base + "thumbs/" + video.id + ".jpg");
            }
            list.add(item);
        }
        // Only the list key is sent, unlike Dailymotion, whose answer also carries paging keys
        // such as page, limit, total and has_more.
        return Collections.singletonMap("list", list);
    }

    /** The link service: a catalogued page's title and one link per quality. */
    private Map<String, Object> links(String page) {
        for (Video video : catalogue) {
            if (video.page.equals(page)) {
                List<Map<String, String>> urls = new ArrayList<>();
                for (int quality : video.qualities) {
                    Map<String, String> url = new LinkedHashMap<>();
                    url.put("id", base + "files/" + video.id + "-" + quality + ".mp4");
                    url.put("label", quality + "p - mp4");
                    urls.add(url);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("title", video.title);
                answer.put("urls", urls);
                return answer;
            }
        }
        return null;
    }

    /** Vimeo's {"data": [{"name", "link"}, ...]}. */
    private Map<String, Object> vimeo(List<Video> videos) {
        List<Map<String, String>> data = new ArrayList<>();
        for (Video video : videos) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("name", video.title);
            item.put("link", video.page);
            data.add(item);
        }
        // Only the data key is sent, unlike Vimeo, whose answer also carries total, page, per_page
        // and paging beside data, and no paging or per-page limit is applied.
        return Collections.singletonMap("data", data);
    }
}
