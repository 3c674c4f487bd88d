/*
 * Stands in, on this machine, for the servers that the app talks to: the content BFF (bff.streaming.example, /v1 paths),
 * the auth server (connect.media-group.example/api: device flow, refresh, email login, anonymous and partner-token login),
 * the config API, the deep-link translation endpoint, the ad router and ad server, the player licence server
 * (licensing.bitmovin.com), the analytics collectors (Piano, Mediarithmics, Imagino, Rumo, partner tracking, Datadog
 * intake, player analytics) and the media CDN. One JDK HttpServer on 127.0.0.1 serves them all: content and config under
 * /v1/..., auth under /api/... (the paths of the app's ContentApi and AuthApi), and /ads, /licensing, /collect, /media, from the
 * files in stubs/server/data (where {{BASE}} stands for http://127.0.0.1:<port>). User data, device codes and the
 * collector log are kept in memory while it runs.
 * Start alone: java -cp target/test-classes stubs.server.StubServer [port]   (run from the repository root).
 */
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

public final class StubServer {
    static final byte[] SECRET = "stub-server-local-secret".getBytes(StandardCharsets.UTF_8); // HS256 key, local only
    static final long TOKEN_TTL = 3600, REFRESH_TTL = 30L * 24 * 3600, CODE_TTL = 300;
    static final int MAX_LOGIN_FAILURES = 5, MAX_RESET_REQUESTS = 3;
    static final long ATTEMPT_WINDOW = 900; // seconds over which login failures and reset requests are counted
    static final double MEDIA_SECONDS = 6; // every video plays the shipped 6-second stream
    static final List<String> LISTS = List.of("favoris", "aimer", "reprise-de-lecture");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path data;
    private final String base;
    private final List<Map<String, Object>> users;
    private final Map<String, UserState> states = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, long[]> attempts = new ConcurrentHashMap<>(); // key -> {count, start of window}
    private final List<Map<String, Object>> log = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong ids = new AtomicLong();
    private final SecureRandom random = new SecureRandom();

    static final class UserState {
        final Set<String> favoris = new LinkedHashSet<>(), aimer = new LinkedHashSet<>();
        final Map<String, Integer> reprise = new LinkedHashMap<>();
        String consent;
    }

    static final class Device {
        final String deviceCode, userCode;
        volatile long expires;
        volatile String sub;
        volatile boolean consumed;
        Device(String deviceCode, String userCode, long expires) { this.deviceCode = deviceCode; this.userCode = userCode; this.expires = expires; }
    }

    record Resp(int code, String type, byte[] body) {}

    @SuppressWarnings("unchecked")
    private StubServer(int port, Path data) throws IOException {
        this.data = data;
        this.users = (List<Map<String, Object>>) parse(Files.readString(data.resolve("users.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.start();
    }

    public static StubServer start(int port, Path data) throws IOException { return new StubServer(port, data); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Lets every device code handed out so far run out, as CODE_TTL seconds would (the next poll answers EXPIRED). */
    public void expireDeviceCodes() { devices.values().forEach(d -> d.expires = 0); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, Path.of(System.getProperty("stub.data", "stubs/server/data")));
        System.out.println("listening on " + s.port());
    }

    // ---- request plumbing ----

    final class Req {
        final HttpExchange ex;
        final String method;
        final List<String> seg = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        final Object json;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            for (String s : ex.getRequestURI().getRawPath().split("/"))
                if (!s.isEmpty() && !s.equals("v1")) seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            byte[] raw = ex.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")))
                try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) { raw = in.readAllBytes(); }
            body = raw;
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) form(text());
            Object j = null;
            String t = text().trim();
            if (t.startsWith("{") || t.startsWith("[") || t.startsWith("\"")) try { j = parse(t); } catch (RuntimeException ignored) { }
            json = j;
            if (j instanceof Map<?, ?> m) m.forEach((k, v) -> { if (v instanceof String || v instanceof Number) params.putIfAbsent((String) k, v.toString()); });
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8);
                params.putIfAbsent(k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
            }
        }

        String text() { return new String(body, StandardCharsets.UTF_8); }
        String seg(int i) { return i < seg.size() ? seg.get(i) : null; }
        String p(String... names) { for (String n : names) if (params.get(n) != null) return params.get(n); return null; }
        String header(String n) { return ex.getRequestHeaders().getFirst(n); }

        List<String> ids(int at) { // asset ids from the path, or from the body (asset_ids, id, asset_id)
            if (seg(at) != null) return List.of(seg(at));
            if (json instanceof Map<?, ?> m && m.get("asset_ids") instanceof List<?> l) return l.stream().map(String::valueOf).collect(Collectors.toList());
            String one = p("id", "asset_id", "contentId");
            return one == null ? List.of() : List.of(one);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp out;
        try {
            out = route(new Req(ex));
        } catch (Exception e) {
            out = json(500, Map.of("error", String.valueOf(e)));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + out.code);
        Headers h = ex.getResponseHeaders();
        if (out.type != null) h.set("Content-Type", out.type);
        boolean noBody = out.code == 204 || out.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(out.code, noBody ? -1 : out.body.length);
        if (!noBody) try (OutputStream o = ex.getResponseBody()) { o.write(out.body); }
        ex.close();
    }

    private Resp route(Req r) throws IOException {
        String role = r.seg(0) == null ? "" : r.seg(0);
        switch (role) {
            case "api": return auth(r);
            case "ads":
                record(r);
                // Every ad call is logged and answered with the same vast.xml, whatever its path
                // or query, so the ad router and the ad server both get one fixed VAST document
                // rather than an ad chosen for the request.
                return file("vast.xml", "application/xml");
            case "licensing":
                record(r);
                return "licensing".equals(r.seg(1)) // the licence check always answers a refusal the player reads as Denied
                        ? json(200, Map.of("status", "denied", "message", "Licence refused by the local stub server"))
                        : json(200, Map.of());
            case "collect":
                // A GET on /collect/log returns a copy of the recorded calls, oldest first; every
                // other collector call is only logged and answered with an empty JSON object,
                // whatever it sends.
                if ("log".equals(r.seg(1)) && r.method.equals("GET")) synchronized (log) { return json(200, new ArrayList<>(log)); }
                record(r);
                return json(200, Map.of());
            case "media": return media(r);
            default: return content(r);
        }
    }

    private void record(Req r) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("time", Instant.now().toString());
        e.put("method", r.method);
        e.put("path", r.ex.getRequestURI().getRawPath());
        e.put("query", r.ex.getRequestURI().getRawQuery());
        e.put("body", r.text());
        synchronized (log) { log.add(e); if (log.size() > 1000) log.remove(0); }
    }

    // ---- content BFF ----

    private Resp content(Req r) throws IOException {
        switch (r.seg(0) == null ? "" : r.seg(0)) {
            case "structure": return file("structure.json", "application/json");
            case "mediarithmics": return file("mediarithmics-keys.json", "application/json");
            case "page": {
                String q = r.p("q");
                return q != null ? search(r.p("page_id"), q) : file("pages/" + safe(r.p("page_id")) + ".json", "application/json");
            }
            case "section": { // by section id, or by type ("player") within the page
                String id = r.p("section_id"), page = r.p("page_id");
                for (Map<String, Object> pg : pages())
                    if (page == null || page.equals(pg.get("id")))
                        for (Map<String, Object> s : sections(pg))
                            if (Objects.equals(s.get("id"), id) || Objects.equals(s.get("type"), id)) return json(200, s);
                return json(404, Map.of("error", "not_found"));
            }
            case "deeplink": {
                String link = r.p("link");
                if (link == null) return json(400, Map.of("error", "link missing"));
                String path;
                try { // web links are matched on their path, app links (scheme://host/path) on host and path
                    URI u = URI.create(link.trim());
                    path = u.getScheme() == null || u.getScheme().startsWith("http") ? u.getPath() : "/" + u.getHost() + u.getPath();
                } catch (RuntimeException e) { return json(400, Map.of("error", "bad link")); }
                if (path == null) path = "/";
                Object endpoint = map(read("links.json")).get(path.isEmpty() ? "/" : path.replaceFirst("(.)/$", "$1"));
                return endpoint == null ? json(404, Map.of("error", "unknown link")) : json(200, Map.of("endpoint", endpoint));
            }
            case "user": case "interactions": return user(r);
            default: return json(404, Map.of("error", "not_found"));
        }
    }

    private Resp search(String pageId, String query) throws IOException {
        Map<String, Object> page = map(read("pages/" + safe(pageId == null ? "recherche" : pageId) + ".json"));
        if (query == null || query.isBlank()) return json(200, page);
        String q = fold(query);
        List<Object> found = catalogue(false).values().stream()
                .filter(i -> fold(i.get("titre") + " " + i.get("description")).contains(q)).collect(Collectors.toList());
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("id", "resultats");
        results.put("titre", "Résultats pour « " + query + " »");
        results.put("type", "rail");
        results.put("items", found);
        results.put("total_items", found.size());
        page.put("sections", List.of(results));
        return json(200, page);
    }

    private Resp user(Req r) {
        String list = String.valueOf(r.seg(1));
        if (r.seg(0).equals("interactions") && !LISTS.contains(list)) { // Rumo pings (commencer, plus-info, terminer, clic, partager)
            record(r);
            return json(200, Map.of());
        }
        String sub = who(r);
        if (sub == null) return json(401, Map.of("error", "unauthorized"));
        UserState st = states.computeIfAbsent(sub, k -> new UserState());
        if (r.seg(0).equals("user")) {
            if (!r.method.equals("GET")) { record(r); String c = r.p("x-consent-string"); if (c != null) synchronized (st) { st.consent = c; } }
            return json(200, userDatas(sub, st));
        }
        List<String> assets = r.ids(2);
        switch (r.method) {
            case "GET": return json(200, list(st, list));
            case "DELETE": remove(st, list, assets); return new Resp(204, null, new byte[0]);
            default: {
                if (assets.isEmpty() || !catalogue(true).keySet().containsAll(assets)) return json(404, Map.of("error", "unknown asset"));
                synchronized (st) {
                    for (String a : assets) {
                        if (list.equals("favoris")) st.favoris.add(a);
                        else if (list.equals("aimer")) st.aimer.add(a);
                        else { st.reprise.remove(a); st.reprise.put(a, (int) Double.parseDouble(Objects.requireNonNullElse(r.p("progress"), "0"))); }
                    }
                }
                return json(200, list(st, list));
            }
        }
    }

    private String who(Req r) {
        String h = r.header("Authorization");
        Map<String, Object> c = h != null && h.startsWith("Bearer ") ? verify(h.substring(7).trim()) : null;
        return c == null || "refresh".equals(c.get("token_use")) ? null : (String) c.get("sub");
    }

    private void remove(UserState st, String list, List<String> assets) {
        synchronized (st) {
            if (list.equals("favoris")) st.favoris.removeAll(assets);
            else if (list.equals("aimer")) st.aimer.removeAll(assets);
            else assets.forEach(st.reprise::remove);
        }
    }

    private Map<String, Object> list(UserState st, String list) {
        synchronized (st) {
            if (list.equals("favoris")) return Map.of("favoris", new ArrayList<>(st.favoris));
            if (list.equals("aimer")) return Map.of("aimer", new ArrayList<>(st.aimer));
            List<Object> items = new ArrayList<>();
            st.reprise.forEach((id, progress) -> items.add(Map.of("id", id, "progress", progress, "duration", MEDIA_SECONDS)));
            return Map.of("reprise_de_lecture", items);
        }
    }

    private Map<String, Object> userDatas(String sub, UserState st) {
        Map<String, Object> u = findUser(sub), out = new LinkedHashMap<>();
        out.put("infos", u != null ? u.get("infos") : Map.of("email", ""));
        synchronized (st) {
            out.put("aimer", new ArrayList<>(st.aimer));
            out.put("favoris", new ArrayList<>(st.favoris));
            out.put("consent", st.consent);
        }
        out.putAll(list(st, "reprise-de-lecture"));
        return out;
    }

    // ---- auth ----

    private Resp auth(Req r) {
        String what = "login".equals(r.seg(1)) && r.seg(2) != null ? r.seg(2) : String.valueOf(r.seg(1)); // login/anonymous, login/sfr
        long now = Instant.now().getEpochSecond();
        switch (what) {
            case "device": { // requestActivationCode
                Device d = new Device(hex(16), userCode(), now + CODE_TTL);
                devices.put(d.deviceCode, d);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("device_code", d.deviceCode);
                m.put("user_code", d.userCode);
                m.put("verification_uri", base + "/api/pair");
                m.put("verification_uri_complete", base + "/api/pair?code=" + d.userCode);
                m.put("expires_in", CODE_TTL);
                m.put("interval", 3);
                return json(200, m);
            }
            case "token": { // consumeCode: device_code and refresh_token grants; always 200, the status says the outcome
                String grant = String.valueOf(r.p("grant_type", "grantType"));
                String code = r.p("device_code", "refresh_token", "code", "refreshToken");
                if (grant.endsWith("device_code")) {
                    Device d = code == null ? null : devices.get(code);
                    if (d == null || d.consumed) return json(200, Map.of("status", "ERROR", "error_code", "invalid_grant"));
                    if (now > d.expires) { devices.remove(code); return json(200, Map.of("status", "EXPIRED")); }
                    if (d.sub == null) return json(200, Map.of("status", "PENDING"));
                    d.consumed = true;
                    devices.remove(code);
                    Map<String, Object> u = findUser(d.sub);
                    return json(200, grant(d.sub, (String) u.get("email"), "SSO"));
                }
                if (grant.equals("refresh_token")) {
                    Map<String, Object> c = code == null ? null : verify(code);
                    if (c == null || !"refresh".equals(c.get("token_use"))) return json(200, Map.of("status", "ERROR", "error_code", "invalid_grant"));
                    return json(200, grant((String) c.get("sub"), (String) c.get("email"), (String) c.get("auth")));
                }
                return json(200, Map.of("status", "ERROR", "error_code", "unsupported_grant_type"));
            }
            case "pair": return pair(r, now);
            case "login": {
                String email = String.valueOf(r.p("email")).toLowerCase(Locale.ROOT);
                Map<String, Object> u = findUser(email);
                if (count("login:" + email, now, 0) >= MAX_LOGIN_FAILURES)
                    return error(400, "TooManyRequestsException");
                if (u == null || !u.get("password").equals(r.p("password"))) {
                    count("login:" + email, now, 1);
                    return u == null ? error(400, "UserNotFoundException")
                            : error(400, "NotAuthorizedException");
                }
                if (!Boolean.TRUE.equals(u.get("confirmed"))) return error(400, "UserNotConfirmedException");
                attempts.remove("login:" + email);
                Map<String, Object> t = tokens((String) u.get("id"), email, "SSO"), res = new LinkedHashMap<>();
                res.put("AccessToken", t.get("access_token"));
                res.put("RefreshToken", t.get("refresh_token"));
                res.put("IdToken", t.get("id_token"));
                res.put("ExpiresIn", TOKEN_TTL);
                return json(200, Map.of("AuthenticationResult", res));
            }
            case "forgot-password": {
                String email = String.valueOf(r.p("email")).toLowerCase(Locale.ROOT);
                if (!email.matches("[^@\\s]+@[^@\\s]+")) return error(400, "InvalidParameterException");
                Map<String, Object> u = findUser(email);
                if (u == null) return error(400, "UserNotFoundException");
                if (!Boolean.TRUE.equals(u.get("confirmed"))) return error(400, "UserNotConfirmedException");
                if (count("reset:" + email, now, 1) > MAX_RESET_REQUESTS)
                    return error(400, "TooManyRequestsException");
                record(r); // the reset mail this server would send
                return json(200, Map.of());
            }
            case "anonymous": { // the payload is encrypted with the app's key, which this server does not hold
                String param = r.p("param");
                // Without the key the payload is never decrypted: any non-empty run of hex byte
                // pairs is accepted and gets a fresh anonymous subject, anon- followed by the next
                // value of the shared counter, which each signed token also advances.
                if (param == null || !param.matches("([0-9a-fA-F]{2})+")) return error(400, "InvalidParameterException");
                return json(200, Map.of("rmcBfmTokens", tokens("anon-" + ids.incrementAndGet(), "", "ANONYMOUS")));
            }
            case "sfr": {
                String token = r.p("token", "sfr_token", "user_token", "sfrToken");
                if (token == null) token = r.json instanceof String s ? s : r.text().trim();
                for (Map<String, Object> u : users)
                    if (token.equals(u.get("sfr_token")))
                        return json(200, Map.of("rmcBfmTokens", tokens((String) u.get("id"), (String) u.get("email"), "TRANSPARENT"),
                                "sfrData", Map.of("partnerUserId", u.get("partnerUserId"), "adsId", u.get("adsId"))));
                return error(401, "InvalidTokenException");
            }
            default: return json(404, Map.of("error", "not_found"));
        }
    }

    private Resp pair(Req r, long now) { // the page a person opens on a phone to pair the TV
        String code = r.p("code");
        String page;
        if (code == null) {
            page = "<form method=get><label>Code <input name=code autofocus></label> <button>Associer</button></form>";
        } else {
            // No sign-in is asked on this page: the account is the one whose id or email the email
            // parameter names, or else the first confirmed user in users.json, and the user code
            // is matched without regard to case.
            Map<String, Object> u = r.p("email") != null ? findUser(r.p("email")) : users.stream().filter(x -> Boolean.TRUE.equals(x.get("confirmed"))).findFirst().orElse(null);
            Device d = devices.values().stream().filter(x -> x.userCode.equalsIgnoreCase(code.trim()) && x.sub == null && now <= x.expires).findFirst().orElse(null);
            if (u == null || !Boolean.TRUE.equals(u.get("confirmed")))
                return new Resp(403, "text/html; charset=utf-8", "<p>Compte inconnu ou non confirmé.</p>".getBytes(StandardCharsets.UTF_8));
            if (d == null) return new Resp(404, "text/html; charset=utf-8", "<p>Code inconnu ou expiré.</p>".getBytes(StandardCharsets.UTF_8));
            d.sub = (String) u.get("id");
            page = "<p>Appareil associé au compte " + u.get("email") + ".</p>";
        }
        return new Resp(200, "text/html; charset=utf-8", ("<!doctype html><meta charset=utf-8><title>Appairage</title>" + page).getBytes(StandardCharsets.UTF_8));
    }

    private long count(String key, long now, int add) {
        return attempts.compute(key, (k, v) -> v == null || now - v[1] > ATTEMPT_WINDOW ? new long[]{add, now} : new long[]{v[0] + add, v[1]})[0];
    }

    private Map<String, Object> grant(String sub, String email, String auth) {
        Map<String, Object> m = new LinkedHashMap<>(Map.of("status", "VALIDATED"));
        Map<String, Object> t = tokens(sub, email, auth);
        m.put("access_token", t.get("access_token"));
        m.put("refresh_token", t.get("refresh_token"));
        m.put("id_token", t.get("id_token"));
        return m;
    }

    private Map<String, Object> tokens(String sub, String email, String auth) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("access_token", jwt(sub, email, auth, "access", TOKEN_TTL));
        t.put("refresh_token", jwt(sub, email, auth, "refresh", REFRESH_TTL));
        t.put("id_token", jwt(sub, email, auth, "id", TOKEN_TTL));
        t.put("expires_in", TOKEN_TTL);
        t.put("token_type", "Bearer");
        return t;
    }

    /** HS256 JWT, its parts in unpadded base64url. */
    String jwt(String sub, String email, String auth, String use, long ttl) {
        long now = Instant.now().getEpochSecond();
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("sub", sub);
        c.put("email", email);
        c.put("auth", auth);
        c.put("token_use", use);
        c.put("iat", now);
        c.put("exp", now + ttl);
        c.put("jti", ids.incrementAndGet());
        String payload = b64(json(c).getBytes(StandardCharsets.UTF_8));
        return head + "." + payload + "." + b64(hmac(head + "." + payload));
    }

    Map<String, Object> verify(String token) {
        String[] p = token.split("\\.");
        if (p.length != 3 || !MessageDigest.isEqual(b64(hmac(p[0] + "." + p[1])).getBytes(StandardCharsets.UTF_8), p[2].getBytes(StandardCharsets.UTF_8))) return null;
        try {
            Map<String, Object> c = map(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8));
            return ((Number) c.get("exp")).longValue() <= Instant.now().getEpochSecond() ? null : c;
        } catch (RuntimeException e) { return null; }
    }

    private static byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    private String hex(int n) { byte[] b = new byte[n]; random.nextBytes(b); return HexFormat.of().formatHex(b); }

    private String userCode() {
        String abc = "BCDFGHJKLMNPQRSTVWXZ23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 6; i++) s.append(abc.charAt(random.nextInt(abc.length())));
        return s.toString();
    }

    private Map<String, Object> findUser(String idOrEmail) {
        for (Map<String, Object> u : users) if (u.get("id").equals(idOrEmail) || ((String) u.get("email")).equalsIgnoreCase(idOrEmail)) return u;
        return null;
    }

    /** Auth errors answer the error name as plain text, which the app looks for in the error body. */
    private static Resp error(int code, String errorCode) { return new Resp(code, "text/plain; charset=utf-8", errorCode.getBytes(StandardCharsets.UTF_8)); }

    // ---- data files and media ----

    private String read(String name) throws IOException { return Files.readString(data.resolve(name)).replace("{{BASE}}", base); }

    private Resp file(String name, String type) throws IOException {
        Path p = data.resolve(name).normalize();
        if (!p.startsWith(data.normalize()) || !Files.isRegularFile(p)) return json(404, Map.of("error", "not_found"));
        return new Resp(200, type, read(name).getBytes(StandardCharsets.UTF_8));
    }

    private List<Map<String, Object>> pages() throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        try (var files = Files.list(data.resolve("pages"))) {
            for (Path f : files.sorted().collect(Collectors.toList())) out.add(map(read("pages/" + f.getFileName())));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> sections(Map<String, Object> page) {
        Object s = page.get("sections");
        return s instanceof List ? (List<Map<String, Object>>) s : List.of();
    }

    /** Items of every list section by id, and with players also the player sections. */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> catalogue(boolean players) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        try {
            for (Map<String, Object> page : pages())
                for (Map<String, Object> s : sections(page)) {
                    if ("player".equals(s.get("type"))) { if (players) out.putIfAbsent((String) s.get("id"), s); continue; }
                    if (s.get("items") instanceof List<?> items)
                        for (Object i : items) if (i instanceof Map<?, ?> m && m.get("id") != null) out.putIfAbsent((String) m.get("id"), (Map<String, Object>) m);
                }
        } catch (IOException e) { throw new IllegalStateException(e); }
        return out;
    }

    private Resp media(Req r) throws IOException {
        Path root = data.resolve("media").normalize(), p = root.resolve(String.join("/", r.seg.subList(1, r.seg.size()))).normalize();
        if (!p.startsWith(root) || !Files.isRegularFile(p)) return json(404, Map.of("error", "not_found"));
        String n = p.getFileName().toString(), ext = n.substring(n.lastIndexOf('.') + 1);
        String type = Map.of("m3u8", "application/vnd.apple.mpegurl", "ts", "video/mp2t", "mpd", "application/dash+xml", "mp4", "video/mp4",
                "m4s", "video/iso.segment", "vtt", "text/vtt; charset=utf-8", "png", "image/png").getOrDefault(ext, "application/octet-stream");
        byte[] b = Files.readAllBytes(p);
        r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = r.header("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] ab = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ab[0]), to = ab[1].isEmpty() ? b.length - 1 : Math.min(Integer.parseInt(ab[1]), b.length - 1);
            if (from > to) return new Resp(416, null, new byte[0]);
            r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
            return new Resp(206, type, Arrays.copyOfRange(b, from, to + 1));
        }
        return new Resp(200, type, b);
    }

    private static String safe(String id) {
        if (id == null || !id.matches("[A-Za-z0-9_-]+")) return "-missing-";
        return id;
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // ---- minimal JSON ----

    static Resp json(int code, Object o) { return new Resp(code, "application/json; charset=utf-8", json(o).getBytes(StandardCharsets.UTF_8)); }

    static String json(Object o) { StringBuilder b = new StringBuilder(); write(b, o); return b.toString(); }

    private static void write(StringBuilder b, Object o) {
        if (o instanceof Map<?, ?> m) {
            b.append('{');
            int i = 0;
            for (Map.Entry<?, ?> e : m.entrySet()) { if (i++ > 0) b.append(','); write(b, String.valueOf(e.getKey())); b.append(':'); write(b, e.getValue()); }
            b.append('}');
        } else if (o instanceof Collection<?> c) {
            b.append('[');
            int i = 0;
            for (Object x : c) { if (i++ > 0) b.append(','); write(b, x); }
            b.append(']');
        } else if (o instanceof String s) {
            b.append('"');
            for (char ch : s.toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        } else b.append(o); // numbers, booleans, null
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String s) { return (Map<String, Object>) parse(s); }

    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        ws(s, at);
        if (at[0] != s.length()) throw new IllegalArgumentException("trailing data at " + at[0]);
        return v;
    }

    private static void ws(String s, int[] at) { while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++; }

    private static boolean eat(String s, int[] at, char c) { ws(s, at); if (at[0] < s.length() && s.charAt(at[0]) == c) { at[0]++; return true; } return false; }

    private static Object value(String s, int[] at) {
        ws(s, at);
        if (at[0] >= s.length()) throw new IllegalArgumentException("unexpected end");
        char c = s.charAt(at[0]);
        if (c == '{') {
            at[0]++;
            Map<String, Object> m = new LinkedHashMap<>();
            if (eat(s, at, '}')) return m;
            do {
                ws(s, at);
                String k = string(s, at);
                if (!eat(s, at, ':')) throw new IllegalArgumentException("':' expected at " + at[0]);
                m.put(k, value(s, at));
            } while (eat(s, at, ','));
            if (!eat(s, at, '}')) throw new IllegalArgumentException("'}' expected at " + at[0]);
            return m;
        }
        if (c == '[') {
            at[0]++;
            List<Object> l = new ArrayList<>();
            if (eat(s, at, ']')) return l;
            do l.add(value(s, at)); while (eat(s, at, ','));
            if (!eat(s, at, ']')) throw new IllegalArgumentException("']' expected at " + at[0]);
            return l;
        }
        if (c == '"') return string(s, at);
        for (String w : new String[]{"true", "false", "null"})
            if (s.startsWith(w, at[0])) { at[0] += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
        int start = at[0];
        while (at[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(at[0])) >= 0) at[0]++;
        String n = s.substring(start, at[0]);
        if (n.isEmpty()) throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
        return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
    }

    private static String string(String s, int[] at) {
        if (s.charAt(at[0]) != '"') throw new IllegalArgumentException("string expected at " + at[0]);
        StringBuilder b = new StringBuilder();
        for (int i = at[0] + 1; ; i++) {
            char c = s.charAt(i);
            if (c == '"') { at[0] = i + 1; return b.toString(); }
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(++i);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                default: b.append(e);
            }
        }
    }
}
