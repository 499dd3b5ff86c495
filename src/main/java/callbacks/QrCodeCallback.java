package callbacks;

/**
 * Called on the main thread once the QR image is in AppSession.
 */
public interface QrCodeCallback {
    void onComplete();
}
