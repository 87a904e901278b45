/*
 * Checked exception for an abnormal SNS response error code, message only.
 */
package com.aldatix.privacysecurity.license.exception;

/**
 * SNSレスポンスのエラーコードに異常がある.
 */

public class SNSParseException extends Exception {
    public SNSParseException(String message) {
        super(message);
    }
}
