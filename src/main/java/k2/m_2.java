package k2;

import javax.net.ssl.X509TrustManager;

import net.ralmero.BasicCertificateChainCleaner;
import net.ralmero.BasicTrustRootIndex;
import net.ralmero.CertificateChainCleaner;

/**
 * The platform: builds the certificate chain cleaner for a trust manager. Reached through the
 * shared lookup c.g().
 */
public class m_2 {
    public static final Lookup c = new Lookup();

    private static final m_2 platform = new m_2();

    /**
     * The cleaner trusts the roots that the trust manager accepts as issuers.
     */
    public CertificateChainCleaner c(X509TrustManager trustManager) {
        return new BasicCertificateChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
    }

    public static final class Lookup {
        private Lookup() {
        }

        public m_2 g() {
            return platform;
        }
    }
}
