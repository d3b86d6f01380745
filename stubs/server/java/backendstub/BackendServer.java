// Stand-in for the app's backend and its RSS feed, which can't be had here: a small working
// replacement on the JDK's HTTP server. It is seeded from seed.json, keeps its state in memory
// and routes each call by the last segment of its path, since the app writes different hosts and
// prefixes for the same service. pointAppHere() points the app at it.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrizo.weareneymar.rss.HttpConnectRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final JsonObject users;
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> photos = new ArrayList<>();
    private int nextId = 1000;
    private final Map<String, Integer> calls = new HashMap<>();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", base);
            seed = new JsonParser().parse(text).getAsJsonObject();
        }
        users = seed.getAsJsonObject("users");
        for (JsonElement e : seed.getAsJsonArray("posts")) posts.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("photos")) photos.add(e.getAsJsonObject());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1, on a free port. */
    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    public String url() {
        return base;
    }

    /**
     * Points the app at this server: its calls through the server setting, and its image loads,
     * whose hosts are written in the code, through the JVM's HTTP proxy setting.
     */
    public void pointAppHere() {
        System.setProperty(HttpConnectRequest.SERVER_PROPERTY, base);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** How many requests a call, named by the last segment of its path, has had. */
    public synchronized int calls(String call) {
        return calls.getOrDefault(call, 0);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend replacement at " + start().url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String call = path.substring(path.lastIndexOf('/') + 1);
        calls.merge(call, 1, Integer::sum);
        Object body;
        try {
            body = route(path, call, q);
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] bytes;
        String type;
        if (body instanceof byte[]) {
            bytes = (byte[]) body;
            type = "image/png";
        } else if (body instanceof String) {
            bytes = ((String) body).getBytes(StandardCharsets.UTF_8);
            type = path.endsWith(".rss") ? "application/rss+xml" : "text/html";
        } else if (body != null) {
            bytes = new Gson().toJson((JsonElement) body).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            bytes = "{\"Success\":\"false\",\"Message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        }
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, String call, Map<String, String> q) throws IOException {
        if (path.startsWith("/img/") || path.startsWith("/images/")) { // crests ask by file name under /images/
            try (InputStream in = BackendServer.class.getResourceAsStream("/img/" + call)) {
                return in == null ? null : in.readAllBytes();
            }
        }
        if (path.startsWith("/shop/")) {
            return "<html><body>" + call + "</body></html>";
        }
        switch (call) {
            case "GetActivefixtureNew": {
                JsonObject data = new JsonObject();
                data.add("ActiveFixturesRecord", seed.get("live"));
                data.add("Photo", seed.get("livePhotos"));
                data.add("Videos", seed.get("videos"));
                data.add("TeamName", seed.get("teamName"));
                return data("Data", data);
            }
            case "GetActivefixtureTime":
                return data("Data", seed.get("live"));
            case "getfixturesdatanew":
                return data("Data", seed.get("matches"));
            case "GetFixtureResultnew":
                return found(seed.getAsJsonObject("fixtureResults").get(q.get("id")));
            case "GetPlayerTeamNew":
                return data("Data", seed.get("table"));
            case "GetShopUrlsNeymar":
                return data("Data", data("Urls", seed.get("shop")));
            case "barca.rss":
                return rss();
            case "GetMessiPost":
                return data("Data", page(feed(q.get("userid")), q));
            case "LikePost":
                return data("Data", post(toggle(find(posts, "Id", q.get("postid")), "likes", q.get("userid")), q.get("userid")));
            case "deletepost":
                posts.remove(find(posts, "Id", q.get("postid")));
                return success();
            case "ReportabuseMessipost":
                toggleOn(find(posts, "Id", q.get("postid")), "reportedBy", need(q, "userid"));
                return success();
            case "AddMessiPost": {
                JsonObject post = new JsonObject();
                post.addProperty("Id", String.valueOf(nextId++));
                post.addProperty("Content", need(q, "content"));
                post.addProperty("Url", "");
                post.addProperty("userid", user(q.get("userid")));
                post.addProperty("Created", System.currentTimeMillis());
                post.add("likes", new JsonArray());
                posts.add(post);
                return success();
            }
            case "GetPlayerPostComment": { // newest first
                JsonArray list = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    if (comments.get(i).get("postId").getAsString().equals(q.get("postid"))) list.add(comment(comments.get(i)));
                }
                return data("Data", page(list, q));
            }
            case "Postcomment": {
                find(posts, "Id", q.get("postid"));
                JsonObject c = new JsonObject();
                c.addProperty("Id", String.valueOf(nextId++));
                c.addProperty("text", need(q, "text"));
                c.addProperty("userid", user(q.get("userid")));
                c.addProperty("postId", q.get("postid"));
                c.addProperty("created", System.currentTimeMillis());
                comments.add(c);
                return success();
            }
            case "deletecomment":
                comments.remove(find(comments, "Id", q.get("commID")));
                return success();
            case "GetPhotos":
                return detail(photoList(photos, null));
            case "GetPhotosNew":
                return detail(seed.getAsJsonArray("wallpapers"));
            case "LikePhoto":
                return data("Data", photo(toggle(find(photos, "id", q.get("photoID")), "likes", q.get("userid")), q.get("userid")));
            case "FovoritePhoto":
                return data("Data", photo(toggle(find(photos, "id", q.get("photoid")), "favs", q.get("userid")), q.get("userid")));
            case "GetFavoritePhotos": {
                String userid = user(q.get("userid"));
                List<JsonObject> favourites = new ArrayList<>();
                for (JsonObject p : photos) {
                    if (has(p, "favs", userid)) favourites.add(p);
                }
                return detail(page(photoList(favourites, userid), q));
            }
            case "GetStats":
                return detail(seed.getAsJsonArray("stats"));
            case "GetSeasons":
                return seed.get("seasons");
            default:
                return null;
        }
    }

    private JsonArray feed(String userid) {
        JsonArray list = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (!has(posts.get(i), "reportedBy", userid)) list.add(post(posts.get(i), userid));
        }
        return list;
    }

    private JsonObject post(JsonObject p, String userid) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"Id", "Content", "Url", "userid"}) out.add(key, p.get(key));
        out.addProperty("Created", "/Date(" + p.get("Created").getAsLong() + ")/");
        out.addProperty("Isliked", has(p, "likes", userid) ? "Yes" : "No");
        out.addProperty("likecount", String.valueOf(count(p, "likes")));
        int commentCount = 0;
        for (JsonObject c : comments) {
            if (c.get("postId").getAsString().equals(p.get("Id").getAsString())) commentCount++;
        }
        out.addProperty("Commentcount", String.valueOf(commentCount));
        JsonObject author = users.getAsJsonObject(p.get("userid").getAsString());
        out.add("profilepic", author.get("profilepic"));
        out.add("displayname", author.get("displayname"));
        return out;
    }

    private JsonObject comment(JsonObject c) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"Id", "text", "userid", "postId"}) out.add(key, c.get(key));
        out.addProperty("created", "/Date(" + c.get("created").getAsLong() + ")/");
        JsonObject author = users.getAsJsonObject(c.get("userid").getAsString());
        out.add("displayname", author.get("displayname"));
        out.add("profilepic", author.get("profilepic"));
        return out;
    }

    private JsonArray photoList(List<JsonObject> list, String userid) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list) out.add(photo(p, userid));
        return out;
    }

    private JsonObject photo(JsonObject p, String userid) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "goals", "Name", "Image_path"}) out.add(key, p.get(key));
        out.addProperty("IsLike", has(p, "likes", userid) ? "Yes" : "No");
        out.addProperty("LikeCount", String.valueOf(count(p, "likes")));
        out.addProperty("IsFavorite", has(p, "favs", userid) ? "Yes" : "No");
        return out;
    }

    private String rss() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>News</title>");
        for (JsonElement e : seed.getAsJsonArray("rss")) {
            JsonObject item = e.getAsJsonObject();
            xml.append("<item><title>").append(item.get("title").getAsString()).append("</title><enclosure url=\"")
                    .append(item.get("image").getAsString()).append("\" type=\"image/png\"/></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    private JsonObject toggle(JsonObject item, String set, String userid) {
        JsonArray members = item.getAsJsonArray(set);
        JsonElement user = new Gson().toJsonTree(user(userid));
        if (!members.remove(user)) members.add(user);
        return item;
    }

    private void toggleOn(JsonObject item, String set, String userid) {
        if (!item.has(set)) item.add(set, new JsonArray());
        JsonElement user = new Gson().toJsonTree(userid);
        if (!item.getAsJsonArray(set).contains(user)) item.getAsJsonArray(set).add(user);
    }

    private static boolean has(JsonObject item, String set, String userid) {
        return item.has(set) && userid != null && item.getAsJsonArray(set).contains(new Gson().toJsonTree(userid));
    }

    private static int count(JsonObject item, String set) {
        return item.has(set) ? item.getAsJsonArray(set).size() : 0;
    }

    /** A user the seed data names; any other id is refused. */
    private String user(String userid) {
        if (userid == null || !users.has(userid)) throw new IllegalArgumentException("unknown user " + userid);
        return userid;
    }

    private static JsonObject find(List<JsonObject> list, String key, String id) {
        for (JsonObject item : list) {
            if (item.get(key).getAsString().equals(id)) return item;
        }
        throw new IllegalArgumentException("unknown id " + id);
    }

    private static String need(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.trim().isEmpty()) throw new IllegalArgumentException("missing " + key);
        return value;
    }

    private static JsonArray page(JsonArray list, Map<String, String> q) {
        int index = Integer.parseInt(q.getOrDefault("pageindex", "0"));
        int size = Integer.parseInt(q.getOrDefault("pagesize", String.valueOf(list.size())));
        JsonArray out = new JsonArray();
        for (int i = index * size; i < Math.min(list.size(), (index + 1) * size); i++) out.add(list.get(i));
        return out;
    }

    private static JsonElement found(JsonElement data) {
        return data == null ? null : data("Data", data);
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    private static JsonObject detail(JsonArray list) {
        JsonObject out = success();
        out.add("Data", list);
        out.addProperty("Message", "");
        return out;
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("Success", "true");
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
