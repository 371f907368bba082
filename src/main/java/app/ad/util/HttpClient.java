/*
 * Synchronous HTTP helpers for worker threads. get puts its parameters in the query string, and
 * post sends them as a JSON body. Both go through request, which waits for the status and reads
 * the body only for a 2xx answer. It turns an IOException into a response with code -1 instead of
 * throwing.
 */
package app.ad.util;

import app.ad.net.http.HttpResponse;

import android.net.Uri;

import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking HTTP calls for the SDK's background tasks. A failed request is returned as a failed
 * HttpResponse, never thrown.
 */
public final class HttpClient {

    /**
     * GET，参数拼接到 query 中
     */
    @WorkerThread
    public static HttpResponse get(String url, Map<String, String> params) {
        // Uri.Builder encodes each key and value. With null params the URL is used as it is.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return request("GET", builder.build().toString(), null);
    }

    /**
     * POST，参数以 JSON 发送
     */
    @WorkerThread
    public static HttpResponse post(String url, Map<String, String> data) {
        return request("POST", url, new JSONObject(data).toString());
    }

    private static HttpResponse request(String method, String url, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // Connecting and each read may each take up to 15 seconds before an IOException ends
            // the request.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Only post passes a body. It must be written before getResponseCode, which sends the
            // request.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes(StandardCharsets.UTF_8));
                os.close();
            }
            int code = conn.getResponseCode();
            // A non-2xx answer returns at once with the status message and null data, and its body
            // is never read.
            if (code < 200 || code >= 300) {
                return new HttpResponse(code, conn.getResponseMessage(), null);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, and each line gets "\n" back, so a body "ok" becomes
                // "ok\n".
                text.append(line).append("\n");
            }
            reader.close();
            Object data;
            try {
                // Only a JSON object parses. A JSON array or plain text falls through to the catch
                // and is kept as the raw string.
                data = new JSONObject(text.toString());
            } catch (JSONException e) {
                data = text.toString();
            }
            return new HttpResponse(code, conn.getResponseMessage(), data);
        } catch (IOException e) {
            Logger.error("ggsdk-http", method + " " + url + " failed!", e);
            // The exception's text becomes the reason, and -1 marks a request that got no HTTP
            // answer.
            return new HttpResponse(-1, e.toString(), null);
        }
    }
}
