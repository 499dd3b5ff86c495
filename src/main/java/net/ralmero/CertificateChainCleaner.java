/*
 * Declares the step that turns a host's presented chain into a cleaned certificate list, throwing
 * SSLPeerUnverifiedException when it cannot. The companion asks the current platform to build the
 * implementation for a given trust manager.
 */
package net.ralmero;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cleans the certificate chain presented by a remote host.
 */
public abstract class CertificateChainCleaner {
    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException;

    public static final class Companion {

        private Companion() {
        }

        public final CertificateChainCleaner get(X509TrustManager trustManager) {
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");

            return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
        }
    }

    public static final Companion Companion = new Companion();
}
