/*
 * Indexes CA certificates by subject name so that the CA which issued and signed a given
 * certificate can be found. The constructor groups the certificates once. findByIssuer then looks
 * up the group named by the certificate's issuer and tries each member's public key in turn.
 */
package net.ralmero;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

/**
 * An index of trusted CA certificates, grouped by their subject.
 */
public final class BasicTrustRootIndex implements TrustRootIndex {
    /**
     * Keyed by subject. Insertion order is kept, and an equal certificate given twice under one
     * subject is stored once.
     */
    private final Map<X500Principal, Set<X509Certificate>> certsByIssuer;

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");

        Map<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<X500Principal, Set<X509Certificate>>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subject, "caCert.subjectX500Principal");

            Set<X509Certificate> certs = map.get(subject);
            if (certs == null) {
                certs = new LinkedHashSet<X509Certificate>();
                map.put(subject, certs);
            }

            certs.add(caCert);
        }

        this.certsByIssuer = map;
    }

    @Override
    public X509Certificate findByIssuer(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");

        X500Principal issuerDn = cert.getIssuerX500Principal();
        // Only CAs whose subject equals this certificate's issuer name are candidates; with no
        // such group the result is null.
        Set<X509Certificate> set = this.certsByIssuer.get(issuerDn);
        if (set != null) {
            for (X509Certificate issuer : set) {
                // The first CA whose key verifies the signature is returned. A failed verification
                // is swallowed and the next candidate is tried, so a name match with the wrong key
                // ends in null.
                try {
                    PublicKey publicKey = issuer.getPublicKey();

                    cert.verify(publicKey);

                    return issuer;
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof BasicTrustRootIndex && Intrinsics.areEqual(((BasicTrustRootIndex) other).certsByIssuer, this.certsByIssuer));
    }

    @Override
    public int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
