package com.elvemex.memorymatch;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a request to the game server and reads its JSON reply.
 */
public class JSONParser {

    /**
     * System property that points the app at another game server, as "http://host:port". The
     * scheme, host and port of every request are then taken from it; the path stays.
     */
    public static final String SERVER_PROPERTY = "memorymatch.server";

    private static final int TIMEOUT_MILLISEC = 10000;

    /**
     * Sends params with method "GET" (in the query) or "POST" (as a form body). Returns the parsed
     * reply, or null when the request or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            boolean post = method.equalsIgnoreCase("POST");
            URL target = new URL(server(url) + (post || query.isEmpty() ? "" : "?" + query));
            conn = (HttpURLConnection) target.openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLISEC);
            conn.setReadTimeout(TIMEOUT_MILLISEC);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("JSON Parser", "HTTP " + conn.getResponseCode() + " from " + target);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return new JSONObject(read(in));
            }
        } catch (IOException e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    private static String server(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Keeps the path: everything from the first "/" after "scheme://host".
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair param : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
