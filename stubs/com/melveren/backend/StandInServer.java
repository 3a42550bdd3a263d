/*
 * Stand-in for the game's REST back end: the server the app reaches through com.melveren.api
 * (the IRest* interfaces: /auth, /users, /connections, /forgot, /games, /rounds, /statistics,
 * /rankings, /badges, /status, /transactions, /purchases, /arcade). Not a rebuild of that server:
 * a plain JDK HTTP server keeping everything in memory and computing each answer from the requests
 * it got. Sign-up stores a user, /auth and /connections/{id} check the credentials and hand out a
 * token that later calls send as "Bearer <token>"; games, rounds and their scores are kept as
 * posted, and rankings, statistics and badges are worked out from them. /transactions answers from
 * the purchases accepted. Errors carry {"code", "message"} with the codes the app checks.
 *
 * In-process: StandInServer.start(0).port() ... stop(). Command line: main(port).
 */
package com.melveren.backend;

import com.android.vending.billing.InAppBillingService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** Level letters as the app's table reads them (WrzUserManager.getLevel): "z" is level 1, "a" level 21. */
    private static final String SKILLS = "ZVUTSRQPONMLIHGFEDCBA";
    private static final List<String> ROUND_STATES = Arrays.asList(
            "pending_g1", "gaming_g1", "complete_g1", "pending_g2", "gaming_g2", "complete_g2");
    private static final List<String> OPEN_GAME = Arrays.asList("pending", "accepted", "gaming");
    private static final String LETTERS = "abcdefgilmnoprstuvz";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int sequence;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    private final Map<String, JsonObject> rounds = new LinkedHashMap<>();
    private final Map<String, JsonObject> statistics = new HashMap<>();
    private final Map<String, Set<String>> bans = new HashMap<>();
    private final Map<String, String> resets = new HashMap<>();
    private final List<JsonObject> purchases = new ArrayList<>();

    /** An answer other than 2xx, sent as {"code", "message"}. */
    private static class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request as the handlers read it. */
    private static class Call {
        String method;
        String[] path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String me;
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-end stand-in listening on " + server.endpoint());
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            Call call = read(exchange);
            synchronized (this) {
                answer = route(call, exchange.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (ApiError e) {
            status = e.status;
            answer = response(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            answer = response(105, String.valueOf(e), null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        call.path = path.split("/");
        for (int i = 0; i < call.path.length; i++) call.path[i] = decode(call.path[i]);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) call.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isBlank()) {
                JsonElement parsed = JsonParser.parseString(text);
                if (!parsed.isJsonObject()) throw new ApiError(400, 102, "Invalid request");
                call.body = parsed.getAsJsonObject();
            }
        } catch (com.google.gson.JsonParseException e) {
            throw new ApiError(400, 102, "Invalid request");
        }
        return call;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private JsonElement route(Call c, String authorization) {
        String root = c.path[0];
        int n = c.path.length;
        String sub = n > 1 ? c.path[1] : null;
        String key = c.method + " " + root + (n > 2 ? "/*/" + c.path[2] : n > 1 ? "/*" : "");
        // Calls that need no token.
        switch (key) {
            case "POST auth": return auth(c);
            case "POST users": return signUp(c);
            case "GET connections/*": return connection(c, sub);
            case "GET forgot": return forgot(c);
            case "POST forgot": return reset(c);
        }
        c.me = authenticate(authorization);
        switch (key) {
            case "GET auth/*": tokens.remove(bearer(authorization)); return response(100, "OK", null);
            case "GET users": return findUsers(c);
            case "POST users/*": return ban(c, sub);
            case "GET users/*": return user(find(users, userId(c, sub)), false);
            case "PUT users/*": return editUser(c, userId(c, sub));
            case "PUT users/*/online": users.get(c.me).addProperty("online", true); return response(100, "OK", c.me);
            case "GET users/*/banned": return banned(userId(c, sub));
            case "DELETE users/*/ban": bansOf(c.me).remove(sub); return response(100, "OK", sub);
            case "GET users/*/badges": JsonArray list = new JsonArray(); list.add(badges(userId(c, sub))); return list;
            case "GET users/*/unlock": return response(100, "Unlock " + c.query.get("type"), UUID.randomUUID().toString());
            case "GET connections": return invitable(c);
            case "POST connections": return addConnection(c);
            case "GET games": return myGames(c);
            case "GET games/*": return game(myGame(c, sub), true, c.me);
            case "POST games": return newGame(c);
            case "PUT games/*": return editGame(c, myGame(c, sub));
            case "GET rounds": return myRounds(c);
            case "GET rounds/*": return round(find(rounds, sub), c.me);
            case "POST rounds": return newRound(c);
            case "PUT rounds/*": return editRound(c, find(rounds, sub));
            case "GET statistics": return statistic(c.me);
            case "GET statistics/*": return statistic(ownerOfStatistic(sub));
            case "PUT statistics/*": return editStatistic(c, ownerOfStatistic(sub));
            case "GET rankings": return ranking();
            case "GET badges": return badges(c.me);
            case "GET status": return status();
            case "GET transactions": return transaction(c);
            case "POST purchases": return purchase(c);
            case "GET arcade": return arcade(c);
        }
        throw new ApiError(404, 102, "No endpoint " + c.method + " /" + String.join("/", c.path));
    }

    // ---------------------------------------------------------------- helpers

    private String nextId(String prefix) {
        return prefix + (++sequence);
    }

    private static String now() {
        return Instant.now().toString();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        String s = str(o, name);
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject response(int code, String message, String id) {
        JsonObject o = new JsonObject();
        if (id != null) o.addProperty("id", id);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject find(Map<String, JsonObject> map, String id) {
        JsonObject o = id == null ? null : map.get(id);
        if (o == null) throw new ApiError(404, 108, "Item not found");
        return o;
    }

    private static String bearer(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
    }

    private String authenticate(String authorization) {
        String user = tokens.get(bearer(authorization));
        if (user == null) throw new ApiError(401, 101, "Invalid access token");
        return user;
    }

    private String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private String userId(Call c, String id) {
        return "me".equals(id) ? c.me : id;
    }

    private JsonObject userByField(String field, String value) {
        if (value == null) return null;
        for (JsonObject u : users.values()) {
            if (value.equalsIgnoreCase(str(u, field))) return u;
        }
        return null;
    }

    private Set<String> bansOf(String userId) {
        return bans.computeIfAbsent(userId, k -> new HashSet<>());
    }

    private boolean banned(String a, String b) {
        return bansOf(a).contains(b) || bansOf(b).contains(a);
    }

    private JsonObject openGameBetween(String a, String b) {
        for (JsonObject g : games.values()) {
            String g1 = str(g, "g1"), g2 = str(g, "g2");
            boolean pair = (a.equals(g1) && b.equals(g2)) || (a.equals(g2) && b.equals(g1));
            if (pair && OPEN_GAME.contains(str(g, "status"))) return g;
        }
        return null;
    }

    // ---------------------------------------------------------------- scores and levels

    /** A player's points in one round: g1 scores scoreFrom, g2 scoreTo. */
    private int roundScore(JsonObject round, String userId) {
        JsonObject g = games.get(str(round, "game"));
        if (g == null) return 0;
        if (userId.equals(str(g, "g1"))) return num(round, "scoreFrom");
        if (userId.equals(str(g, "g2"))) return num(round, "scoreTo");
        return 0;
    }

    private int gameScore(JsonObject game, String userId) {
        int total = 0;
        for (JsonObject r : rounds.values()) {
            if (str(game, "id").equals(str(r, "game"))) total += roundScore(r, userId);
        }
        return total;
    }

    private int score(String userId) {
        int total = 0;
        for (JsonObject r : rounds.values()) total += roundScore(r, userId);
        return total;
    }

    private static int level(int score) {
        return 1 + score / 1000;
    }

    private static String skill(int level) {
        return String.valueOf(SKILLS.charAt(Math.min(level, SKILLS.length()) - 1));
    }

    private List<JsonObject> rankedUsers() {
        List<JsonObject> list = new ArrayList<>(users.values());
        Map<String, Integer> scores = new HashMap<>();
        for (JsonObject u : list) scores.put(str(u, "id"), score(str(u, "id")));
        list.sort(Comparator.comparing((JsonObject u) -> -scores.get(str(u, "id")))
                .thenComparing(u -> String.valueOf(str(u, "userName")).toLowerCase()));
        return list;
    }

    // ---------------------------------------------------------------- JSON views

    /** The user as others see it; the password and connection secrets never leave. */
    private JsonObject user(JsonObject stored, boolean withToken) {
        JsonObject u = stored.deepCopy();
        String id = str(stored, "id");
        u.remove("password");
        JsonArray connections = new JsonArray();
        for (JsonElement e : stored.getAsJsonArray("connections")) {
            JsonObject conn = e.getAsJsonObject().deepCopy();
            conn.remove("accessToken");
            connections.add(conn);
        }
        u.add("connections", connections);
        int score = score(id);
        int level = level(score);
        u.addProperty("score", score);
        u.addProperty("level", level);
        u.addProperty("skill", skill(level));
        u.addProperty("rangeStart", (level - 1) * 1000);
        u.addProperty("rangeEnd", level * 1000 - 1);
        u.addProperty("nextRange", level * 1000);
        u.addProperty("rankingPos", String.valueOf(rankedUsers().indexOf(stored) + 1));
        if (withToken) u.addProperty("accessToken", issueToken(id));
        return u;
    }

    /** The caller's opponent: answered as g2 (g1 stays the emitter), as the app reads a game. */
    private static String opponent(JsonObject game, String me) {
        return me.equals(str(game, "g2")) ? str(game, "g1") : str(game, "g2");
    }

    private JsonObject game(JsonObject stored, boolean withRounds, String me) {
        JsonObject g = stored.deepCopy();
        String id = str(stored, "id");
        g.addProperty("g2", opponent(stored, me));
        for (String side : new String[]{"g1", "g2"}) {
            int level = level(score(str(g, side)));
            g.addProperty("level_" + side, level);
            g.addProperty("level_" + side + "_label", skill(level));
        }
        JsonObject g2 = users.get(str(g, "g2"));
        g.addProperty("g2Name", str(g2, "userName"));
        g.addProperty("g2PictureLink", str(g2, "pictureLink"));
        if (withRounds) {
            JsonArray list = new JsonArray();
            for (JsonObject r : rounds.values()) if (id.equals(str(r, "game"))) list.add(round(r, me));
            g.add("wrzRounds", list);
        }
        return g;
    }

    private JsonObject round(JsonObject stored, String me) {
        JsonObject r = stored.deepCopy();
        r.remove("game");
        r.remove("owner");
        JsonObject g = games.get(str(stored, "game"));
        if (g != null) {
            JsonObject ref = new JsonObject();
            for (String f : new String[]{"id", "uid", "status", "language", "g1", "g2"}) ref.add(f, g.get(f));
            ref.addProperty("g2", opponent(g, me));
            r.add("wrzGame", ref);
        }
        return r;
    }

    // ---------------------------------------------------------------- users, auth, connections

    private JsonElement signUp(Call c) {
        JsonObject b = c.body;
        String email = str(b, "email"), userName = str(b, "userName");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, 102, "Invalid email");
        if (email != null && userByField("email", email) != null) throw new ApiError(400, 144, "Email already exists");
        if (userName == null || userName.isBlank()) throw new ApiError(400, 103, "Invalid parameters");
        if (userByField("userName", userName) != null) throw new ApiError(400, 110, "Username already exists");
        JsonArray connections = b.has("connections") && b.get("connections").isJsonArray() ? b.getAsJsonArray("connections") : new JsonArray();
        for (JsonElement e : connections) {
            JsonObject conn = e.getAsJsonObject();
            if (connectionOwner(str(conn, "connectionProvider"), str(conn, "connectionUserId")) != null)
                throw new ApiError(400, 121, "Connection already exists");
            if (str(conn, "id") == null) conn.addProperty("id", nextId("c"));
        }
        JsonObject u = new JsonObject();
        String id = nextId("u");
        u.addProperty("id", id);
        for (String f : new String[]{"firstName", "lastName", "fullName", "userName", "email", "password", "pictureLink", "regId", "description", "gender"}) {
            if (str(b, f) != null) u.addProperty(f, str(b, f));
        }
        if (str(u, "fullName") == null && str(b, "firstName") != null) {
            u.addProperty("fullName", (str(b, "firstName") + " " + String.valueOf(str(b, "lastName"))).replace(" null", ""));
        }
        u.add("connections", connections);
        u.addProperty("role", 0);
        u.addProperty("balance", 0);
        u.addProperty("unlockedStats", false);
        u.addProperty("unlockedGames", false);
        u.addProperty("created", now());
        users.put(id, u);
        return response(100, "OK", id);
    }

    private JsonElement auth(Call c) {
        JsonObject u = userByField("email", str(c.body, "email"));
        if (u == null) u = userByField("userName", str(c.body, "userName"));
        if (u == null || str(u, "password") == null || !str(u, "password").equals(str(c.body, "password")))
            throw new ApiError(400, 412, "Wrong email or password");
        return user(u, true);
    }

    private JsonObject connectionOwner(String provider, String connectionUserId) {
        for (JsonObject u : users.values()) {
            for (JsonElement e : u.getAsJsonArray("connections")) {
                JsonObject conn = e.getAsJsonObject();
                if (String.valueOf(provider).equals(str(conn, "connectionProvider"))
                        && String.valueOf(connectionUserId).equals(str(conn, "connectionUserId"))) return conn;
            }
        }
        return null;
    }

    private JsonObject ownerOf(JsonObject connection) {
        for (JsonObject u : users.values()) {
            for (JsonElement e : u.getAsJsonArray("connections")) if (e == connection) return u;
        }
        return null;
    }

    /** Sign-in through a connection: email connections must bring their own token back. */
    private JsonElement connection(Call c, String connectionUserId) {
        String provider = c.query.get("provider"), token = c.query.get("accessToken");
        JsonObject conn = connectionOwner(provider, connectionUserId);
        if (conn == null) throw new ApiError(404, 109, "User not found");
        if ("email".equals(provider)) {
            if (token == null || !token.equals(str(conn, "accessToken"))) throw new ApiError(401, 412, "Invalid connection token");
        } else if (token != null) {
            conn.addProperty("accessToken", token);
        }
        JsonObject answer = conn.deepCopy();
        answer.remove("accessToken");
        answer.add("user", user(ownerOf(conn), true));
        return answer;
    }

    private JsonElement addConnection(Call c) {
        String provider = str(c.body, "connectionProvider"), connectionUserId = str(c.body, "connectionUserId");
        JsonObject existing = connectionOwner(provider, connectionUserId);
        if (existing != null) {
            boolean mine = ownerOf(existing) == users.get(c.me);
            throw new ApiError(400, mine ? 121 : 129, "Connection already exists");
        }
        JsonObject conn = new JsonObject();
        String id = nextId("c");
        conn.addProperty("id", id);
        conn.addProperty("connectionProvider", provider);
        conn.addProperty("connectionUserId", connectionUserId);
        conn.addProperty("accessToken", str(c.body, "accessToken"));
        users.get(c.me).getAsJsonArray("connections").add(conn);
        return response(100, "OK", id);
    }

    /** Users owning one of the given connection ids (comma separated), other than the caller. */
    private JsonElement invitable(Call c) {
        Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(c.query.get("connectionIds")).replaceAll("[\\[\\]\\s]", "").split(",")));
        JsonArray list = new JsonArray();
        for (JsonObject u : users.values()) {
            if (str(u, "id").equals(c.me)) continue;
            for (JsonElement e : u.getAsJsonArray("connections")) {
                if (ids.contains(str(e.getAsJsonObject(), "connectionUserId"))) {
                    list.add(user(u, false));
                    break;
                }
            }
        }
        return list;
    }

    private JsonElement forgot(Call c) {
        JsonObject u = userByField("email", c.query.get("email"));
        if (u == null) throw new ApiError(404, 109, "User not found");
        String token = UUID.randomUUID().toString();
        resets.put(token, str(u, "id"));
        // Stands in for the e-mail with the reset link.
        System.out.println("Password reset for " + str(u, "email") + ": " + token);
        return response(100, "Reset mail sent", null);
    }

    private JsonElement reset(Call c) {
        String userId = resets.remove(String.valueOf(str(c.body, "id")));
        if (userId == null || str(c.body, "password") == null) throw new ApiError(400, 113, "Invalid reset token");
        users.get(userId).addProperty("password", str(c.body, "password"));
        return response(100, "OK", userId);
    }

    private JsonElement findUsers(Call c) {
        List<JsonObject> candidates = new ArrayList<>();
        boolean random = "true".equals(c.query.get("random"));
        String filter = c.query.get("filter");
        for (JsonObject u : users.values()) {
            String id = str(u, "id");
            if (id.equals(c.me) || banned(c.me, id)) continue;
            if (random && openGameBetween(c.me, id) != null) continue;
            if (filter != null && !String.valueOf(str(u, "userName")).toLowerCase().contains(filter.toLowerCase())) continue;
            candidates.add(u);
        }
        if (random) Collections.shuffle(candidates, this.random);
        if (random && "true".equals(c.query.get("game"))) {
            // A random match: the opponent and the game created for it, already accepted.
            if (candidates.isEmpty()) throw new ApiError(404, 109, "No opponent available");
            JsonObject opponent = candidates.get(0);
            JsonObject g = createGame(c.me, str(opponent, "id"), "accepted", "ita", false);
            JsonObject wrapper = new JsonObject();
            wrapper.add("user", user(opponent, false));
            wrapper.add("game", game(g, false, c.me));
            return wrapper;
        }
        JsonArray list = new JsonArray();
        for (JsonObject u : candidates.subList(0, random ? Math.min(10, candidates.size()) : candidates.size())) list.add(user(u, false));
        return list;
    }

    private JsonElement editUser(Call c, String userId) {
        if (!c.me.equals(userId)) throw new ApiError(400, 104, "Permission denied");
        JsonObject u = users.get(c.me), b = c.body;
        String userName = str(b, "userName"), email = str(b, "email");
        JsonObject other = userByField("userName", userName);
        if (other != null && other != u) throw new ApiError(400, 110, "Username already exists");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, 102, "Invalid email");
        other = userByField("email", email);
        if (other != null && other != u) throw new ApiError(400, 144, "Email already exists");
        for (String f : new String[]{"firstName", "lastName", "fullName", "userName", "email", "password", "pictureLink", "regId", "description", "gender"}) {
            if (str(b, f) != null) u.addProperty(f, str(b, f));
        }
        u.addProperty("modified", now());
        return response(100, "OK", c.me);
    }

    private JsonElement banned(String userId) {
        JsonArray list = new JsonArray();
        for (String id : bansOf(userId)) if (users.containsKey(id)) list.add(user(users.get(id), false));
        return list;
    }

    private JsonElement ban(Call c, String sub) {
        if (!"ban".equals(sub)) throw new ApiError(404, 102, "No endpoint");
        String target = str(find(users, str(c.body, "id")), "id");
        bansOf(c.me).add(target);
        return response(100, "OK", target);
    }

    // ---------------------------------------------------------------- games and rounds

    private JsonObject myGame(Call c, String gameId) {
        JsonObject g = find(games, gameId);
        if (!c.me.equals(str(g, "g1")) && !c.me.equals(str(g, "g2"))) throw new ApiError(400, 104, "Permission denied");
        return g;
    }

    private JsonElement myGames(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject g : games.values()) {
            if ((c.me.equals(str(g, "g1")) || c.me.equals(str(g, "g2"))) && !"false".equals(str(g, "visible"))) list.add(game(g, false, c.me));
        }
        return list;
    }

    private JsonObject createGame(String g1, String g2, String status, String language, boolean facebook) {
        JsonObject g = new JsonObject();
        String id = nextId("g");
        g.addProperty("id", id);
        g.addProperty("uid", id);
        g.addProperty("g1", g1);
        g.addProperty("g2", g2);
        g.addProperty("status", status);
        g.addProperty("language", language);
        g.addProperty("facebook", facebook);
        g.addProperty("visible", "true");
        g.addProperty("created", now());
        games.put(id, g);
        return g;
    }

    private JsonElement newGame(Call c) {
        String opponent = str(find(users, str(c.body, "g2")), "id");
        if (opponent.equals(c.me)) throw new ApiError(400, 120, "Invalid operation");
        if (banned(c.me, opponent)) throw new ApiError(400, 104, "Permission denied");
        JsonObject open = openGameBetween(c.me, opponent);
        if (open != null) {
            String s = str(open, "status");
            throw new ApiError(400, "gaming".equals(s) ? 137 : "accepted".equals(s) ? 138 : 139, "Game not yet finalized: " + s);
        }
        String status = str(c.body, "status"), language = str(c.body, "language");
        JsonObject g = createGame(c.me, opponent, status == null ? "pending" : status, language == null ? "ita" : language,
                c.body.has("facebook") && c.body.get("facebook").getAsBoolean());
        return response(100, "OK", str(g, "id"));
    }

    private JsonElement editGame(Call c, JsonObject g) {
        String status = str(c.body, "status");
        if (status != null && "complete".equals(str(g, "status")) && !"complete".equals(status))
            throw new ApiError(400, 140, "Game transition not valid");
        for (String f : new String[]{"status", "language", "visible"}) if (str(c.body, f) != null) g.addProperty(f, str(c.body, f));
        g.addProperty("modified", now());
        return response(100, "OK", str(g, "id"));
    }

    private JsonElement myRounds(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rounds.values()) {
            JsonObject g = games.get(str(r, "game"));
            if (g != null && (c.me.equals(str(g, "g1")) || c.me.equals(str(g, "g2")))) list.add(round(r, c.me));
        }
        return list;
    }

    /**
     * A round's letters: start and end letter, and a centre one for three-letter rounds ("cre":
     * c, r, e). Only combinations the app's dictionary (assets glucosio.realm) answers with more
     * than ten words.
     */
    private static final String[] CODES_2 = {"ce", "ca", "pe", "pa", "se", "me", "te", "ae"};
    private static final String[] CODES_3 = {"cre", "pre", "sre", "mre", "tre", "are"};

    private String wordCode(int letters) {
        String[] codes = letters == 3 ? CODES_3 : CODES_2;
        return codes[random.nextInt(codes.length)];
    }

    private JsonObject createRound(String gameId, String owner, String number, String training, JsonObject b) {
        JsonObject r = new JsonObject();
        String id = nextId("r");
        r.addProperty("id", id);
        r.addProperty("uid", id);
        r.addProperty("status", "pending_g1");
        r.addProperty("number", number);
        r.addProperty("word", wordCode("3".equals(number) ? 3 : 2));
        r.addProperty("scoreFrom", String.valueOf(num(b, "scoreFrom")));
        r.addProperty("scoreTo", String.valueOf(num(b, "scoreTo")));
        r.addProperty("numberWordFrom", "0");
        r.addProperty("numberWordTo", "0");
        if (training != null) r.addProperty("training", training);
        List<Character> multipliers = new ArrayList<>();
        for (char ch : LETTERS.toCharArray()) multipliers.add(ch);
        Collections.shuffle(multipliers, random);
        r.addProperty("dl", String.valueOf(multipliers.get(0)));
        r.addProperty("tl", String.valueOf(multipliers.get(1)));
        r.addProperty("tp", String.valueOf(multipliers.get(2)));
        r.addProperty("created", now());
        r.addProperty("modified", now());
        if (gameId != null) r.addProperty("game", gameId);
        r.addProperty("owner", owner);
        rounds.put(id, r);
        return r;
    }

    private JsonElement newRound(Call c) {
        String number = str(c.body, "number") == null ? "1" : str(c.body, "number");
        JsonObject ref = c.body.has("wrzGame") && c.body.get("wrzGame").isJsonObject() ? c.body.getAsJsonObject("wrzGame") : null;
        String gameId = ref == null ? null : str(ref, "uid") != null ? str(ref, "uid") : str(ref, "id");
        if (gameId == null) return round(createRound(null, c.me, number, "true", c.body), c.me);
        JsonObject g = myGame(c, gameId);
        JsonObject incomplete = null;
        for (JsonObject r : rounds.values()) {
            if (!gameId.equals(str(r, "game"))) continue;
            if (number.equals(str(r, "number"))) return round(r, c.me);
            if (!"complete_g2".equals(str(r, "status"))) incomplete = r;
        }
        if (incomplete != null) throw new ApiError(400, 910, "Round " + str(incomplete, "number") + " not complete");
        if (num(c.body, "number") < 1 || num(c.body, "number") > 3) throw new ApiError(400, 141, "Round transition not valid");
        g.addProperty("status", "gaming");
        return round(createRound(gameId, c.me, number, str(c.body, "training"), c.body), c.me);
    }

    private JsonElement editRound(Call c, JsonObject r) {
        JsonObject g = games.get(str(r, "game"));
        if (g != null) myGame(c, str(g, "id"));
        String status = str(c.body, "status");
        if (status != null && ROUND_STATES.indexOf(status) < ROUND_STATES.indexOf(str(r, "status")))
            throw new ApiError(400, 141, "Round transition not valid");
        for (String f : new String[]{"status", "scoreFrom", "scoreTo", "numberWordFrom", "numberWordTo", "fromWords", "toWords"}) {
            if (str(c.body, f) != null) r.addProperty(f, str(c.body, f));
        }
        r.addProperty("modified", now());
        JsonObject st = c.body.has("statistic") && c.body.get("statistic").isJsonObject() ? c.body.getAsJsonObject("statistic") : null;
        if (st != null) {
            JsonObject mine = statisticsOf(c.me);
            for (String f : new String[]{"words", "timing"}) {
                if (st.has(f) && st.get(f).isJsonArray()) mine.getAsJsonArray(f).addAll(f.equals("timing") ? gaps(st.getAsJsonArray(f)) : st.getAsJsonArray(f));
            }
        }
        if (g != null && "complete_g2".equals(str(r, "status"))) finishGameIfDone(g);
        return response(100, "OK", str(r, "id"));
    }

    /**
     * The time each word took: a round's timing holds the System.currentTimeMillis() of the board's
     * start (GameActivity adds one whenever the board starts) and of each word found, so each word
     * took the gap from the entry before it.
     */
    private static JsonArray gaps(JsonArray timing) {
        JsonArray list = new JsonArray();
        for (int i = 1; i < timing.size(); i++) list.add(timing.get(i).getAsLong() - timing.get(i - 1).getAsLong());
        return list;
    }

    /** After the third round is played by both, the higher total wins. */
    private void finishGameIfDone(JsonObject g) {
        int complete = 0;
        for (JsonObject r : rounds.values()) {
            if (str(g, "id").equals(str(r, "game")) && "complete_g2".equals(str(r, "status"))) complete++;
        }
        if (complete < 3) return;
        String g1 = str(g, "g1"), g2 = str(g, "g2");
        int s1 = gameScore(g, g1), s2 = gameScore(g, g2);
        g.addProperty("status", "complete");
        g.addProperty("score_winner", Math.max(s1, s2));
        g.addProperty("score_looser", Math.min(s1, s2));
        if (s1 != s2) {
            g.addProperty("winnerUid", s1 > s2 ? g1 : g2);
            g.addProperty("looserUid", s1 > s2 ? g2 : g1);
        }
        g.addProperty("modified", now());
    }

    private JsonElement arcade(Call c) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 3; i++) list.add(round(createRound(null, c.me, String.valueOf(i), "true", new JsonObject()), c.me));
        return list;
    }

    // ---------------------------------------------------------------- statistics, ranking, badges

    private JsonObject statisticsOf(String userId) {
        return statistics.computeIfAbsent(userId, k -> {
            JsonObject s = new JsonObject();
            s.addProperty("id", "s" + k);
            s.add("words", new JsonArray());
            s.add("timing", new JsonArray());
            return s;
        });
    }

    private String ownerOfStatistic(String statisticId) {
        String userId = statisticId != null && statisticId.startsWith("s") ? statisticId.substring(1) : null;
        return str(find(users, userId), "id");
    }

    private List<JsonObject> completeGames(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if ("complete".equals(str(g, "status")) && (userId.equals(str(g, "g1")) || userId.equals(str(g, "g2")))) list.add(g);
        }
        return list;
    }

    private JsonElement statistic(String userId) {
        JsonObject stored = statisticsOf(userId);
        JsonObject s = stored.deepCopy();
        s.remove("words");
        s.remove("timing");
        int win = 0, lose = 0, drawn = 0, streak = 0, bestStreak = 0, maxScore = 0;
        for (JsonObject g : completeGames(userId)) {
            String winner = str(g, "winnerUid");
            if (winner == null) drawn++;
            else if (winner.equals(userId)) win++;
            else lose++;
            streak = userId.equals(winner) ? streak + 1 : 0;
            bestStreak = Math.max(bestStreak, streak);
            maxScore = Math.max(maxScore, gameScore(g, userId));
        }
        int words = stored.getAsJsonArray("words").size(), longest = 0;
        for (JsonElement w : stored.getAsJsonArray("words")) longest = Math.max(longest, w.getAsString().length());
        long best = 0, worst = 0, sum = 0;
        JsonArray timing = stored.getAsJsonArray("timing");
        for (JsonElement t : timing) {
            long ms = t.isJsonNull() ? 0 : t.getAsLong();
            best = best == 0 ? ms : Math.min(best, ms);
            worst = Math.max(worst, ms);
            sum += ms;
        }
        s.addProperty("level", level(score(userId)));
        s.addProperty("gameTot", win + lose + drawn);
        s.addProperty("gameWin", win);
        s.addProperty("gameLose", lose);
        s.addProperty("gameDrawn", drawn);
        s.addProperty("maxSequenceWinGame", bestStreak);
        s.addProperty("maxScoreGameIta", maxScore);
        s.addProperty("wordFindIta", words);
        s.addProperty("wordFindItaInGame", words);
        s.addProperty("maxWordLenghtIta", longest);
        s.addProperty("wordItaBestTime", best);
        s.addProperty("wordItaWorseTime", worst);
        s.addProperty("wordItaMediaTime", timing.size() == 0 ? 0 : sum / timing.size());
        return s;
    }

    private JsonElement editStatistic(Call c, String userId) {
        if (!c.me.equals(userId)) throw new ApiError(400, 104, "Permission denied");
        JsonObject stored = statisticsOf(userId);
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (e.getKey().equals("words") || e.getKey().equals("timing")) {
                if (e.getValue().isJsonArray()) stored.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            } else if (!e.getKey().equals("id") && !(e.getValue() instanceof JsonNull)) {
                stored.add(e.getKey(), e.getValue());
            }
        }
        return response(100, "OK", str(stored, "id"));
    }

    private JsonElement ranking() {
        JsonArray list = new JsonArray();
        for (JsonObject u : rankedUsers()) list.add(user(u, false));
        return list;
    }

    /** Badge keys as the app stores them: b1..b5 reached or not, firstWord and hugeWord. */
    private JsonObject badges(String userId) {
        JsonObject stats = statistic(userId).getAsJsonObject();
        JsonArray words = statisticsOf(userId).getAsJsonArray("words");
        JsonObject b = new JsonObject();
        b.addProperty("b1", num(stats, "gameTot") >= 1);
        b.addProperty("b2", num(stats, "gameWin") >= 1);
        b.addProperty("b3", num(stats, "gameWin") >= 5);
        b.addProperty("b4", num(stats, "gameTot") >= 10);
        b.addProperty("b5", num(stats, "maxWordLenghtIta") >= 10);
        String huge = null;
        for (JsonElement w : words) if (huge == null || w.getAsString().length() > huge.length()) huge = w.getAsString();
        if (words.size() > 0) b.addProperty("firstWord", words.get(0).getAsString());
        if (huge != null) b.addProperty("hugeWord", huge);
        return b;
    }

    // ---------------------------------------------------------------- status and purchases

    private static JsonArray ranges(int[][] table) {
        JsonArray list = new JsonArray();
        for (int[] row : table) {
            JsonObject o = new JsonObject();
            o.addProperty("min", row[0]);
            o.addProperty("max", row[1]);
            o.addProperty("point", row[2]);
            list.add(o);
        }
        return list;
    }

    /** The game configuration, sent as a JSON string in the status body. */
    private JsonElement status() {
        JsonObject conf = new JsonObject();
        long[][] thresholds = {{0, 300}, {301, 600}, {601, 1000}};
        for (int i = 1; i <= 3; i++) {
            conf.addProperty("round" + i + "_duration", 60);
            conf.addProperty("round" + i + "_threshold_min", thresholds[i - 1][0]);
            conf.addProperty("round" + i + "_threshold_max", thresholds[i - 1][1]);
        }
        conf.addProperty("max_length_word_threshold_penalty", 12);
        conf.addProperty("max_length_word_threshold_value", 1.5f);
        conf.addProperty("exclude_word_start_with", "");
        conf.addProperty("exclude_word_end_with", "");
        conf.add("bonus_conf", ranges(new int[][]{{3, 7, 0}, {8, 9, 30}, {9, 10, 40}, {10, 11, 50}, {11, 12, 100}, {12, 13, 200}, {13, 130, 300}}));
        conf.add("combo_conf", ranges(new int[][]{{16, 18, 100}, {19, 21, 250}, {22, 23, 300}, {24, 1000, 500}}));
        JsonObject status = new JsonObject();
        status.addProperty("id", "status");
        status.addProperty("body", gson.toJson(conf));
        return status;
    }

    /**
     * Checked against Play (its stand-in's signature) as a game server checks a purchase; a
     * signed purchase of the premium product makes the buyer premium (role 1). Kept with its SKU
     * for /transactions.
     */
    private JsonElement purchase(Call c) {
        String json = str(c.body, "jsonPurchase");
        if (json == null || !InAppBillingService.verify(json, str(c.body, "signedJsonPurchase")))
            throw new ApiError(400, 103, "Invalid purchase");
        String sku = str(JsonParser.parseString(json).getAsJsonObject(), "productId");
        if ("com.melveren.iab.premium".equals(sku)) users.get(c.me).addProperty("role", 1);
        JsonObject p = c.body.deepCopy();
        String id = nextId("p");
        p.addProperty("id", id);
        p.addProperty("user", c.me);
        p.addProperty("sku", sku);
        purchases.add(p);
        return response(100, "OK", id);
    }

    /** The caller's latest accepted purchase of the SKU; 404 when there is none. */
    private JsonElement transaction(Call c) {
        String sku = c.query.get("sku");
        for (int i = purchases.size() - 1; i >= 0; i--) {
            JsonObject p = purchases.get(i);
            if (c.me.equals(str(p, "user")) && String.valueOf(sku).equals(str(p, "sku"))) return p;
        }
        throw new ApiError(404, 108, "No transaction for " + sku);
    }
}
