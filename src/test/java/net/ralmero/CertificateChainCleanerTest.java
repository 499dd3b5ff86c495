/*
 * Builds a small certificate hierarchy in memory and checks how BasicTrustRootIndex and
 * CertificateChainCleaner treat it. der wraps byte parts in a tag and length, cert nests those
 * into a signed certificate, and CertificateFactory parses the bytes back. Root signs Inter, Inter
 * signs Leaf and Other signs only itself, so each test picks which self-signed certificate counts
 * as trusted.
 */
package net.ralmero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import org.junit.Test;

public class CertificateChainCleanerTest {
    private static final String HOST = "example.com";
    // AlgorithmIdentifier of ecdsa-with-SHA256
    private static final byte[] ECDSA_SHA256 = {0x30, 0x0a, 0x06, 0x08, 0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x04, 0x03, 0x02};

    private final KeyPair rootKeys = keys();
    private final KeyPair interKeys = keys();
    private final KeyPair otherKeys = keys();
    /**
     * JUnit builds these again for each test method; Leaf's key pair is used nowhere else.
     */
    private final X509Certificate root = cert("Root", rootKeys, "Root", rootKeys);
    private final X509Certificate inter = cert("Inter", interKeys, "Root", rootKeys);
    private final X509Certificate leaf = cert("Leaf", keys(), "Inter", interKeys);
    private final X509Certificate other = cert("Other", otherKeys, "Other", otherKeys);

    private static KeyPair keys() {
        try {
            return KeyPairGenerator.getInstance("EC").generateKeyPair();
        } catch (Exception e) {
            // Turning the checked exception into an AssertionError lets keys and cert run in field
            // initializers.
            throw new AssertionError(e);
        }
    }

    /**
     * The length takes the short form up to 127 bytes, then 0x81 plus one byte up to 255, then
     * 0x82 plus two bytes; for 300 bytes the header is tag, 0x82, 0x01, 0x2C, because write keeps
     * only the low eight bits of n >> 8 and of n.
     */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.writeBytes(part);
        }
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n > 127) {
            out.write(n > 255 ? 0x82 : 0x81);
        }
        if (n > 255) {
            out.write(n >> 8);
        }
        out.write(n);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    /** A minimal v1 certificate for subject, signed by the issuer's key under the issuer's name. */
    private static X509Certificate cert(String subject, KeyPair subjectKeys, String issuer, KeyPair issuerKeys) {
        try {
            // Validity is a SEQUENCE of two UTCTime values (tag 0x17), not-before then not-after.
            byte[] validity = der(0x30, der(0x17, "200101000000Z".getBytes()), der(0x17, "491231000000Z".getBytes()));
            // With no version field the certificate parses as v1; the serial is the INTEGER 1, and
            // getEncoded supplies both names and the SubjectPublicKeyInfo in DER.
            byte[] tbs = der(0x30, der(0x02, new byte[] {1}), ECDSA_SHA256, new X500Principal("CN=" + issuer).getEncoded(),
                    validity, new X500Principal("CN=" + subject).getEncoded(), subjectKeys.getPublic().getEncoded());
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(issuerKeys.getPrivate());
            signature.update(tbs);
            // The outer algorithm repeats the one inside tbs, and the leading 0 in the BIT STRING
            // counts its unused bits.
            byte[] signed = der(0x30, tbs, ECDSA_SHA256, der(0x03, new byte[] {0}, signature.sign()));
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(signed));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Both check methods accept anything, so only the roots from getAcceptedIssuers tell one
     * cleaner from another.
     */
    private static CertificateChainCleaner trusting(X509Certificate... roots) {
        return CertificateChainCleaner.Companion.get(new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return roots;
            }
        });
    }

    @Test
    public void findByIssuerReturnsTheCaWhoseKeyVerifies() {
        BasicTrustRootIndex index = new BasicTrustRootIndex(root, other);
        assertSame(root, index.findByIssuer(inter));
        // Leaf's issuer, Inter, is not in the index.
        assertNull(index.findByIssuer(leaf));
        // named after Root but signed by another key
        assertNull(index.findByIssuer(cert("Forged", keys(), "Root", otherKeys)));
    }

    @Test
    public void chainOutOfOrderIsCleanedFromLeafToTrustedRoot() throws Exception {
        CertificateChainCleaner cleaner = trusting(root);
        // Other is dropped and Inter is moved ahead of Root; a lone trusted root comes back as
        // itself.
        assertEquals(List.of(leaf, inter, root), cleaner.clean(List.of(leaf, other, root, inter), HOST));
        assertEquals(List.of(root), cleaner.clean(List.of(root), HOST));
    }

    @Test
    public void chainReachingNoTrustedRootIsRefused() {
        CertificateChainCleaner cleaner = trusting(other);
        // The chain ends at Root, which this cleaner does not trust, so clean throws instead of
        // returning a list.
        assertThrows(SSLPeerUnverifiedException.class, () -> cleaner.clean(List.of(leaf, inter, root), HOST));
    }
}
