/*
 * Drives the account screens end to end under Robolectric: log-in, QQ sign-in, registration,
 * password reset by code, password change and phone binding. Each test starts from newProcess() in
 * setUp, seeds or logs in the users it needs, types into fields by id and taps. It then checks the
 * toast, the next screen and the user UserInfoHelper holds. Some results are confirmed by posting
 * straight to the server, as a log-in with the new password, and codes sent to a phone are read
 * back with BackendServer.lastCode. The QQ profile one test sets is cleared in tearDown.
 */
package cn.velrenia.weijing.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.velrenia.weijing.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.velrenia.weijing.R;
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
    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    @After
    public void tearDown() {
        // Clears the QQ profile that qqSignInWithTheGivenProfile sets, so the next test's first QQ
        // tap again finds no profile and is refused with 授权错误.
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, null);
    }

    /**
     * Replaces the text of the EditText with the given id; a view of another type makes the cast
     * throw ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void logInRefusesWrongPasswordAndOpensMain() throws Exception {
        // Registers zhangsan with password 123456 before the screen opens, so the log-in below
        // meets an existing account.
        seed("guest/register?user_name=zhangsan&password=123456&sex=1");
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.userNameEt, "zhangsan");
        type(login, R.id.loginPasswordEt, "654321");
        // With both fields filled the log-in button must be enabled; the wrong 654321 is tried
        // first so the refusal is seen before the correct 123456 reaches MainActivity.
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
        tap(login, R.id.loginBtn);
        toast("密码错误");
        type(login, R.id.loginPasswordEt, "123456");
        tap(login, R.id.loginBtn);
        next(login, MainActivity.class);
        assertEquals("zhangsan", UserInfoHelper.getInstance().getUserInfo().getUser_name());
    }

    /** The user taps 登录 and leaves the screen (back) before the reply: the app keeps running and the user is stored. */
    @Test
    public void logInLeftBeforeTheReply() throws Exception {
        seed("guest/register?user_name=zhangsan&password=123456&sex=1");
        // The controller is kept, unlike with open(), so the test can pause, stop and destroy the
        // screen itself right after the click.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        LoginActivity login = screen.get();
        type(login, R.id.userNameEt, "zhangsan");
        type(login, R.id.loginPasswordEt, "123456");
        // The click sends the request, then back and destroy follow at once, before the reply;
        // afterwards the user must still be stored and no further screen started from the gone
        // activity.
        login.findViewById(R.id.loginBtn).performClick();
        login.onBackPressed();
        screen.pause().stop().destroy();
        // Waits for the reply to reach UserInfoHelper, which happens with the activity already
        // destroyed.
        until(() -> UserInfoHelper.getInstance().getUserInfo() != null);
        assertEquals("zhangsan", UserInfoHelper.getInstance().getUserInfo().getUser_name());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void qqSignInWithTheGivenProfile() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The first tap runs with no QQ profile set and fails authorisation; the second, with
        // openid, name, gender and picture, signs in and opens MainActivity.
        tap(login, R.id.qq_login);
        toast("授权错误");
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, map("openid", "qq1001", "screen_name", "小青", "gender", "2",
                "profile_image_url", "http://127.0.0.1/q.png"));
        tap(login, R.id.qq_login);
        next(login, MainActivity.class);
        UserInfoDataBean user = UserInfoHelper.getInstance().getUserInfo();
        // The QQ screen_name becomes the user's name, and profile_image_url becomes the head
        // picture.
        assertEquals("小青", user.getName());
        assertEquals("http://127.0.0.1/q.png", user.getUser_head());
    }

    @Test
    public void registerRefusesShortAndTakenNames() throws Exception {
        // lisi is registered beforehand so that the second attempt meets a name already taken.
        seed("guest/register?user_name=lisi&password=123456&sex=1");
        RegisterActivity reg = open(RegisterActivity.class, new Intent());
        ((android.widget.CheckBox) reg.findViewById(R.id.registerUserAgreeCb)).setChecked(true);
        // ab has 2 characters, under the minimum of 4 the refusal names.
        type(reg, R.id.userNameEt, "ab");
        type(reg, R.id.registerPasswordEt, "123456");
        tap(reg, R.id.registerBtn);
        toast("用户名太短,至少4位字符");
        type(reg, R.id.userNameEt, "lisi");
        tap(reg, R.id.registerBtn);
        toast("用户名已存在，请换一个");
        // After the taken-name refusal the name field is emptied, so wangwu is typed into a blank
        // field.
        assertEquals("", ((EditText) reg.findViewById(R.id.userNameEt)).getText().toString());
        type(reg, R.id.userNameEt, "wangwu");
        tap(reg, R.id.registerBtn);
        next(reg, MainActivity.class);
        assertEquals("wangwu", UserInfoHelper.getInstance().getUserInfo().getUser_name());
    }

    @Test
    public void resetPasswordWithTheServersCode() throws Exception {
        // Logs zhaoliu in and binds 16600001111 to that account by posting sendCode and then
        // bindPhone with the code the server last made for that number, so the reset below
        // concerns a phone tied to an account.
        logIn("zhaoliu", "123456");
        post(UrlHelper.sendCode(), map("phone", "16600001111"), DataIsNullBean.class);
        post(UrlHelper.bindPhone(), map("phone", "16600001111", "phone_code", BackendServer.shared().lastCode("16600001111")), DataIsNullBean.class);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent());
        type(forget, R.id.registerFirstEt, "16600001111");
        // The screen asks for a new code, so lastCode read after this tap returns that newer code
        // rather than the one used for binding.
        tap(forget, R.id.registerVerificationCodeBtn);
        toast("验证码已发送，请注意查收");
        type(forget, R.id.registerSecondEt, BackendServer.shared().lastCode("16600001111"));
        type(forget, R.id.registerThirdEt, "654321");
        tap(forget, R.id.registerBtn);
        toast("修改密码成功");
        next(forget, LoginActivity.class);
        // The new password is proven on the server: a log-in post with 654321 must yield a
        // UserInfoBean.
        assertTrue(post(UrlHelper.Login.login(), map("user_name", "zhaoliu", "password", "654321"), UserInfoBean.class) instanceof UserInfoBean);
    }

    @Test
    public void changePassword() throws Exception {
        logIn("sunqi", "123456");
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, new Intent());
        type(modify, R.id.registerFirstEt, "123456");
        type(modify, R.id.registerSecondEt, "abcdef");
        type(modify, R.id.registerThirdEt, "abcdeg");
        tap(modify, R.id.registerBtn);
        // The new passwords abcdef and abcdeg differ and are refused; once they match, the screen
        // finishing marks success.
        toast("两次输入的新密码不一致");
        type(modify, R.id.registerThirdEt, "abcdef");
        tap(modify, R.id.registerBtn);
        until(modify::isFinishing);
        // Logging in again with abcdef confirms that the server stored the change.
        assertTrue(post(UrlHelper.Login.login(), map("user_name", "sunqi", "password", "abcdef"), UserInfoBean.class) instanceof UserInfoBean);
    }

    @Test
    public void bindPhoneFromProfile() throws Exception {
        logIn("zhouba", "123456");
        MyInformationActivity info = open(MyInformationActivity.class, new Intent());
        // Tapping the bind row opens BindPhoneActivity, driven inside pick; the profile's phone
        // text is checked after that screen returns.
        tap(info, R.id.info_bind_phone_linearLay);
        pick(info, BindPhoneActivity.class, bind -> {
            // 12345 has too few digits for a phone number; the 11-digit 17912345678 is accepted,
            // and its code is read from the server.
            type(bind, R.id.verify_phone_et, "12345");
            tap(bind, R.id.get_verify_code_tv);
            toast("手机号格式不正确");
            type(bind, R.id.verify_phone_et, "17912345678");
            tap(bind, R.id.get_verify_code_tv);
            toast("发送成功");
            type(bind, R.id.verify_code_et, BackendServer.shared().lastCode("17912345678"));
            tap(bind, R.id.bind_phone_btn);
            toast("绑定成功");
        });
        // Both the profile screen and the stored user show the bound number once the bind screen
        // closes.
        assertEquals("17912345678", text(info, R.id.info_bind_phone_tv));
        assertEquals("17912345678", UserInfoHelper.getInstance().getUserInfo().getPhone());
    }
}
