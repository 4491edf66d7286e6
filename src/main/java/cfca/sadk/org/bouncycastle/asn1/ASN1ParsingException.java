/*
 * Unchecked ASN.1 parsing error that keeps its cause in its own field and returns it from
 * getCause; the message-only constructor leaves it null.
 */
package cfca.sadk.org.bouncycastle.asn1;

public class ASN1ParsingException extends IllegalStateException {
    private static final long serialVersionUID = -4934100704901033042L;
    private Throwable cause;

    public ASN1ParsingException(String text) {
        super(text);
    }

    public ASN1ParsingException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
