package com.duanqu.qupai.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Stand-in for the QuPai SDK's upload service (not served by Maven Central): sends the clip and
 * its thumbnail as form uploads (token, key, file) to the given media address, under the keys
 * "v/UUID.mp4" and "v/UUID.jpg", on a worker thread; the listener hears progress, an error, or
 * completion with the UUID as the response message, on the main thread.
 */
public class UploadService {
    private static final UploadService ourInstance = new UploadService();
    private final Handler main = new Handler(Looper.getMainLooper());
    private QupaiUploadListener listener;

    public static UploadService getInstance() {
        return ourInstance;
    }

    public void setQupaiUploadListener(QupaiUploadListener listener) {
        this.listener = listener;
    }

    public void startUpload(final String uuid, final String videoPath, final String thumbnailPath,
                            final String uploadUrl, final String token) {
        final QupaiUploadListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File video = new File(videoPath), thumb = new File(thumbnailPath);
                    final long total = video.length() + thumb.length();
                    post(uploadUrl, token, "v/" + uuid + ".mp4", video);
                    progress(l, uuid, video.length(), total);
                    post(uploadUrl, token, "v/" + uuid + ".jpg", thumb);
                    progress(l, uuid, total, total);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onUploadComplte(uuid, 200, uuid);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onUploadError(uuid, -1, String.valueOf(e));
                        }
                    });
                }
            }
        }).start();
    }

    private void progress(final QupaiUploadListener l, final String uuid, final long done, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onUploadProgress(uuid, done, total);
            }
        });
    }

    private static void post(String uploadUrl, String token, String key, File file) throws Exception {
        String boundary = "----qupai" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        part(out, boundary, "token", null, token.getBytes("UTF-8"));
        part(out, boundary, "key", null, key.getBytes("UTF-8"));
        part(out, boundary, "file", file.getName(), Files.readAllBytes(file.toPath()));
        out.writeBytes("--" + boundary + "--\r\n");
        HttpURLConnection c = (HttpURLConnection) new URL(uploadUrl).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.getOutputStream().write(body.toByteArray());
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) while (in.read() >= 0) { }
        }
        if (code != 200) throw new Exception("upload HTTP " + code);
    }

    private static void part(DataOutputStream out, String boundary, String name, String fileName, byte[] value) throws Exception {
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "" : "; filename=\"" + fileName + "\"") + "\r\n");
        if (fileName != null) out.writeBytes("Content-Type: application/octet-stream\r\n");
        out.writeBytes("\r\n");
        out.write(value);
        out.writeBytes("\r\n");
    }
}
