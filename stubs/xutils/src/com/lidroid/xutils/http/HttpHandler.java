// Stand-in for the xUtils 2 HTTP client, not the real library: one request. HttpUtils builds it and runs it on a
// worker thread; it talks HTTP through java.net.HttpURLConnection and posts the outcome to the main thread, where
// getState() changes from LOADING to SUCCESS or FAILURE. After cancel() no callback is delivered.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler<T> implements Runnable {

    /**
     * xUtils 2 also has WAITING and STARTED states; this stub begins in LOADING and never reports
     * a request that has not started.
     */
    public enum State {
        LOADING, SUCCESS, FAILURE, CANCELLED
    }

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;
    private static final int PROGRESS_STEP = 64 * 1024;

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.LOADING;
    private volatile HttpURLConnection connection;

    /** Used by HttpUtils: target is null for send (the body becomes a String) and the file to write for download. */
    public HttpHandler(HttpMethod method, String url, RequestParams params, File target, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    /**
     * xUtils 2 calls the callback's onCancelled after a cancel; this stub calls nothing and only
     * marks the state and drops the connection.
     */
    public void cancel() {
        state = State.CANCELLED;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            String form = params == null ? "" : params.encode();
            String address = url;
            if (method == HttpMethod.GET && !form.isEmpty()) {
                address += (url.indexOf('?') < 0 ? "?" : "&") + form;
            }
            conn = (HttpURLConnection) new URL(address).openConnection();
            connection = conn;
            if (state == State.CANCELLED) {
                return;
            }
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                byte[] body = form.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(new HttpException("HTTP " + code), code + " " + conn.getResponseMessage());
                return;
            }
            succeed(target == null ? readBody(conn) : save(conn));
        } catch (IOException | RuntimeException e) {
            fail(new HttpException(String.valueOf(e), e), String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private File save(HttpURLConnection conn) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = conn.getContentLengthLong();
        long current = 0;
        long reported = 0;
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (current - reported >= PROGRESS_STEP) {
                    progress(total, current);
                    reported = current;
                }
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        progress(total, current);
        return target;
    }

    private void progress(final long total, final long current) {
        onMain(() -> {
            if (state != State.CANCELLED) {
                // isUploading is always false here: this stub reports progress only while saving a
                // download, every 64 KiB and once at the end, never for a request body as xUtils 2
                // can.
                callBack.onLoading(total, current, false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void succeed(Object result) {
        final ResponseInfo<T> info = new ResponseInfo<>();
        info.result = (T) result;
        onMain(() -> {
            if (state != State.CANCELLED) {
                state = State.SUCCESS;
                callBack.onSuccess(info);
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        onMain(() -> {
            if (state != State.CANCELLED) {
                state = State.FAILURE;
                callBack.onFailure(error, msg);
            }
        });
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
