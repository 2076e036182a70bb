/*
 * Builds the full endpoint URLs for the server API and the media host, with related endpoints
 * grouped into stateless nested classes. Each method joins getBaseUrl(), the literal "/api",
 * getApiVersion() and a path. Because the version is appended with no slash, the default form is
 * <base>/apiv2/<path>. A few endpoints (addPublic, addBlack and the outer sendCode) skip the
 * version and use <base>/api/<path>. getBaseUrl() is read on every call, so setting the
 * weijing.baseUrl system property changes later method results, but the two public static String
 * fields keep the base that was in effect when the class was first loaded.
 */
package cn.velrenia.weijing.helper;

public class UrlHelper {
    /**
     * Fallback server origin, used only when the weijing.baseUrl system property is unset; it has
     * no trailing slash because every path appended to it starts with one.
     */
    private static final String baseUrl = "http://api.sample-app.example";
    /**
     * Fallback media origin returned by Vendor.qiNiuDomainUrl() when weijing.mediaUrl is unset; it
     * is never joined with the /api prefix.
     */
    private static final String qiNiuUrl = "http://media.sample-app.example";

    /**
     * Looks up the system property on each call rather than caching it, so a new value affects
     * every later URL method call. The property value is used as-is, so it must also omit a
     * trailing slash to avoid a double slash before /api.
     */
    public static final String getBaseUrl() { return System.getProperty("weijing.baseUrl", baseUrl); }
    /**
     * Appended straight after "/api" with no separator, so the path segment sent is apiv2;
     * changing this value moves every versioned endpoint below at once.
     */
    public static final String getApiVersion() { return  "v2"; }

    public static String getDeviceAuthentication() {//签发访问令牌
        // Example with no property set: the default origin followed by /apiv2/index/device.
        return getBaseUrl() + "/api" + getApiVersion() + "/index/device";
    }
    /**
     * Each of these builds a fresh string on every call and shares no state, so callers can call
     * them as often as needed.
     */
    public static String getNearPub() { return getBaseUrl() + "/api" + getApiVersion() + "/public/getNearPub"; }
    public static String addPubTxt() { return getBaseUrl() + "/api" + getApiVersion() + "/public/addPubTxt"; }
    public static String addPubImg() { return getBaseUrl() + "/api" + getApiVersion() + "/public/addPubImg"; }
    public static String addPubVideo() { return getBaseUrl() + "/api" + getApiVersion() + "/public/addPubVideo"; }
    public static String getPubPageDetail() { return getBaseUrl() + "/api" + getApiVersion() + "/public/getPubPageDetail"; }
    public static String likePub() { return getBaseUrl() + "/api" + getApiVersion() + "/public/likePub"; }
    public static String cancelLike() { return getBaseUrl() + "/api" + getApiVersion() + "/public/cancelLike"; }
    public static String followPup() { return getBaseUrl() + "/api" + getApiVersion() + "/public/followPub"; }
    public static String cancelFollow() { return getBaseUrl() + "/api" + getApiVersion() + "/public/cancelFollow"; }
    public static String commentList() { return getBaseUrl() + "/api" + getApiVersion() + "/public/commentList"; }
    public static String getPubLikeList() { return getBaseUrl() + "/api" + getApiVersion() + "/public/getPubLikeList"; }//获取帖子的点赞列表
    public static String getUserPubList() { return getBaseUrl() + "/api" + getApiVersion() + "/public/getUserPubList"; }//获取用户对应得帖子列表
    public static String getUserFollowList() { return getBaseUrl() + "/api" + getApiVersion() + "/public/getUserFollowList"; }//获取用户关注的帖子列表
    /**
     * Activity lists live under /activity with lower-case paths such as actaddlist, unlike the
     * camel-case /public paths, so the spelling has to be copied exactly when adding an endpoint.
     */
    public static String getUserActAddList() { return getBaseUrl() + "/api" + getApiVersion() + "/activity/actaddlist"; }//用户发起的活动列表
    public static String getUserActJoinList() { return getBaseUrl() + "/api" + getApiVersion() + "/activity/actjoinlist"; }//用户参加的活动列表
    public static String commentListByUser() { return getBaseUrl() + "/api" + getApiVersion() + "/public/commentListByUser"; }//根据用户获取评论列表
    public static String getUserCenterLikeList() { return getBaseUrl() + "/api" + getApiVersion() + "/public/getUserCenterLikeList"; }//根据用户获取与我相关的点赞
    public static String comment() { return getBaseUrl() + "/api" + getApiVersion() + "/public/comment"; }//发表评论
    public static String replyComment() { return getBaseUrl() + "/api" + getApiVersion() + "/public/replyComment"; }//回复评论
    public static String delPubCmt() { return getBaseUrl() + "/api" + getApiVersion() + "/public/delPubCmt"; }//删除评论
    public static String blackList() { return getBaseUrl() + "/api" + getApiVersion() + "/account/blackList"; }//获取黑名单用户
    public static String getActList() { return getBaseUrl() + "/api" + getApiVersion() + "/activity/getactlist"; }//活动列表
    public static String blackDel() { return getBaseUrl() + "/api" + getApiVersion() + "/account/delblackuser"; }//删除黑名单
    public static String changeInfo() { return getBaseUrl() + "/api" + getApiVersion() + "/account/changeinfo"; }//修改个人资料
    public static String changeHead() { return getBaseUrl() + "/api" + getApiVersion() + "/account/changehead"; }//修改头像
    /**
     * Unversioned: it yields <base>/api/report/addPublic with no v2 segment, so changing
     * getApiVersion() does not move this endpoint.
     */
    public static String addPublic() { return getBaseUrl() + "/api/report/addPublic"; }//举报
    /**
     * Also unversioned, under /api/black, while blackList and blackDel use the versioned /account
     * paths.
     */
    public static String addBlack() { return getBaseUrl() + "/api/black/add"; }//拉黑名单
    public static String addAct() { return getBaseUrl() + "/api" + getApiVersion() + "/activity/addact"; }//发起活动
    public static String joinActList() { return getBaseUrl() + "/api" + getApiVersion() + "/activity/joinactlist"; }//参与用户列表
    public static String offlinePub() { return getBaseUrl() + "/api" + getApiVersion() + "/public/offline"; }//下线帖子
    public static String joinAct() { return getBaseUrl() + "/api" + getApiVersion() + "/activity/joinact"; }//参加活动
    public static String reportAct() { return getBaseUrl() + "/api" + getApiVersion() + "/activity/reportact"; }//举报活动
    /**
     * Unversioned /api/user/sendcode. Login.sendCode() builds the versioned /guest/sendcode path
     * instead, so the two are different endpoints and cannot be swapped.
     */
    public static String sendCode() { return getBaseUrl() + "/api/user/sendcode"; }//发送手机验证码
    public static String bindPhone() { return getBaseUrl() + "/api" + getApiVersion() + "/account/bindphone"; }//绑定手机号码
    public static String dologout() { return getBaseUrl() + "/api" + getApiVersion() + "/guest/dologout"; }//退出登录
    /**
     * Builds the same path as GET_CAROUSEL but re-reads the base origin on each call.
     */
    public static String adCarousel() { return getBaseUrl() + "/api" + getApiVersion() + "/advert/carousel"; }//轮播广告
    public static String initandpopup() { return getBaseUrl() + "/api" + getApiVersion() + "/advert/initandpopup"; }//弹出窗广告
    public static String sysMsg() { return getBaseUrl() + "/api" + getApiVersion() + "/account/sysMsg"; }//系统消息
    public static String checkVersion() { return getBaseUrl() + "/api" + getApiVersion() + "/index/checkVersion"; }//检查更新
    public static String getUserMsgStatus() { return getBaseUrl() + "/api" + getApiVersion() + "/account/getUserMsgStatus"; }//获取消息状态
    public static String makeNoNewSysMsg() { return getBaseUrl() + "/api" + getApiVersion() + "/account/makeNoNewSysMsg"; }//已读系统消息
    public static String makeNoNewComment() { return getBaseUrl() + "/api" + getApiVersion() + "/account/makeNoNewComment"; }//已读评论消息
    public static String makeNoNewTeamMsg() { return getBaseUrl() + "/api" + getApiVersion() + "/account/makeNoNewTeamMsg"; }//已读团队消息
    public static String makeNoNewLike() { return getBaseUrl() + "/api" + getApiVersion() + "/account/makeNoNewLike"; }//已读点赞消息
    public static String getUserInfo() { return getBaseUrl() + "/api" + getApiVersion() + "/account/getuserinfo"; }//获取用户的的基本信息
    /**
     * Public and non-final, and computed once during class initialisation. A later change to
     * weijing.baseUrl is not reflected here, and any code can reassign the field.
     */
    public static String HOT_THINGS_LIST = getBaseUrl() + "/api" + getApiVersion() + "/public/getHotPub";//热帖
/**
 * Same path as adCarousel(), fixed at class-load time like HOT_THINGS_LIST.
 */
public static String GET_CAROUSEL = getBaseUrl() + "/api" + getApiVersion() + "/advert/carousel";//轮播

    /**
     * Like the other nested classes, this one holds no state and reads the outer base and version
     * on each call.
     */
    public static class Login {
        public static String login() {
            return getBaseUrl() + "/api" + getApiVersion() + "/guest/dologin";
        }

        public static String register() {
            return getBaseUrl() + "/api" + getApiVersion() + "/guest/register";
        }

        //发送验证码
        public static String sendCode() {
            return getBaseUrl() + "/api" + getApiVersion() + "/guest/sendcode";
        }

        public static  String changePasswordByCode() {
            return getBaseUrl() + "/api" + getApiVersion() + "/guest/changepasswordbycode";
        }

        /**
         * Unlike the other paths in this class, which sit under /guest, this one sits under
         * /account.
         */
        public static String changePassword() {
            return getBaseUrl() + "/api" + getApiVersion() + "/account/changepassword";
        }

        public static String doLoginFromSwoft() {
            return getBaseUrl() + "/api" + getApiVersion() + "/guest/doLoginFromSwoft";
        }
    }

    public static class Vendor {
        /**
         * This only builds the server endpoint for the token; media addresses come from
         * qiNiuDomainUrl() instead.
         */
        public static String qiniuToKen() {//获取七牛资源的token
            return getBaseUrl() + "/api" + getApiVersion() + "/util/qiniutoken";
        }
        /**
         * Reads weijing.mediaUrl on each call and returns only the origin, with no /api or version
         * segment.
         */
        public static String qiNiuDomainUrl() { return System.getProperty("weijing.mediaUrl", qiNiuUrl); }//获取七牛资源的域名
    }

    public static class Account {
        /**
         * Builds <base>/apiv2/account/bindxinge; this is the only endpoint grouped under Account.
         */
        public static String bindxinge() {
            return getBaseUrl() + "/api" + getApiVersion() + "/account/bindxinge";
        }
    }

    public static class Activity {
        /**
         * Builds /activity/offline, while the outer offlinePub() builds /public/offline, so the
         * two are separate endpoints.
         */
        public static String offline() {
            return getBaseUrl() + "/api" + getApiVersion() + "/activity/offline";
        }
    }

    /**
     * Every endpoint in this class sits under the versioned /team path. Spellings such as
     * addTeamPubVido and seachTeams are part of the path string, so renaming a method does not
     * change its URL.
     */
    public static class Martial {
        public static String getTeamIndex() {//获取团队界面的基本信息
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getTeamIndex";
        }

        public static String getAroundTeams() {//获取附近馆队
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getAroundTeams";
        }

        public static String getMyTeams() {//获取我的团队
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getMyTeams";
        }

        public static String leaveTeam() {//离开团队
            return getBaseUrl() + "/api" + getApiVersion() + "/team/leaveTeam";
        }

        public static String getTeamPubs() {//获取团队帖子
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getTeamPubs";
        }

        public static String joinTeam() {//加入团队
            return getBaseUrl() + "/api" + getApiVersion() + "/team/joinTeam";
        }

        public static String getJoinTeams() {//获取我加入的团队
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getJoinTeams";
        }

        public static String getCreateTeams() {//获取我创建的团队
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getCreateTeams";
        }

        public static String getMyMsg() {//获取我的消息
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getMyMsg";
        }

        public static String createTeam() {//建立团队
            return getBaseUrl() + "/api" + getApiVersion() + "/team/createTeam";
        }

        public static String addTeamPubText() {//发表文字帖子
            return getBaseUrl() + "/api" + getApiVersion() + "/team/addTeamPubText";
        }

        public static String addTeamPubImg() {//发表图帖子
            return getBaseUrl() + "/api" + getApiVersion() + "/team/addTeamPubImg";
        }

        public static String addTeamPubVido() {//发表视频帖子
            return getBaseUrl() + "/api" + getApiVersion() + "/team/addTeamPubVido";
        }

        public static String getTeamInfo() {//获取团队信息
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getTeamInfo";
        }

        public static String getTeamForUdtLogo() {//为更改basicinfo获取团队信息
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getTeamForUdtLogo";
        }

        public static String udtTeam() {//更改basicinfo
            return getBaseUrl() + "/api" + getApiVersion() + "/team/udtTeam";
        }

        public static String getTeamUsers() {//获取团队成员
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getTeamUsers";
        }

        public static String removeUser() {//删除团队用户
            return getBaseUrl() + "/api" + getApiVersion() + "/team/removeUser";
        }

        public static String setTeamPubTop() {//设定团队帖子top
            return getBaseUrl() + "/api" + getApiVersion() + "/team/setTeamPubTop";
        }

        public static String setTeamPubUnTop() {//取消设定团队帖子top
            return getBaseUrl() + "/api" + getApiVersion() + "/team/setTeamPubUnTop";
        }

        public static String addTeamAct() {//向团队填加活动
            return getBaseUrl() + "/api" + getApiVersion() + "/team/addTeamAct";
        }

        public static String seachTeams() {//搜索团队
            return getBaseUrl() + "/api" + getApiVersion() + "/team/seachTeams";
        }

        public static String getSendMsg() {//获取发送消息
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getSendMsg";
        }

        public static String addTeamMsg() {//填加团队消息
            return getBaseUrl() + "/api" + getApiVersion() + "/team/addTeamMsg";
        }

        public static String getTeamActs() {//获取团队活动
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getTeamActs";
        }

        public static String setTeamActRcm() {//设置团队公告
            return getBaseUrl() + "/api" + getApiVersion() + "/team/setTeamActRcm";
        }

        public static String setTeamActUnRcm() {//取消设置团队公告
            return getBaseUrl() + "/api" + getApiVersion() + "/team/setTeamActUnRcm";
        }

        public static String getRcmTeamActs() {//获取被公告的团队活动
            return getBaseUrl() + "/api" + getApiVersion() + "/team/getRcmTeamActs";
        }
    }
}
