package com.duanqu.qupai.upload;

/**
 * Stand-in for the QuPai SDK's upload listener (not served by Maven Central): the callbacks the
 * project's upload screen implements.
 */
public interface QupaiUploadListener {
    void onUploadProgress(String uuid, long uploadedBytes, long totalBytes);

    void onUploadError(String uuid, int errorCode, String message);

    void onUploadComplte(String uuid, int responseCode, String responseMessage);
}
