/*
 * Every public call goes through request. request opens an HttpURLConnection with 15-second
 * connect and read timeouts, sends a JSON body when one is given, and hands back the response
 * stream unread for the caller. Any exception is logged with the address, including the one
 * HttpURLConnection throws for an error status. The three GET calls behave identically.
 */
package com.velreza.nxveturks.activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP requests for the screens' background tasks. Each returns the response body, or
 * null when the request fails; convertStreamToString turns that into text ("" for null).
 */
public class Network {

    public static InputStream Get(String url) {
        return request(url, "GET", null);
    }

    public static InputStream GetGamo(String url) {
        return request(url, "GET", null);
    }

    public static InputStream GetYandex(String url) {
        return request(url, "GET", null);
    }

    public static InputStream Post(String url) {
        // The empty body still turns on output and sets the JSON content type, so this POST sends
        // zero bytes.
        return request(url, "POST", "");
    }

    public static InputStream PostStreamLare(String url, String id) {
        // For id 42 the body is {"id":"42"}.
        return request(url, "POST", "{\"id\":\"" + id + "\"}");
    }

    private static InputStream request(String url, String method, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Output is only enabled when there is a body, so plain GETs send nothing.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            return conn.getInputStream();
        } catch (Exception e) {
            Utilities.log("Network: " + url + " " + e);
            return null;
        }
    }

    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return "";
        }
        // Bytes are gathered first and decoded once at the end, so a multi-byte UTF-8 character
        // split across two 8192-byte reads still decodes whole. On a read error the text read so
        // far is returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            is.close();
        } catch (IOException e) {
            Utilities.log("Network: " + e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
