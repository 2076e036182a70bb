/*
 * Drives the settings and profile screens under Robolectric: editing the profile through its
 * picker screens, logging out, listing and unblocking blocked users, clearing the cache, and the
 * about page with its debug info. Each test starts from newProcess() and opens SettingActivity
 * through settings() or the profile screen. It then taps views by id and follows the screens each
 * tap starts. Results are checked on screen, in UserInfoHelper and, where the server holds them,
 * by posting to it directly.
 */
package cn.velrenia.weijing.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.velrenia.weijing.TestSupport.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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

import cn.velrenia.weijing.R;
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

/** J10 edit profile, J11 log out, J12 blocked users, J13 clear cache, J14 about and build info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    /**
     * Opens SettingActivity with an empty intent; every test that starts from the settings page
     * shares it.
     */
    private SettingActivity settings() {
        return open(SettingActivity.class, new Intent());
    }

    @Test
    public void editProfile() throws Exception {
        // qianjiu is logged in so that the profile and its update reach the server as that user.
        logIn("qianjiu", "123456");
        MyInformationActivity info = open(MyInformationActivity.class, new Intent());
        tap(info, R.id.txt_right_tv);
        pick(info, UpdateInformationActivity.class, update -> {
            ((EditText) update.findViewById(R.id.info_name_et)).setText(" ");
            // A name of a single space is refused as empty, so blank input must not pass.
            tap(update, R.id.txt_right_tv);
            toast("昵称不能为空");
            ((EditText) update.findViewById(R.id.info_name_et)).setText("钱九");
            tap(update, R.id.info_sex_linearLay);
            // Each picker is its own screen, driven inside pick, and its choice is expected back
            // on the update screen once it closes.
            pick(update, DialogSexSelectActivity.class, p -> tap(p, R.id.sex_woman_tv));
            tap(update, R.id.info_birthday_linearLay);
            pick(update, DialogDateSelectActivity.class, p -> tap(p, R.id.confirm_date_tv));
            tap(update, R.id.info_city_linearLay);
            pick(update, DialogCitySelectActivity.class, p -> {
                ListView provinces = (ListView) p.findViewById(R.id.left_list), areas = (ListView) p.findViewById(R.id.right_list);
                click(provinces.getAdapter().getView(22, null, provinces)); // 四川, then its first city 成都
                click(areas.getAdapter().getView(1, null, areas));
                tap(p, R.id.confirm_city_tv);
            });
            // The city picker is opened a second time: an area tapped before any province, then a
            // province with no area, must leave the first pick of 四川成都锦江区 unchanged.
            tap(update, R.id.info_city_linearLay);
            pick(update, DialogCitySelectActivity.class, p -> {
                ListView provinces = (ListView) p.findViewById(R.id.left_list), areas = (ListView) p.findViewById(R.id.right_list);
                click(areas.getAdapter().getView(1, null, areas)); // 北京东城区, then 四川 and no area: nothing picked
                click(provinces.getAdapter().getView(22, null, provinces));
                tap(p, R.id.confirm_city_tv);
            });
            tap(update, R.id.txt_right_tv);
            toast("修改成功");
        });
        // All texts of the profile window are gathered, and the four edited values must be among
        // them; the date is whatever the date picker gives when confirmed as opened.
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("钱九", "女", "1989-11-25", "四川成都锦江区")));
        // getUserInfo is posted with no fields for the logged-in user, to check that the server
        // kept the name and the city code 510104 of the pick.
        UserInfoDataBean onServer = ((UserInfoBean) post(UrlHelper.getUserInfo(), map(), UserInfoBean.class)).getData();
        assertEquals("钱九", onServer.getName());
        assertEquals("510104", onServer.getCity_code());
    }

    @Test
    public void logOut() throws Exception {
        logIn("wushi", "123456");
        SettingActivity setting = settings();
        tap(setting, R.id.setting_exit_btn);
        // The exit confirmation is a dialog, so the test waits for one to exist before pressing
        // its confirm button.
        until(() -> ShadowDialog.getLatestDialog() != null);
        click(dialog().findViewById(R.id.exit_dialog_confirm_btn));
        next(setting, LoginActivity.class);
        // After log-out the stored user is gone, not just the screen changed.
        assertNull(UserInfoHelper.getInstance().getUserInfo());
    }

    @Test
    public void blockedUsersListAndUnblock() throws Exception {
        // Two users are registered by direct posts, and their ids are taken from the replies; each
        // id is parsed to int, so a non-numeric id would throw.
        int[] bad = new int[2];
        for (int i = 0; i < 2; i++) {
            Object r = post(UrlHelper.Login.register(), map("user_name", "bad" + i + "user", "password", "123456", "sex", "1"), UserInfoBean.class);
            bad[i] = Integer.parseInt(((UserInfoBean) r).getData().getId());
        }
        logIn("zhengshi", "123456");
        // zhengshi blocks bad0user and then bad1user, in that order.
        for (int id : bad) post(UrlHelper.addBlack(), map("black_user_id", String.valueOf(id)), DataIsNullBean.class);
        SettingActivity setting = settings();
        tap(setting, R.id.setting_shielded_relativeLay);
        SettingFragmentActivity page = next(setting, SettingFragmentActivity.class);
        ListView list = (ListView) page.findViewById(R.id.shielded_list_view);
        until(() -> count(list) == 2);
        // The list must show bad1user, blocked last, above bad0user; the joined row texts serve as
        // the failure message.
        assertTrue(rows(list), rows(list).indexOf("bad1user") < rows(list).indexOf("bad0user"));
        // Unblocking from the row removes it from the list, and the server's first page of blocked
        // users must then hold one entry.
        click(row(list, "bad1user").findViewById(R.id.unshielded_user_btn));
        until(() -> count(list) == 1);
        assertEquals(1, ((List<?>) ((cn.velrenia.weijing.bean.ShieldedListBean) post(UrlHelper.blackList(),
                map("page", "1"), cn.velrenia.weijing.bean.ShieldedListBean.class)).getData()).size());
    }

    @Test
    public void clearCache() throws Exception {
        SettingActivity setting = settings();
        // A 2048-byte file is written into the app cache so the dialog has a size to report; the
        // check only asks for a 2 in the shown text, as 2048 bytes is 2 KB.
        File cached = new File(setting.getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tap(setting, R.id.setting_clear_relativeLay);
        DialogClearCacheActivity dialog = next(setting, DialogClearCacheActivity.class);
        assertTrue(text(dialog, R.id.cache_size_tv).contains("2"));
        tap(dialog, R.id.clear_cache_confirm_tv);
        // Confirming deletes the file itself, which is checked before the completion toast.
        assertFalse(cached.exists());
        toast("清理完成");
    }

    @Test
    public void aboutAndBuildInfo() throws Exception {
        SettingActivity setting = settings();
        tap(setting, R.id.setting_about_relativeLay);
        SettingFragmentActivity about = next(setting, SettingFragmentActivity.class);
        // The about page fills its version text after opening, so the test waits for 版本 1.0 before
        // reading the rest.
        until(() -> texts(about.getWindow().getDecorView()).contains("版本 1.0"));
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于通晒"));
        // A second activity built from the same intent and recreated, as on rotation, must hold
        // exactly one fragment, so recreation does not add a second copy.
        SettingFragmentActivity turned = Robolectric.buildActivity(SettingFragmentActivity.class, about.getIntent()).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        // Three taps on the debug button of the settings page open an alert that must list the
        // base URL from UrlHelper and the version name 1.0.
        for (int i = 0; i < 3; i++) tap(setting, R.id.settingDisplayDebugIntoBtn);
        String shown = texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("BaseUrl = " + UrlHelper.getBaseUrl()) && shown.contains("versonName = 1.0"));
    }
}
