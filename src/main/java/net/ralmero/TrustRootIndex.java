package net.ralmero;

import java.security.cert.X509Certificate;

/**
 * Finds trusted CA certificates.
 */
public interface TrustRootIndex {
    /**
     * Returns the trusted CA certificate that signed cert, or null if there is none.
     */
    X509Certificate findByIssuer(X509Certificate cert);
}
