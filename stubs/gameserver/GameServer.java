/*
 * Stand-in for the game's server (add_player.php, update_player.php, check_rank.php), which can't
 * be had here. It keeps the players it is sent in memory and answers from them with the JSON
 * fields that MainActivity's AddUpdatePlayer and CheckWorldRankNow read. It listens on 127.0.0.1
 * only; the app is pointed at it with the system property memorymatch.server.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class GameServer {
    private final HttpServer server;
    /** Players by server id, each as the fields it was last sent. */
    private final Map<String, Map<String, String>> players = new LinkedHashMap<>();
    private int lastId = 0;

    private GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static GameServer start(int port) throws IOException {
        GameServer gameServer = new GameServer(port);
        gameServer.server.start();
        return gameServer;
    }

    /** The address to give the app in memorymatch.server. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int playerCount() {
        return players.size();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        JSONObject reply;
        try {
            synchronized (this) {
                if (path.endsWith("/add_player.php")) {
                    reply = addPlayer(params);
                } else if (path.endsWith("/update_player.php")) {
                    reply = updatePlayer(params);
                } else if (path.endsWith("/check_rank.php")) {
                    reply = checkRank(params);
                } else {
                    reply = null;
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = (reply == null ? "" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject addPlayer(Map<String, String> params) throws JSONException {
        String id = String.format(Locale.US, "%06d", ++lastId);
        String login = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
        params.put("server_id", id);
        params.put("user_last_login", login);
        players.put(id, params);
        return answer(1, "insert", "Player added")
                .put("user_id_server", id)
                .put("user_last_login", login)
                .put("remark09", params.getOrDefault("remark09", "0"));
    }

    private JSONObject updatePlayer(Map<String, String> params) throws JSONException {
        Map<String, String> player = players.get(params.get("server_id"));
        if (player == null) {
            return answer(0, "update", "Player not found");
        }
        player.putAll(params);
        return answer(1, "update", "Player updated");
    }

    private JSONObject checkRank(Map<String, String> params) throws JSONException {
        Map<String, String> player = players.get(params.get("server_id"));
        if (player == null) {
            return answer(0, "rank", "Player not found").put("user_rank_coh", "0");
        }
        long coins = coins(player);
        int rank = 1;
        for (Map<String, String> other : players.values()) {
            if (coins(other) > coins) rank++;
        }
        return answer(1, "rank", "Rank found").put("user_rank_coh", String.valueOf(rank));
    }

    private static JSONObject answer(int success, String whatSql, String message) throws JSONException {
        return new JSONObject().put("success", success).put("what_sql", whatSql).put("message", message);
    }

    private static long coins(Map<String, String> player) {
        try {
            return Long.parseLong(player.getOrDefault("user_coh", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
