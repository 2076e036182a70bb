package cn.velrenia.weijing.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.UserInfoBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.mvp.ui.activity.LoginActivity;
import cn.velrenia.weijing.ui.activity.DialogCitySelectActivity;
import cn.velrenia.weijing.ui.activity.DialogClearCacheActivity;
import cn.velrenia.weijing.ui.activity.DialogDateSelectActivity;
import cn.velrenia.weijing.ui.activity.DialogSexSelectActivity;
import cn.velrenia.weijing.ui.activity.MyInformationActivity;
import cn.velrenia.weijing.ui.activity.SettingActivity;
import cn.velrenia.weijing.ui.activity.SettingFragmentActivity;
import cn.velrenia.weijing.ui.activity.UpdateInformationActivity;
import server.BackendServer;

/** J10 edit profile, J11 log out, J12 blocked users, J13 clear cache, J14 about and build info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        server.reset();
        TestSupport.newProcess();
    }

    private static void tap(Activity a, int id) throws Exception {
        TestSupport.tap(a, id);
    }

    /** Runs the screen the last tap started for a result, taps id there and hands its result back. */
    private static void pick(Activity from, Class<? extends Activity> picker, int id) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity p = Robolectric.buildActivity(picker, intent).setup().get();
        if (p instanceof DialogCitySelectActivity) {
            ListView provinces = p.findViewById(R.id.left_list), areas = p.findViewById(R.id.right_list);
            provinces.getAdapter().getView(22, null, provinces).performClick(); // 四川, then its first city 成都
            areas.getAdapter().getView(1, null, areas).performClick();
        }
        p.findViewById(id).performClick();
        shadowOf(from).receiveResult(intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void editProfile() throws Exception {
        TestSupport.logIn("qianjiu", "123456");
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        tap(info, R.id.txt_right_tv);
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        UpdateInformationActivity update = Robolectric.buildActivity(UpdateInformationActivity.class, edit).setup().get();
        ((EditText) update.findViewById(R.id.info_name_et)).setText(" ");
        tap(update, R.id.txt_right_tv);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) update.findViewById(R.id.info_name_et)).setText("钱九");
        tap(update, R.id.info_sex_linearLay);
        pick(update, DialogSexSelectActivity.class, R.id.sex_woman_tv);
        tap(update, R.id.info_birthday_linearLay);
        pick(update, DialogDateSelectActivity.class, R.id.confirm_date_tv);
        tap(update, R.id.info_city_linearLay);
        pick(update, DialogCitySelectActivity.class, R.id.confirm_city_tv);
        tap(update, R.id.txt_right_tv);
        TestSupport.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(info).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        List<String> shown = TestSupport.texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("钱九", "女", "1989-11-25", "四川成都锦江区")));
        UserInfoDataBean onServer = ((UserInfoBean) TestSupport.post(UrlHelper.getUserInfo(), TestSupport.map(), UserInfoBean.class)).getData();
        assertEquals("钱九", onServer.getName());
        assertEquals("510104", onServer.getCity_code());
    }

    @Test
    public void logOut() throws Exception {
        TestSupport.logIn("wushi", "123456");
        SettingActivity setting = settings();
        tap(setting, R.id.setting_exit_btn);
        TestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.exit_dialog_confirm_btn).performClick();
        TestSupport.until(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertNull(UserInfoHelper.getInstance().getUserInfo());
    }

    @Test
    public void blockedUsersListAndUnblock() throws Exception {
        int[] bad = new int[2];
        for (int i = 0; i < 2; i++) {
            Object r = TestSupport.post(UrlHelper.Login.register(), TestSupport.map("user_name", "bad" + i + "user", "password", "123456", "sex", "1"), UserInfoBean.class);
            bad[i] = Integer.parseInt(((UserInfoBean) r).getData().getId());
        }
        TestSupport.logIn("zhengshi", "123456");
        for (int id : bad) TestSupport.post(UrlHelper.addBlack(), TestSupport.map("black_user_id", String.valueOf(id)), DataIsNullBean.class);
        SettingActivity setting = settings();
        tap(setting, R.id.setting_shielded_relativeLay);
        SettingFragmentActivity page = Robolectric.buildActivity(SettingFragmentActivity.class, next(setting)).setup().get();
        TestSupport.until(() -> rows(page) != null && rows(page).getCount() == 2);
        ListView list = (ListView) page.findViewById(R.id.shielded_list_view);
        View row = rows(page).getView(0, null, list);
        assertEquals("bad1user", ((TextView) row.findViewById(R.id.shielded_user_name_tv)).getText().toString());
        row.findViewById(R.id.unshielded_user_btn).performClick();
        TestSupport.until(() -> rows(page).getCount() == 1);
        assertEquals(1, ((List<?>) ((cn.velrenia.weijing.bean.ShieldedListBean) TestSupport.post(UrlHelper.blackList(),
                TestSupport.map("page", "1"), cn.velrenia.weijing.bean.ShieldedListBean.class)).getData()).size());
    }

    private static ListAdapter rows(Activity page) {
        ListAdapter a = ((ListView) page.findViewById(R.id.shielded_list_view)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void clearCache() throws Exception {
        SettingActivity setting = settings();
        File cached = new File(setting.getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tap(setting, R.id.setting_clear_relativeLay);
        Intent intent = next(setting);
        assertEquals(DialogClearCacheActivity.class.getName(), intent.getComponent().getClassName());
        DialogClearCacheActivity dialog = Robolectric.buildActivity(DialogClearCacheActivity.class, intent).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.cache_size_tv)).getText().toString().contains("2"));
        dialog.findViewById(R.id.clear_cache_confirm_tv).performClick();
        assertFalse(cached.exists());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndBuildInfo() throws Exception {
        SettingActivity setting = settings();
        tap(setting, R.id.setting_about_relativeLay);
        SettingFragmentActivity about = Robolectric.buildActivity(SettingFragmentActivity.class, next(setting)).setup().get();
        TestSupport.until(() -> TestSupport.texts(about.getWindow().getDecorView()).contains("版本 1.0"));
        assertTrue(TestSupport.texts(about.getWindow().getDecorView()).contains("关于通晒"));
        for (int i = 0; i < 3; i++) {
            TestSupport.until(() -> true);
            TestSupport.tap(setting, R.id.settingDisplayDebugIntoBtn);
        }
        String shown = TestSupport.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("BaseUrl = " + UrlHelper.getBaseUrl()) && shown.contains("versonName = 1.0"));
    }
}
