/*
 * Checked error for certificate path validation; the message-only constructor passes a null cause
 * to the two-argument one, and getCause returns the stored Exception.
 */
package cfca.sadk.org.bouncycastle.cert.path;

/**
 * Wrapper for validation exception.
 */
public class CertPathValidationException
    extends Exception
{
	private static final long serialVersionUID = 3414192273959509818L;
	private final Exception cause;

    public CertPathValidationException(String msg)
    {
        this(msg, null);
    }

    public CertPathValidationException(String msg, Exception cause)
    {
        super(msg);
        this.cause = cause;
    }

    @Override
	public Throwable getCause()
    {
        return cause;
    }
}
