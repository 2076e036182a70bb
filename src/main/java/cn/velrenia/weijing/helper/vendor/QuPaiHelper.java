/*
 * Uploads a recorded video and one thumbnail through UploadService, using the upload token shared
 * with QiNiuHelper. startUpload fetches or reuses that token, copies it into Contant.accessToken,
 * registers the caller's listener on the UploadService instance, and starts the upload under a
 * fresh id.
 */
package cn.velrenia.weijing.helper.vendor;

import android.content.Context;

import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.qupai.Contant;

import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;

import java.util.UUID;

/**
 * 趣拍：上传录制好的视频及其缩略图
 */
public class QuPaiHelper {

    public static QuPaiHelper newInstance() {
        return new QuPaiHelper();
    }

    /**
     * 视频与封面的地址前缀（"前缀/v/uuid.mp4"），与七牛资源同域
     */
    public static String getVideoDomainUrl() {
        return UrlHelper.Vendor.qiNiuDomainUrl();
    }

    public void startUpload(Context context, final String videoPath, final String[] thumbnails, final QupaiUploadListener listener) {
        // A random UUID without dashes (32 hex characters) identifies this upload to the listener,
        // including in the no-token error.
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        QiNiuHelper.getInstance().getToken(new QiNiuHelper.TokenCallBack() {
            @Override
            public void onToken(String token) {
                if (token == null) {
                    listener.onUploadError(uuid, -1, "no token");
                    return;
                }
                Contant.accessToken = token;
                UploadService uploadService = UploadService.getInstance();
                uploadService.setQupaiUploadListener(listener);
                // thumbnails[0] is the only cover passed, so the array needs at least one entry.
                uploadService.startUpload(uuid, videoPath, thumbnails[0], UrlHelper.Vendor.qiNiuDomainUrl(), token);
            }
        });
    }
}
