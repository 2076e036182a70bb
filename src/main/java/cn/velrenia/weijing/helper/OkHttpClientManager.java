/*
 * Wraps one shared OkHttp client for asynchronous form posts, multipart uploads and file
 * downloads. Each request is enqueued on OkHttp's own threads. The response handlers turn a
 * non-2xx status into an IOException, and sendSuccess and sendFailed hand the outcome to a
 * ResultCallback by posting to a main-looper Handler. As a result, both the success path and the
 * failure path end in one onResponse or onError call on the main thread. The upload and download
 * delegates are inner instances of the singleton and reuse its client and delivery methods.
 */
package cn.velrenia.weijing.helper;

import android.os.Handler;
import android.os.Looper;

import cn.velrenia.weijing.config.Global;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The HTTP client behind AllDao (OkHttp 2): form posts, multipart uploads and downloads, each
 * answered on the main thread. A reply whose HTTP status is not 2xx counts as an error.
 */
public class OkHttpClientManager {

    /**
     * Built eagerly when the class loads, so the timeouts below are set before any caller gets the
     * client.
     */
    private static OkHttpClientManager ourInstance = new OkHttpClientManager();

    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread whatever
     * thread the response arrives on.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());
    private UploadDelegate mUploadDelegate = new UploadDelegate();
    private DownloadDelegate mDownloadDelegate = new DownloadDelegate();

    private OkHttpClientManager() {
        // Global.HTTP_TIME_OUT is read as milliseconds and applied to connect, read and write
        // alike.
        mOkHttpClient.setConnectTimeout(Global.HTTP_TIME_OUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(Global.HTTP_TIME_OUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(Global.HTTP_TIME_OUT, TimeUnit.MILLISECONDS);
    }

    public static OkHttpClientManager getInstance() {
        return ourInstance;
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    public static DownloadDelegate getDownloadDelegate() {
        return getInstance().mDownloadDelegate;
    }

    /**
     * Posts params form-encoded; a null value is sent as the text "null", as it was signed.
     */
    public static void postAsyn(String url, Map<String, String> params, ResultCallback<String> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliverString(request, callback);
    }

    private void deliverString(final Request request, final ResultCallback<String> callback) {
        // enqueue returns at once; the callbacks below run on an OkHttp worker thread, not the
        // caller's.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendFailed(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A reply such as 404 reaches the caller through onError, as an IOException
                    // with the message 'HTTP 404', not through onResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read in full on the worker thread; a read failure is also an
                    // IOException and goes to onError.
                    sendSuccess(response.body().string(), callback);
                } catch (IOException e) {
                    sendFailed(response.request(), e, callback);
                }
            }
        });
    }

    private <T> void sendFailed(final Request request, final Exception e, final ResultCallback<T> callback) {
        // Posting instead of calling directly keeps onError on the main thread; the request and
        // exception are captured for that later run.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private <T> void sendSuccess(final T result, final ResultCallback<T> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    /**
     * One of the two methods runs for each outcome, always posted to the main thread.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * The fields are package-private and read directly by UploadDelegate when it builds the text
     * parts.
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Multipart posts: the params as text parts and one file under fileKey.
     */
    public class UploadDelegate {
        /**
         * params may be null, which sends only the file part; a null value is sent as the text
         * 'null' through String.valueOf.
         */
        public void postAsyn(String url, String fileKey, File file, Param[] params, ResultCallback<String> callback) {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Param param : params) {
                    builder.addFormDataPart(param.key, String.valueOf(param.value));
                }
            }
            // The type is guessed from the file name alone, so 'a.jpg' gives image/jpeg; an
            // unknown extension falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            builder.addFormDataPart(fileKey, file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            Request request = new Request.Builder().url(url).post(builder.build()).build();
            deliverString(request, callback);
        }
    }

    /**
     * Downloads url into destDir/fileName and answers with the file's path.
     */
    public class DownloadDelegate {
        public void downloadAsyn(String url, final String destDir, final String fileName,
                                 final ResultCallback<String> callback) {
            Request request = new Request.Builder().url(url).build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    sendFailed(request, e, callback);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // A non-2xx reply fails before anything is created on disk.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        File dir = new File(destDir);
                        // The result is not checked; if the directory still cannot be used,
                        // opening the output stream throws and the caller gets onError.
                        dir.mkdirs();
                        // An existing file with the same name is overwritten.
                        File file = new File(dir, fileName);
                        InputStream is = response.body().byteStream();
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                        } finally {
                            // Both streams are closed even when a read or write fails; the
                            // exception then still reaches onError below.
                            fos.close();
                            is.close();
                        }
                        // The absolute path is what the caller receives as the result.
                        sendSuccess(file.getAbsolutePath(), callback);
                    } catch (IOException e) {
                        sendFailed(response.request(), e, callback);
                    }
                }
            });
        }
    }
}
