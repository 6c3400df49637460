package ir.tapsell.plus;

/**
 * The registry's loader. Google's certificate data is not in the project, so there is nothing to
 * load: the known lists are the empty ones in KnownCertificates, and every package is refused.
 */
public final class CertificateLoader {
}
