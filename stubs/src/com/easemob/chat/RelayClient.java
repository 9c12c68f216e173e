// Stand-in for the EaseMob IM SDK: its network side. Talks to the IM relay of the backend stand-in
// (stubs/server/com/game/hl/stub/server/ImRelay.java) at {hl.server}/im/*.
package com.easemob.chat;

import android.os.Looper;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** HTTP calls to the relay. Each throws EaseMobException(HTTP status, msg), or code -1 without an answer. */
final class RelayClient {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    interface Progress {
        void onProgress(int percent);
    }

    private RelayClient() {
    }

    /** The server base, read as AppConstants.serverBase() does: -Dhl.server, no trailing slash. */
    static String base() {
        String base = System.getProperty("hl.server", "https://api.example");
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** An absolute url for a url the relay gave (absolute, or a path on the server). */
    static String absolute(String url) {
        return url.startsWith("/") ? base() + url : url;
    }

    static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static JSONObject get(String path, Map<String, String> params) throws EaseMobException {
        try {
            HttpURLConnection conn = open(base() + path + "?" + encode(params));
            return answer(conn);
        } catch (IOException e) {
            throw new EaseMobException(-1, e.toString());
        }
    }

    static JSONObject postForm(String path, Map<String, String> params) throws EaseMobException {
        try {
            HttpURLConnection conn = open(base() + path);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = encode(params).getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return answer(conn);
        } catch (IOException e) {
            throw new EaseMobException(-1, e.toString());
        }
    }

    /** multipart/form-data with the fields and, when file is not null, the part "file". */
    static JSONObject postMultipart(String path, Map<String, String> fields, File file, Progress progress)
            throws EaseMobException {
        String boundary = "----im" + UUID.randomUUID().toString().replace("-", "");
        try {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                head.write(field.getValue().getBytes(StandardCharsets.UTF_8));
                head.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            byte[] fileHead = new byte[0];
            if (file != null) {
                fileHead = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName().replace("\"", "_") + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8);
            }
            byte[] tail = ((file != null ? "\r\n" : "") + "--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            long fileLength = file != null ? file.length() : 0;
            long total = head.size() + fileHead.length + fileLength + tail.length;

            HttpURLConnection conn = open(base() + path);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(total);
            OutputStream out = conn.getOutputStream();
            head.writeTo(out);
            if (file != null) {
                out.write(fileHead);
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[16 * 1024];
                    long sent = 0;
                    int n;
                    int lastPercent = -1;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        sent += n;
                        int percent = fileLength == 0 ? 100 : (int) (sent * 100 / fileLength);
                        if (progress != null && percent != lastPercent) {
                            lastPercent = percent;
                            progress.onProgress(percent);
                        }
                    }
                } finally {
                    in.close();
                }
            }
            out.write(tail);
            out.close();
            return answer(conn);
        } catch (IOException e) {
            throw new EaseMobException(-1, e.toString());
        }
    }

    /** Downloads url into target (through a temporary file, so target is whole or absent). */
    static void download(String url, File target, Progress progress) throws EaseMobException {
        File part = new File(target.getPath() + ".part");
        try {
            HttpURLConnection conn = open(absolute(url));
            int code = conn.getResponseCode();
            if (code != 200) {
                conn.disconnect();
                throw new EaseMobException(code, "download failed: HTTP " + code);
            }
            long total = conn.getContentLengthLong();
            target.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[16 * 1024];
                long got = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    got += n;
                    if (progress != null && total > 0) {
                        progress.onProgress((int) (got * 100 / total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new EaseMobException(-1, "cannot write " + target);
            }
        } catch (IOException e) {
            part.delete();
            throw new EaseMobException(-1, e.toString());
        }
    }

    /**
     * Runs a blocking relay call. On the main thread it runs on a helper thread that the main
     * thread waits for, since Android forbids network calls on the main thread.
     */
    static <T> T offMain(Callable<T> call) throws EaseMobException {
        Looper main = Looper.getMainLooper();
        if (main == null || main.getThread() != Thread.currentThread()) {
            try {
                return call.call();
            } catch (EaseMobException e) {
                throw e;
            } catch (Exception e) {
                throw new EaseMobException(-1, e.toString());
            }
        }
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task, "im-call").start();
        try {
            return task.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof EaseMobException) {
                throw (EaseMobException) e.getCause();
            }
            throw new EaseMobException(-1, String.valueOf(e.getCause()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new EaseMobException(-1, "interrupted");
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private static JSONObject answer(HttpURLConnection conn) throws IOException, EaseMobException {
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String text = "";
        if (in != null) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
        conn.disconnect();
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        if (code != 200) {
            throw new EaseMobException(code, json.optString("msg", "HTTP " + code));
        }
        return json;
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
