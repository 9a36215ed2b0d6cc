package app.config.download;

/**
 * Result of one AdRequestConfig download. Both methods do nothing unless overridden.
 */
public class DownloadCallback {
    public void onSuccess(String localFileUrl) {
    }

    public void onFailed() {
    }
}
