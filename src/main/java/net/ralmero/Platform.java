package net.ralmero;

import javax.net.ssl.X509TrustManager;

/**
 * The platform: builds the certificate chain cleaner for a trust manager. Reached through
 * Companion.get().
 */
public class Platform {
    public static final Companion Companion = new Companion();

    private static final Platform platform = new Platform();

    /**
     * The cleaner trusts the roots that the trust manager accepts as issuers.
     */
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        return new BasicCertificateChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
    }

    public static final class Companion {
        private Companion() {
        }

        public Platform get() {
            return platform;
        }
    }
}
