/*
 * Certificate whose bytes are produced on demand by computeBytes and held only through a weak
 * reference, so the garbage collector may drop them and the next call recomputes them.
 */
package app.verify;

import java.lang.ref.WeakReference;

abstract class CachedCertificate extends CertificateBase {
    private static final WeakReference EMPTY_REF = new WeakReference(null);
    private WeakReference cachedBytes = EMPTY_REF;

    protected abstract byte[] computeBytes();

    CachedCertificate(byte[] bytes) {
        super(bytes);
    }

    @Override // app.verify.CertificateBase
    final byte[] getCertificateBytes() {
        byte[] bytes;
        // The lock stops concurrent callers from computing the bytes at the same time and
        // replacing each other's cached reference.
        synchronized (this) {
            bytes = (byte[]) this.cachedBytes.get();
            if (bytes == null) {
                bytes = computeBytes();
                this.cachedBytes = new WeakReference(bytes);
            }
        }
        return bytes;
    }
}
