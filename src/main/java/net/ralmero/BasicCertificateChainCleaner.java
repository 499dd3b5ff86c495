package net.ralmero;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Rebuilds a chain from the leaf: each step takes the presented certificate that signed the last
 * one, until a trusted root from the index signs it. Certificates off that path are dropped.
 */
public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    // Signers followed before a chain is refused as too long.
    private static final int MAX_SIGNERS = 9;

    private final TrustRootIndex trustRootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        List<Certificate> remaining = new ArrayList<Certificate>(chain);
        List<Certificate> result = new ArrayList<Certificate>();
        X509Certificate current = (X509Certificate) remaining.remove(0);
        result.add(current);

        for (int i = 0; i < MAX_SIGNERS; i++) {
            X509Certificate trusted = trustRootIndex.findByIssuer(current);
            if (trusted != null) {
                // A leaf that is itself a trusted root is listed once.
                if (!trusted.equals(current)) {
                    result.add(trusted);
                }
                return result;
            }

            current = removeSigner(remaining, current);
            if (current == null) {
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + result.get(result.size() - 1));
            }
            result.add(current);
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    /**
     * Removes and returns the certificate among candidates whose key verifies cert, or null.
     */
    private static X509Certificate removeSigner(List<Certificate> candidates, X509Certificate cert) {
        for (int i = 0; i < candidates.size(); i++) {
            X509Certificate candidate = (X509Certificate) candidates.get(i);
            if (!candidate.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
                continue;
            }
            try {
                cert.verify(candidate.getPublicKey());
                return (X509Certificate) candidates.remove(i);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
