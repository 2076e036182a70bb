/*
 * Holds application-wide constants as public static final fields: timing intervals, length limits,
 * codes for sex, activity targets and types, publication types, top and recommend flags, date
 * patterns and preference keys. Nothing is computed at runtime. Every value is a compile-time
 * constant, and arithmetic such as 1000*4 is folded into the field's value.
 */
package cn.velrenia.weijing.config;

public class Config {


    public static final String firstEnterKey="FirstEnterKey";


    public static final boolean isSplashForceLogin = true;

    /**
     * 1000*4 gives 4000. The factor of 1000 matches the other timing values here, such as
     * splashActivityDurationTime 3 * 1000 = 3000.
     */
    public static final long MapLocationInterval=1000*4;








    public final static int TakePhotoPortraitType = 147;
    public final static int TakePhotoOtherType = 148;


    public final static String slash = "/";
    public final static String underline = "_";
    public final static String colon = ":";
    public final static String comma = ",";
    public final static String well = "#";
    public final static String hyphen = "-";
    public final static String middle_dot = "·";
    public final static String dot = ".";


    public static final long splashActivityDurationTime = 3 * 1000;

    public static final int defaultMinTwoClickInterval = 800;

    public static final long viewOnClickMinInterval = 500;
    /**
     * NoDoubleClickListener passes this 700 to IntervalTimeUtil.isClickToFast.
     * viewOnClickMinInterval, at 500, is a separate and shorter value.
     */
    public static final long viewOnClickMinIntervalForOne = 700;

    public static final int onePageContainNum = 20;


    public static final long httpMsgPromptIntervalTime =1000*3;

    public static final float mapDefaultZoom = 15f;

    /**
     * sexSecrecy is 0, sexMan 1 and sexWoman 2. genderMam and genderWoman repeat 1 and 2, and the
     * actTarget values below reuse 0, 1 and 2 in the same order, so a number alone does not show
     * which set it came from.
     */
    public final static int sexSecrecy = 0;
    public final static int sexMan = 1;
    public final static int sexWoman = 2;
    public final static int genderMam = 1;
    public final static int genderWoman = 2;

    public final static int actTargetAll = 0;
    public final static int actTargetMan = 1;
    public final static int actTargetWoman = 2;


    /**
     * Activity types run from 0 to 8, with actActTypeAll at 0.
     */
    public final static int actActTypeAll = 0;
    public final static int actActTypeFriend = 1;
    public final static int actActTypeSport = 2;
    public final static int actActTypeShareCar = 3;
    public final static int actActTypeFood = 4;
    public final static int actActTypeTravel = 5;
    public final static int actActTypeOther = 6;
    public final static int actActTypePartTime = 7;
    public final static int actActTypeAd = 8;

    public final static int amapServiceSuccess = 1000;

    public final static int phoneNumLength = 11;
    public final static int verificationCodeLength = 4;
    public final static int verificationCodeTimeInterval = 60000;
    public final static int accountMinLength = 4;
    public final static int passwordMinLength = 6;
    public static final int settingSecretCodeNum=2;
    public static final int settingSecretCodeInterval=1000;

    public static final int errorIdNegativeValue = -9;


    /**
     * 10 * 60 gives 600.
     */
    public static final long qiNiuTokenMoreTime = 10 * 60;

    public static final String qiNiuTokenSpKey = "qiniu_token_key";

    public static final String qiNiuTimeStampSpKey = "qiniu_time_stamp_key";



    public static final int againClickIntervalTime = 2000;
    public static final String encodeCharset = "UTF-8";



    /**
     * Both patterns are identical, two spaces included, so they produce the same text. In
     * SimpleDateFormat letters they give month-day, then a 24-hour hour:minute.
     */
    public final static String actItemTimeFormat = "MM-dd  HH:mm";
    public final static String martialIndexTimeFormat = "MM-dd  HH:mm";


    /**
     * Yields eight digits: a four-digit year, then a two-digit month and a two-digit day.
     */
    public final static String httpKeyTimeFormat = "yyyyMMdd";

    public final static int maxReleaseTextLength = 300;



    /**
     * Single-letter String flags. Compare them with equals, since another String holding "T" may
     * be a different object.
     */
    public final static String martialPubPlaceTop = "T";
    public final static String martialPubNotTop = "F";

    public final static String martialActRecommend = "T";
    public final static String martialActCancelRecommend = "F";

    public final static int martialCreateTeamMaxNum = 3;
    public final static int martialJoinTeamMaxNum = 10;
    public final static int martialNameMaxLength = 15;

    /**
     * The martialDoType codes run from 0 to 3, with 0 named as the default wrong type.
     */
    public final static int martialDoTypeDefaultWrongType = 0;
    public final static int martialDoTypeNoMemeberCanJoin = 1;
    public final static int martialDoTypeNoMemeberNotJoinHasFull = 2;
    public final static int martialDoTypeIsMemeberCanPublish = 3;

    /**
     * Six category names joined by |, kept as a single string.
     */
    public final static String martialSearchPoiType = "餐饮服务|生活服务|购物服务|住宿服务|风景名胜|商务住宅";

    public final static int martialSearchAddrRaidus = 1300;

    public final static int userLvlMaster = 0;

    /**
     * Publication types are 0, 1 and 2. pubTypeTotalNum, 3, equals their count, so valid types run
     * from 0 to pubTypeTotalNum - 1.
     */
    public final static int pubTypeText = 0;
    public final static int pubTypeTextImage = 1;
    public final static int pubTypeTextVideo = 2;
    public final static int pubTypeTotalNum = 3;

    public final static boolean pushOnOffDefValue = true;

}
