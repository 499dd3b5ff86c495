package app.common;

/** Base of the certificates that this app compares. */
public abstract class CertificateSource implements CertificateHolder {
}
