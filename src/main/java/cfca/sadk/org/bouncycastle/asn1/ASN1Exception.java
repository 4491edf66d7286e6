/*
 * IOException for ASN.1 errors that keeps its cause in its own field and returns it from getCause;
 * the message-only constructor leaves it null.
 */
package cfca.sadk.org.bouncycastle.asn1;

import java.io.IOException;

public class ASN1Exception extends IOException {
    private static final long serialVersionUID = -8278157859142974569L;
    private Throwable cause;

    public ASN1Exception(String msg) {
        super(msg);
    }

    public ASN1Exception(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
