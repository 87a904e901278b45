/*
 * Stand-in for the SNS web services that the repositories read and post to (m.facebook.com,
 * mobile.twitter.com, twitter.com, www.instagram.com and www.dropbox.com), which cannot be reached
 * from here. One small HTTPS server on loopback port 443 answers for all five names; the hosts
 * file beside this one (jdk.net.hosts.file) points them here and the build's self-signed
 * certificate is trusted through javax.net.ssl.trustStore. Its state is the connected apps of
 * each service, seeded from seed.json; the pages and JSON are made from it, and a revoke removes
 * the app. A request without the service's session cookie gets that service's not-logged-in
 * answer.
 */
package snsweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SnsWebStandIn implements HttpHandler {

    /** The session cookie each service's pages need, by the domain the app reads cookies for. */
    public static final String FACEBOOK_SESSION = "c_user";
    public static final String TWITTER_SESSION = "auth_token";
    public static final String INSTAGRAM_SESSION = "sessionid";
    public static final String DROPBOX_SESSION = "t";

    // page titles the Facebook repository checks, as its code spells them
    private static final String FACEBOOK_LIST_TITLE = "\u30a2\u30d7\u30ea\u3068\u30a6\u30a7\u30d6\u30b5\u30a4\u30c8";
    private static final String FACEBOOK_NO_CONTENT_TITLE = "\u30b3\u30f3\u30c6\u30f3\u30c4\u304c\u3042\u308a\u307e\u305b\u3093";

    private static SnsWebStandIn running;

    private final Map<String, List<JSONObject>> apps = new HashMap<>();
    private HttpsServer server;

    private SnsWebStandIn() {
    }

    /** Starts the stand-in once per JVM and (re)seeds its connected apps. */
    public static synchronized SnsWebStandIn start() throws Exception {
        if (running == null) {
            running = new SnsWebStandIn();
            running.listen();
        }
        running.seed();
        return running;
    }

    private void listen() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("sns.standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this);
        server.start();
    }

    private synchronized void seed() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("sns.standin.seed"))), StandardCharsets.UTF_8);
        JSONObject seed = new JSONObject(text);
        apps.clear();
        for (Iterator<String> services = seed.keys(); services.hasNext(); ) {
            String service = services.next();
            JSONArray list = seed.getJSONArray(service);
            List<JSONObject> connected = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                connected.add(list.getJSONObject(i));
            }
            apps.put(service, connected);
        }
    }

    private synchronized JSONObject find(String service, String id) throws Exception {
        for (JSONObject app : apps.get(service)) {
            if (app.getString("id").equals(id)) {
                return app;
            }
        }
        return null;
    }

    private synchronized boolean remove(String service, String id) throws Exception {
        JSONObject app = find(service, id);
        return app != null && apps.get(service).remove(app);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            switch (request.host) {
                case "m.facebook.com":
                    facebook(request);
                    break;
                case "mobile.twitter.com":
                case "twitter.com":
                    twitter(request);
                    break;
                case "www.instagram.com":
                    instagram(request);
                    break;
                case "www.dropbox.com":
                    dropbox(request);
                    break;
                default:
                    request.send(404, "text/plain", "");
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String icon(String host, String id) {
        return "https://" + host + "/icons/" + id + ".png";
    }

    private void facebook(Request request) throws Exception {
        boolean loggedIn = request.cookies.containsKey(FACEBOOK_SESSION);
        String id = request.params.get("id");
        if (request.path.startsWith("/icons/")) {
            request.sendIcon();
        } else if (request.path.equals("/privacy/touch/apps/list/")) {
            if (!loggedIn) {
                request.redirect("https://m.facebook.com/login/?next=" + request.path);
                return;
            }
            request.sendHtml(page(FACEBOOK_LIST_TITLE, facebookList()));
        } else if (request.path.equals("/privacy/touch/app/detail/") && loggedIn && find("facebook", id) != null) {
            JSONObject app = find("facebook", id);
            StringBuilder body = new StringBuilder("<div id=\"root\"><header><h3>" + escape(app.getString("title")) + "</h3></header>")
                    .append("<div><span>").append(escape(app.getString("access"))).append("</span></div>")
                    .append("<a href=\"/privacy/content/selector/?id=").append(id).append("\">access</a>")
                    .append("<a href=\"/privacy/touch/app/remove/confirm/?id=").append(id).append("\">remove</a>");
            JSONArray permissions = app.getJSONArray("permissions");
            for (int i = 0; i < permissions.length(); i++) {
                JSONObject permission = permissions.getJSONObject(i);
                body.append("<label class=\"touchable\"><span class=\"_5ovn\">").append(escape(permission.getString("title")))
                        .append("</span><div class=\"_5ovo\">").append(escape(permission.getString("description")))
                        .append("</div></label>");
            }
            request.sendHtml(page(app.getString("title"), body.append("</div>").toString()));
        } else if (request.path.equals("/privacy/touch/app/remove/confirm/") && loggedIn && find("facebook", id) != null) {
            request.sendHtml(page(find("facebook", id).getString("title"),
                    "<div id=\"root\"><form method=\"post\" action=\"/privacy/touch/app/remove/?id=" + id + "\">"
                            + "<input type=\"hidden\" name=\"fb_dtsg\" value=\"dtsg-" + id + "\">"
                            + "<button name=\"confirmed\">remove</button></form></div>"));
        } else if (request.path.equals("/privacy/touch/app/remove/") && request.post && loggedIn
                && ("dtsg-" + id).equals(request.params.get("fb_dtsg")) && remove("facebook", id)) {
            request.sendHtml(page(FACEBOOK_LIST_TITLE, facebookList()));
        } else if (request.path.startsWith("/login/")) {
            request.sendHtml(page("Facebook", "<form></form>"));
        } else {
            // Any other Facebook path gets this empty no-content page with status 200 instead of
            // the site's own answer. That includes a detail or remove page for an unknown id or
            // for a logged-out request.
            request.sendHtml(page(FACEBOOK_NO_CONTENT_TITLE, "<div id=\"root\"></div>"));
        }
    }

    private synchronized String facebookList() throws Exception {
        StringBuilder body = new StringBuilder("<div id=\"root\"><div><div><div><div>");
        for (JSONObject app : apps.get("facebook")) {
            String id = app.getString("id");
            body.append("<div><a href=\"/privacy/touch/app/detail/?id=").append(id).append("\">")
                    .append("<i style=\"background-image: url('").append(icon("m.facebook.com", id)).append("');\"></i>")
                    .append("<h3><span>").append(escape(app.getString("title"))).append("</span></h3></a></div>");
        }
        return body.append("</div></div></div></div></div>").toString();
    }

    private void twitter(Request request) throws Exception {
        boolean loggedIn = request.cookies.containsKey(TWITTER_SESSION);
        boolean mobile = request.host.equals("mobile.twitter.com");
        if (request.path.startsWith("/icons/")) {
            request.sendIcon();
        } else if (request.path.equals("/settings/applications")) {
            if (!loggedIn) {
                request.redirect("https://" + request.host + "/login?redirect_after_login=%2Fsettings%2Fapplications");
                return;
            }
            StringBuilder body = new StringBuilder();
            synchronized (this) {
                for (JSONObject app : apps.get("twitter")) {
                    String id = app.getString("id");
                    String title = escape(app.getString("title"));
                    if (mobile) {
                        body.append("<div class=\"settings-section\"><h2>").append(title).append("</h2>")
                                .append("<form method=\"post\" action=\"/oauth/revoke\"><span class=\"m2-auth-token\">")
                                .append("<input type=\"hidden\" name=\"authenticity_token\" value=\"auth-").append(id).append("\">")
                                .append("</span><input type=\"hidden\" name=\"token\" value=\"").append(id).append("\"></form></div>");
                    } else {
                        // The connection date is one fixed value for every app here, where the
                        // real settings page shows each app's own date.
                        body.append("<div class=\"content\"><img class=\"app-img\" src=\"").append(icon("twitter.com", id)).append("\">")
                                .append("<div><strong>").append(title).append("</strong></div>")
                                .append("<p class=\"description\">").append(title).append("</p>")
                                .append("<a class=\"oauth-organization\">").append(escape(app.getString("publisher"))).append("</a>")
                                .append("<small class=\"metadata\">").append(escape(app.getString("access"))).append("</small>")
                                .append("<small class=\"metadata\">2017/01/01</small></div>");
                    }
                }
            }
            request.sendHtml(page(mobile ? "設定" : "Twitter / 設定", body.toString()));
        } else if (request.path.equals("/oauth/revoke_html") && request.post) {
            if (!loggedIn) {
                request.send(401, "text/html", "");
            } else if (("auth-" + request.params.get("token")).equals(request.params.get("authenticity_token"))
                    && remove("twitter", request.params.get("token"))) {
                request.sendHtml("<a href=\"https://twitter.com/settings/applications\">applications</a>");
            } else {
                request.send(400, "text/html", "<p>error</p>");
            }
        } else {
            // Every other Twitter path, the login page included, gets an empty form page here.
            request.sendHtml(page("Twitter", "<form></form>"));
        }
    }

    private void instagram(Request request) throws Exception {
        boolean loggedIn = request.cookies.containsKey(INSTAGRAM_SESSION);
        if (request.path.startsWith("/icons/")) {
            request.sendIcon();
        } else if (request.path.equals("/accounts/manage_access/")) {
            if (!loggedIn) {
                request.redirect("https://www.instagram.com/accounts/login/?next=%2Faccounts%2Fmanage_access%2F");
                return;
            }
            JSONArray authorizations = new JSONArray();
            synchronized (this) {
                for (JSONObject app : apps.get("instagram")) {
                    JSONArray scopes = new JSONArray();
                    JSONArray titles = app.getJSONArray("scopes");
                    for (int i = 0; i < titles.length(); i++) {
                        scopes.put(new JSONObject().put("title", titles.getString(i)));
                    }
                    authorizations.put(new JSONObject()
                            .put("app_name", app.getString("title"))
                            .put("app_description", app.getString("description"))
                            .put("token", app.getString("id"))
                            .put("scopes", scopes));
                }
            }
            request.send(200, "application/json", new JSONObject().put("authorizations", authorizations).toString());
        } else if (request.path.equals("/oauth/revoke_access/") && request.post) {
            String csrf = request.cookies.get("csrftoken");
            if (!loggedIn || csrf == null || !csrf.equals(request.header("x-csrftoken"))) {
                request.send(403, "application/json", new JSONObject().put("status", "fail").put("message", "login required").toString());
            } else if (remove("instagram", request.params.get("token"))) {
                request.send(200, "application/json", new JSONObject().put("status", "ok").toString());
            } else {
                request.send(200, "application/json", new JSONObject().put("status", "error").toString());
            }
        } else {
            request.sendHtml(page("Instagram", "<form></form>"));
        }
    }

    private void dropbox(Request request) throws Exception {
        String session = request.cookies.get(DROPBOX_SESSION);
        if (request.path.startsWith("/icons/")) {
            request.sendIcon();
        } else if (request.path.equals("/account/security")) {
            if (session == null) {
                request.redirect("https://www.dropbox.com/login?cont=%2Faccount%2Fsecurity");
                return;
            }
            StringBuilder body = new StringBuilder();
            synchronized (this) {
                if (apps.get("dropbox").isEmpty()) {
                    body.append("<div id=\"empty-explanation\">No connected apps</div>");
                } else {
                    body.append("<table id=\"apps-table\"><tr><th>app</th><th>publisher</th><th>access</th><th>since</th><th></th></tr>");
                    for (JSONObject app : apps.get("dropbox")) {
                        String id = app.getString("id");
                        // As on Twitter, the date column holds one fixed value for every app.
                        body.append("<tr><td><img src=\"").append(icon("www.dropbox.com", id + "_16x16")).append("\">")
                                .append(escape(app.getString("title"))).append("</td>")
                                .append("<td>").append(escape(app.getString("publisher"))).append("</td>")
                                .append("<td><div class=\"sprite-text\">").append(escape(app.getString("access"))).append("</div></td>")
                                .append("<td>2017/01/01</td>")
                                .append("<td><a href=\"#\" onclick=\"show_uninstall(event,0,").append(id).append(",0,0,7001)\">x</a></td></tr>");
                    }
                    body.append("</table>");
                }
            }
            request.exchange.getResponseHeaders().add("X-Dropbox-Request-Id", "request-" + System.nanoTime());
            request.sendHtml(page("Dropbox", body.toString()));
        } else if (request.path.equals("/api/uninstall_app") && request.post) {
            if (session == null || !session.equals(request.params.get("t"))) {
                request.send(403, "text/plain", "");
            } else if (remove("dropbox", request.params.get("app_id"))) {
                request.send(200, "text/plain", "アプリのアンインストールが完了しました。");
            } else {
                request.send(400, "text/plain", "error");
            }
        } else {
            request.sendHtml(page("Dropbox", "<form></form>"));
        }
    }

    /** One request: its host, path, query and form parameters and cookies. */
    private static final class Request {
        final HttpExchange exchange;
        final String host;
        final String path;
        final boolean post;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
            path = exchange.getRequestURI().getPath();
            post = "POST".equals(exchange.getRequestMethod());
            parse(exchange.getRequestURI().getRawQuery());
            if (post) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                InputStream in = exchange.getRequestBody();
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
            List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String cookie : header.split(";")) {
                        String[] pair = cookie.trim().split("=", 2);
                        if (!pair[0].isEmpty()) {
                            cookies.put(pair[0], pair.length > 1 ? pair[1] : "");
                        }
                    }
                }
            }
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        void redirect(String location) throws IOException {
            exchange.getResponseHeaders().add("Location", location);
            exchange.sendResponseHeaders(302, -1);
        }

        void sendHtml(String html) throws IOException {
            send(200, "text/html; charset=utf-8", html);
        }

        void send(int status, String contentType, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        /** A small solid PNG (one grey pixel) as every app's icon. */
        void sendIcon() throws IOException {
            byte[] png = java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        }
    }
}
