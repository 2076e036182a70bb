package cn.velrenia.weijing.posts;

import android.os.Looper;

import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** What the posts job tests share: an image on the stand-in's media host, the looper's clock run on. */
final class PostsSupport {
    private PostsSupport() {
    }

    /** A 40x30 PNG stored on the media host through its upload form (token from util/qiniutoken); its media URL. */
    static String image(String key) throws Exception {
        // The upload token is fetched with an empty form body; its path is data.token in the JSON
        // reply.
        String token = JsonParser.parseString(post(System.getProperty("weijing.baseUrl") + "/apiv2/util/qiniutoken", "application/x-www-form-urlencoded", new byte[0]))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        ByteArrayOutputStream png = new ByteArrayOutputStream(), body = new ByteArrayOutputStream();
        // A blank 40x30 image, the size imgs() declares.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        String b = "b0undary";
        // Multipart parts need CRLF line ends; token and key are sent as fields ahead of the file
        // part.
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + key + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png.toByteArray());
        // The closing delimiter is the boundary followed by "--".
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        post(System.getProperty("weijing.mediaUrl"), "multipart/form-data; boundary=" + b, body.toByteArray());
        return System.getProperty("weijing.mediaUrl") + "/" + key;
    }

    /** detail_img of a post with that one image */
    static String imgs(String url) {
        // Width and height match the 40x30 PNG made by image().
        return "[{\"p_url\":\"" + url + "\",\"p_width\":40,\"p_height\":30}]";
    }

    /** Lets the main looper's clock run on (delayed posts, long presses). */
    static void idle(long ms) {
        // Runs every task falling due in the next ms of looper time, advancing its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String post(String url, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // setDoOutput(true) makes the request a POST with this body.
        try (OutputStream o = c.getOutputStream()) { o.write(body); }
        // getInputStream throws on an HTTP error status, so a failed upload or token fetch fails
        // the test.
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }
}
