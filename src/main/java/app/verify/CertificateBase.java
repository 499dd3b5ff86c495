/*
 * Base for certificates identified by their bytes: the constructor keeps only the bytes' array
 * hash, and subclasses supply the bytes through getCertificateBytes. Equality against a
 * CertificateHolder checks the hash first and only then fetches the other side's bytes through an
 * object wrapper and compares them.
 */
package app.verify;

import app.common.CertificateHolder;
import app.common.CertificateSource;
import android.os.RemoteException;
import android.util.Log;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class CertificateBase extends CertificateSource {
    private final int hash;

    protected CertificateBase(byte[] bytes) {
        // The bytes must be exactly 25 long, or checkArgument throws; the array itself is not
        // kept.
        Preconditions.checkArgument(bytes.length == 25);
        this.hash = Arrays.hashCode(bytes);
    }

    protected static byte[] asciiBytes(String text) {
        try {
            // ISO-8859-1 maps each character below 256 to one byte, and every Java platform must
            // support it, so the catch is not expected to run.
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final IObjectWrapper getWrapper() {
        return ObjectWrapper.wrap(getCertificateBytes());
    }

    abstract byte[] getCertificateBytes();

    @Override
    public final boolean equals(Object obj) {
        IObjectWrapper wrapper;
        if (obj != null && (obj instanceof CertificateHolder)) {
            try {
                CertificateHolder holder = (CertificateHolder) obj;
                // Differing hashes, or a holder with no wrapper, mean unequal without comparing
                // any bytes.
                if (holder.getHash() != this.hash || (wrapper = holder.getWrapper()) == null) {
                    return false;
                }
                return Arrays.equals(getCertificateBytes(), (byte[]) ObjectWrapper.unwrap(wrapper));
            } catch (RemoteException e) {
                // A failing remote lookup is logged and counts as unequal.
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final int getHash() {
        return this.hash;
    }
}
