/*
 * Checked exception with a message and an optional cause, declared by every public method of
 * ApkSignatureWriter alongside IOException.
 */
package com.brivivia.sdk.common.utils.chlwriter;

public class ApkSignatureException extends Exception {
    private static final long serialVersionUID = 1;

    public ApkSignatureException(String message) {
        super(message);
    }

    public ApkSignatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
