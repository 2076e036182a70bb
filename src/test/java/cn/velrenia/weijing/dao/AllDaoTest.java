/*
 * Runs AllDao.postAsyn against a local MockWebServer and checks two things: which IResultCallBack
 * method each reply ends in, and what form body was sent. Each test queues canned replies and
 * posts through post, which waits until the Result records a callback. It then reads the recorded
 * request and parses its URL-encoded body with form. setUp clears app_code, so a test's first
 * request goes out without it, and the app_code from a reply is expected on the next request. The
 * key field is recomputed here with md5 and compared with what was sent.
 */
package cn.velrenia.weijing.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.base.BaseBean;
import cn.velrenia.weijing.bean.VersionBean;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.helper.HttpHelper;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The transport every job rests on: AllDao.postAsyn's envelope, session and signature rules. */
@RunWith(RobolectricTestRunner.class)
public class AllDaoTest {
    /**
     * Started in setUp and shut down in tearDown; the second test also shuts it down early so that
     * the next connection fails.
     */
    private final MockWebServer server = new MockWebServer();

    /** Records the one callback a request ends in. */
    static class Result implements IResultCallBack {
        /**
         * Stays null until a callback fires; post polls on it, which is why each of the three
         * callback methods sets it.
         */
        String kind;
        int httpResult;
        Object result;

        public void getSuccessResult(int rspCode, Object r) { kind = "success"; result = r; }
        public void getFailResult(int rspCode, int h, Object r) { kind = "fail"; httpResult = h; result = r; }
        public void getErrorResult(int rspCode, Object r) { kind = "error"; result = r; }
    }

    @Before
    public void setUp() throws Exception {
        // Clears any app_code left by an earlier test, so the first request in a test is sent with
        // no app_code field, as the first test asserts.
        HttpHelper.AppCode.getInstance().setApp_code(null);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns only after one of the three callbacks has set kind on the Result, so the caller can
     * assert on it straight away.
     */
    private Result post(String url, Map<String, String> fields) throws Exception {
        final Result r = new Result();
        AllDao.getInstance().postAsyn(277, url, fields, r, VersionBean.class);
        TestSupport.until(() -> r.kind != null);
        return r;
    }

    /**
     * Puts each name=value pair into a TreeMap so the keys come out in name order for the keySet
     * comparison. Splitting at the first = keeps any = inside a value. Each pair must contain an
     * =, or p[1] throws.
     */
    private static Map<String, String> form(RecordedRequest req) throws Exception {
        Map<String, String> m = new TreeMap<>();
        for (String kv : req.getBody().readUtf8().split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
        }
        return m;
    }

    /**
     * Signum 1 reads the 16-byte digest as a positive number, and %032x left-pads with zeros, so a
     * digest that starts with zero bytes still gives 32 hex digits.
     */
    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void successAndFailRepliesCarryTheSessionAndSignTheSortedFields() throws Exception {
        String url = server.url("/apiv2/index/checkVersion").toString();
        server.enqueue(new MockResponse().setBody("{\"code\":\"SUCCESS\",\"msg\":\"SUCCESS\",\"app_code\":\"s1\","
                + "\"data\":{\"vsn_android\":\"2.0\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"FAIL\",\"msg\":\"ERROR_USER_NOT_LOGIN\",\"app_code\":\"s1\"}"));

        Map<String, String> fields = new HashMap<>();
        fields.put("version", "1");
        Result ok = post(url, fields);
        assertEquals("success", ok.kind);
        assertEquals("2.0", ((VersionBean) ok.result).getData().getVsn_android());
        Map<String, String> first = form(server.takeRequest());
        assertNull(first.get("app_code"));

        Map<String, String> fields2 = new HashMap<>();
        fields2.put("u_pub_id", "12");
        fields2.put("device", "android");
        Result fail = post(url, fields2);
        assertEquals("fail", fail.kind);
        // A reply whose code is FAIL reaches getFailResult with 257 and a plain BaseBean, not the
        // VersionBean class that was passed in.
        assertEquals(257, fail.httpResult);
        assertEquals(BaseBean.class, fail.result.getClass());
        assertEquals("ERROR_USER_NOT_LOGIN", ((BaseBean) fail.result).getMsg());

        Map<String, String> sent = form(server.takeRequest());
        // The app_code s1 from the first reply joins the caller's two fields, along with key; the
        // list is alphabetical because form uses a TreeMap.
        assertEquals("[app_code, device, key, u_pub_id]", sent.keySet().toString());
        assertEquals("s1", sent.get("app_code"));
        // key = md5(md5(secret + "k1=v1&k2=v2...") + secret), fields in name order, secret = Base64 of today's yyyyMMdd
        String secret = Base64.getEncoder().encodeToString(new SimpleDateFormat("yyyyMMdd").format(new Date()).getBytes());
        // The signed string covers every sent field except key itself, app_code included, joined
        // as name=value with & in name order.
        assertEquals(md5(md5(secret + "app_code=s1&device=android&u_pub_id=12") + secret), sent.get("key"));
    }

    @Test
    public void unparsableReplyFailsWith259AndRefusedConnectionIsAnError() throws Exception {
        String url = server.url("/apiv2/index/checkVersion").toString();
        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        Result bad = post(url, new HashMap<String, String>());
        assertEquals("fail", bad.kind);
        // A body that cannot be parsed still ends in getFailResult, with 259 and no result object.
        assertEquals(259, bad.httpResult);
        assertNull(bad.result);

        // With the server gone the connection is refused, and that ends in getErrorResult instead
        // of getFailResult.
        server.shutdown();
        Result refused = post(url, new HashMap<String, String>());
        assertEquals("error", refused.kind);
        assertNull(refused.result);
    }
}
