// Stand-in for the mediation host's app download events.
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchCoreDownloadListener<A> {
    void onDownloadStart(A adapter);

    void onDownloadProgress(A adapter, int progress);

    void onDownloadCompleted(A adapter);

    void onDownloadFailed(A adapter, int code, String message);

    void onDownloadCanceled(A adapter);

    void onDownloadPaused(A adapter, int status);

    void onDownloadContinued(A adapter, int status);

    void onInstallCompleted(A adapter, String packageName);
}
