/*
 * Checked OCSP error that stores its cause in a private field returned by getCause; building it
 * with only a message leaves the cause null.
 */
package cfca.sadk.org.bouncycastle.cert.ocsp;

public class OCSPException extends Exception {
	private static final long serialVersionUID = -6991369287422358866L;
	private Throwable cause;

    public OCSPException(String msg)
    {
        super(msg);
    }

    public OCSPException(String msg, Throwable cause)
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
