/*
 * E999 is the only code; PayApi uses it when opening the pay data fails.
 */
package com.torvovio.api.enums;

/**
 * Error codes of a failed or unconfirmed payment.
 */
public enum ErrorCode {
    E999
}
