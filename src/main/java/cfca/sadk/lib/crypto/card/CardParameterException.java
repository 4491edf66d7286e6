/*
 * Signals a missing or invalid parameter given to a card key, carrying a message and optionally
 * the cause, as a PKIExceptionKit subtype.
 */
package cfca.sadk.lib.crypto.card;

import cfca.sadk.algorithm.common.PKIExceptionKit;

/**
 * A card key was given a missing or invalid parameter.
 */
public class CardParameterException extends PKIExceptionKit {
    private static final long serialVersionUID = 1L;

    public CardParameterException(String errDesc) {
        super(errDesc);
    }

    public CardParameterException(String errDesc, Throwable t) {
        super(errDesc, t);
    }
}
