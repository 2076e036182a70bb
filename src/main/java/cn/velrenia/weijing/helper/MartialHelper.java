/*
 * Tracks how many gatherings the user has joined, kept in shared preferences so it survives
 * restarts, plus an in-memory flag for whether the act list should be reloaded. getInstance
 * creates the single instance on its first call. The add-one and remove-one methods read the
 * stored count and write it back plus or minus one.
 */
package cn.velrenia.weijing.helper;

import cn.velrenia.weijing.app.MainApplication;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.utils.SharePreferenceUtil;

/**
 * 攒局
 */
public class MartialHelper {

    private static MartialHelper ourInstance=null;
    private SharePreferenceUtil mSpUtil;
    private MartialHelper(){
        mSpUtil=new SharePreferenceUtil(MainApplication.getInstance());
    }

    public static MartialHelper getInstance() {
        if(ourInstance==null){
            ourInstance=new MartialHelper();
        }
        return ourInstance;
    }

    //参加攒局的数量
    private static final String JoinMartialQuantityKey="JoinMartialQuantityKey";

    /**
     * 设置参加攒局的数量
     * @param count
     */
    public void setJoinMart(int count){
        mSpUtil.putInt(JoinMartialQuantityKey,count);
    }

    /**
     *  参加攒局数量自增一个
     */
    public void setJoinMartAddOne(){
        setJoinMart(getJoinMartCount()+1);
    }

    /**
     *  参加攒局数量减少一个
     */
    public void setJoinMartDelOne(){
        setJoinMart(getJoinMartCount()-1);
    }

    /**
     * 判断是否达到了最大的攒局的数量了
     * @return
     */
    public boolean isJoinMartFull(){
        // Full means the stored count is at or above Config.martialJoinTeamMaxNum. With a maximum
        // of 3, a count of 3 is already full.
        if(getJoinMartCount()>=Config.martialJoinTeamMaxNum){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * 获取参加攒局的数量
     * @return
     */
    public int getJoinMartCount(){
        // Returns 0 when nothing has been stored yet.
        return mSpUtil.getInt(JoinMartialQuantityKey, 0);
    }

    /**
     * 是否需要重新加载攒局
     */
    public boolean isShouldRefreshActList=false;
    /**
     * Held only on the singleton and not persisted, so it is false again after the process
     * restarts.
     */
    public boolean isShouldRefreshActList(){
        return isShouldRefreshActList;
    }

    /**
     * 设置是否需要重新加载攒局
     * @param shouldRefreshActList
     */
    public void setShouldRefreshActList(boolean shouldRefreshActList){
        isShouldRefreshActList=shouldRefreshActList;
    }

    public static final int MARTIAL_PUB_SEARCH_FLAG=99;
    public static final int MARTIAL_SEARCH_FLAG=6;
}
