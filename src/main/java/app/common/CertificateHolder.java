package app.common;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A certificate that can be compared with another: first by hash, then by its wrapped bytes.
 */
public interface CertificateHolder {
    IObjectWrapper getWrapper() throws RemoteException;

    int getHash();
}
