/*
 * Every call starts its own thread, so several requests can be in flight at once and their answers
 * may return in any order. post itself returns nothing; results come out only through the lister.
 */
package com.brarolin.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the SDK's server: a form POST off the main thread, its JSON answer parsed with Gson and
 * handed to the lister on the main thread, null when the request fails.
 */
public class HttpUtils {

    public interface Lister<T> {
        void onResult(T t);
    }

    /**
     * params are key, value, key, value...
     */
    public static <T> void post(final String path, final Class<T> type, final Lister<T> lister, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    StringBuilder body = new StringBuilder();
                    // Stops at the last full pair, so an odd trailing key is dropped. For example,
                    // ("a","1","b",null) gives a=1&b=, since a null value is sent empty. Keys are
                    // not encoded.
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        body.append(i == 0 ? "" : "&").append(params[i]).append("=")
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    // path is appended directly, so mServerUrl must end with whatever separator
                    // the server expects.
                    HttpURLConnection conn = (HttpURLConnection) new URL(SdkManager.mServerUrl + path).openConnection();
                    // Connecting and reading may each take up to 10 seconds before the request
                    // fails with a null result.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Writing a body makes HttpURLConnection send a POST.
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    // Any status other than 200 leaves the result null. Gson also gives null for
                    // an empty body.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        result = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), type);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final T answer = result;
                // Without a lister nothing is posted back, which DataReportUtils relies on.
                if (lister != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            lister.onResult(answer);
                        }
                    });
                }
            }
        }).start();
    }
}
