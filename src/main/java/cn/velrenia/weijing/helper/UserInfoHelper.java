/*
 * Stores a user profile as a UserInfoDataBean row in the local database through Xutils3OrmHelper,
 * and copies its joined-team count into MartialHelper whenever the row is saved or updated. Reads
 * take the first stored row, and the convenience getters fall back to 0 or null when no row
 * exists.
 */
package cn.velrenia.weijing.helper;

import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import java.util.List;

/**
 * 用户信息的数据库操作
 * Delete add update user information
 */
public class UserInfoHelper {
    private static final boolean DEBUG = true;
    private static final String TAG = "helper.UserInfoHelper";
    /**
     * Created eagerly during class initialisation, before mLog below is assigned, so the
     * constructor must not log.
     */
    private static UserInfoHelper ourInstance = new UserInfoHelper();
    private static Xutils3OrmHelper dbHelper;
    private static LogInterface mLog = LogTool.getLogType();

    public static UserInfoHelper getInstance() {
        return ourInstance;
    }

    private UserInfoHelper() {
        dbHelper = Xutils3OrmHelper.getInstance();
    }

    public void save(UserInfoDataBean userInfo) {
        // The count is passed to MartialHelper before the write, so it changes even if the
        // database save fails, because Xutils3OrmHelper swallows that failure.
        MartialHelper.getInstance().setJoinMart(userInfo.getJoin_team_cnt());
        dbHelper.save(userInfo);
    }

    public void update(UserInfoDataBean userInfo) {
        MartialHelper.getInstance().setJoinMart(userInfo.getJoin_team_cnt());
        dbHelper.update(userInfo);
    }

    public void delete(UserInfoDataBean userInfo) {
        dbHelper.delete(userInfo);
    }

    public UserInfoDataBean getUserInfo() {
        // findAll returns null when the query throws, which the check below covers; if several
        // rows exist, all but the first are ignored.
        List<UserInfoDataBean> list = dbHelper.findAll(UserInfoDataBean.class);
        mLog.v(DEBUG, TAG, "getUserInfo() list = " + list);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public int getCreatTeamCnt() {
        UserInfoDataBean mUserInfoDataBean = getUserInfo();
        if (mUserInfoDataBean != null)
            return mUserInfoDataBean.getCreate_team_cnt();
        return 0;
    }

    public String getUserName() {
        UserInfoDataBean mUserInfoDataBean = getUserInfo();
        if (mUserInfoDataBean != null)
            return mUserInfoDataBean.getUser_name();
        return null;
    }
}
