/*
 * Checked exception for an SNS login-state problem, carrying only a message.
 */
package com.aldatix.privacysecurity.license.exception;

/**
 * SNSのログイン状態に関する例外.
 */

public class SNSLoginStateException extends Exception {
    public SNSLoginStateException(String message) {
        super(message);
    }
}
