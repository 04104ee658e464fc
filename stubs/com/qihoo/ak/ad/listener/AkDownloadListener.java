// Stand-in for the 360 ad SDK's app download events.
package com.qihoo.ak.ad.listener;

public interface AkDownloadListener {
    void onReady();

    void onStart();

    void onProgress(int percent);

    void onCompleted(String filePath);

    void onFailed(int code, String message);

    void onCancel();

    void onPause();

    void onContinued();

    void onInstall(String packageName);
}
