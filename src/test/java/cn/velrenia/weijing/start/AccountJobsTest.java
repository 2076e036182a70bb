package cn.velrenia.weijing.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.UserInfoBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.mvp.ui.activity.LoginActivity;
import cn.velrenia.weijing.ui.activity.BindPhoneActivity;
import cn.velrenia.weijing.ui.activity.ForgetPasswordActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.ModifyPasswordActivity;
import cn.velrenia.weijing.ui.activity.MyInformationActivity;
import cn.velrenia.weijing.ui.activity.RegisterActivity;
import server.BackendServer;

/** J4 log in, J5 QQ sign-in, J6 register, J7 reset by code, J8 change password, J9 bind phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        server.reset();
        UserInfoHelper users = UserInfoHelper.getInstance();
        for (UserInfoDataBean old; (old = users.getUserInfo()) != null; ) users.delete(old);
    }

    @After
    public void tearDown() {
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, null);
    }

    private void registered(String name) {
        server.setData("{\"seed\":[{\"path\":\"/apiv2/guest/register\",\"params\":{\"user_name\":\"" + name + "\",\"password\":\"123456\",\"sex\":\"1\"}}]}");
    }

    /** Taps as a user does: after the app's 500 ms fast-click guard and with the looper run. */
    private static void tap(Activity a, int id) throws Exception {
        TestSupport.until(() -> true);
        Thread.sleep(550);
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String text) throws Exception {
        TestSupport.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void opens(Activity a, Class<?> target) throws Exception {
        TestSupport.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(target.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static String storedUser() {
        return UserInfoHelper.getInstance().getUserInfo().getUser_name();
    }

    @Test
    public void logInRefusesWrongPasswordAndOpensMain() throws Exception {
        registered("zhangsan");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userNameEt, "zhangsan");
        type(login, R.id.loginPasswordEt, "654321");
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
        tap(login, R.id.loginBtn);
        toast("密码错误");
        type(login, R.id.loginPasswordEt, "123456");
        tap(login, R.id.loginBtn);
        opens(login, MainActivity.class);
        assertEquals("zhangsan", storedUser());
    }

    @Test
    public void qqSignInWithTheGivenProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.qq_login);
        toast("授权错误");
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, TestSupport.map("openid", "qq1001", "screen_name", "小青", "gender", "2",
                "profile_image_url", "http://127.0.0.1/q.png"));
        tap(login, R.id.qq_login);
        opens(login, MainActivity.class);
        UserInfoDataBean user = UserInfoHelper.getInstance().getUserInfo();
        assertEquals("小青", user.getName());
        assertEquals("http://127.0.0.1/q.png", user.getUser_head());
    }

    @Test
    public void registerRefusesShortAndTakenNames() throws Exception {
        registered("lisi");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((android.widget.CheckBox) reg.findViewById(R.id.registerUserAgreeCb)).setChecked(true);
        type(reg, R.id.userNameEt, "ab");
        type(reg, R.id.registerPasswordEt, "123456");
        tap(reg, R.id.registerBtn);
        toast("用户名太短,至少4位字符");
        type(reg, R.id.userNameEt, "lisi");
        tap(reg, R.id.registerBtn);
        toast("用户名已存在，请换一个");
        assertEquals("", ((EditText) reg.findViewById(R.id.userNameEt)).getText().toString());
        type(reg, R.id.userNameEt, "wangwu");
        tap(reg, R.id.registerBtn);
        opens(reg, MainActivity.class);
        assertEquals("wangwu", storedUser());
    }

    @Test
    public void resetPasswordWithTheServersCode() throws Exception {
        TestSupport.logIn("zhaoliu", "123456");
        TestSupport.post(UrlHelper.sendCode(), TestSupport.map("phone", "13800001111"), DataIsNullBean.class);
        TestSupport.post(UrlHelper.bindPhone(), TestSupport.map("phone", "13800001111", "phone_code", server.lastCode("13800001111")), DataIsNullBean.class);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.registerFirstEt, "13800001111");
        tap(forget, R.id.registerVerificationCodeBtn);
        toast("验证码已发送，请注意查收");
        type(forget, R.id.registerSecondEt, server.lastCode("13800001111"));
        type(forget, R.id.registerThirdEt, "654321");
        tap(forget, R.id.registerBtn);
        toast("修改密码成功");
        opens(forget, LoginActivity.class);
        assertTrue(TestSupport.post(UrlHelper.Login.login(), TestSupport.map("user_name", "zhaoliu", "password", "654321"), UserInfoBean.class) instanceof UserInfoBean);
    }

    @Test
    public void changePassword() throws Exception {
        TestSupport.logIn("sunqi", "123456");
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(modify, R.id.registerFirstEt, "123456");
        type(modify, R.id.registerSecondEt, "abcdef");
        type(modify, R.id.registerThirdEt, "abcdeg");
        tap(modify, R.id.registerBtn);
        toast("两次输入的新密码不一致");
        type(modify, R.id.registerThirdEt, "abcdef");
        tap(modify, R.id.registerBtn);
        TestSupport.until(modify::isFinishing);
        assertTrue(TestSupport.post(UrlHelper.Login.login(), TestSupport.map("user_name", "sunqi", "password", "abcdef"), UserInfoBean.class) instanceof UserInfoBean);
    }

    @Test
    public void bindPhoneFromProfile() throws Exception {
        TestSupport.logIn("zhouba", "123456");
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        tap(info, R.id.info_bind_phone_linearLay);
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.verify_phone_et, "12345");
        tap(bind, R.id.get_verify_code_tv);
        toast("手机号格式不正确");
        type(bind, R.id.verify_phone_et, "13912345678");
        tap(bind, R.id.get_verify_code_tv);
        toast("发送成功");
        type(bind, R.id.verify_code_et, server.lastCode("13912345678"));
        tap(bind, R.id.bind_phone_btn);
        toast("绑定成功");
        assertTrue(bind.isFinishing());
        shadowOf(info).receiveResult(intent, 0, shadowOf(bind).getResultIntent());
        assertEquals("13912345678", ((TextView) info.findViewById(R.id.info_bind_phone_tv)).getText().toString());
        assertEquals("13912345678", UserInfoHelper.getInstance().getUserInfo().getPhone());
    }
}
