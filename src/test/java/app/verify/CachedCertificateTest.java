/*
 * Checks CachedCertificate equality through a subclass that passes id-based hash bytes to the
 * parent and returns fixed encoded bytes. Two certificates match only when both the hash and the
 * bytes match.
 */
package app.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedCertificateTest {

    private static final class Cert extends CachedCertificate {
        private final byte[] bytes;

        Cert(int id, byte... bytes) {
            // The first byte carries the id, so certificates built with different ids pass
            // different arrays to the parent.
            super(new byte[] {(byte) id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            this.bytes = bytes;
        }

        @Override
        protected byte[] computeBytes() {
            // Returns a copy, so a caller changing the result leaves the stored bytes untouched.
            return bytes.clone();
        }
    }

    @Test
    public void certificatesAreEqualByHashAndBytes() {
        Cert cert = new Cert(1, (byte) 7, (byte) 8);
        assertEquals(cert, new Cert(1, (byte) 7, (byte) 8));
        assertNotEquals(cert, new Cert(1, (byte) 9));
        assertNotEquals(cert, new Cert(2, (byte) 7, (byte) 8));
    }
}
