package cn.velrenia.weijing.helper.qupai;

/**
 * 趣拍常量：上传用的 accessToken（由 QuPaiHelper 取得后填入）
 */
public class Contant {
    /**
     * QuPaiHelper.startUpload sets this to the current token before each upload.
     */
    public static String accessToken = "";
}
