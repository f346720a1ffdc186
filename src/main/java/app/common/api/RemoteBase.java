package app.common.api;

/**
 * Base of local CertificateHandle implementations such as SignatureCertificate.
 */
public abstract class RemoteBase implements CertificateHandle {
}
