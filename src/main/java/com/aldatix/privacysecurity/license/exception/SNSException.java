/*
 * Exception for SNS scan failures that carries an integer code, one of the constants 100 to 104
 * below, plus a description that also becomes the exception message.
 */
package com.aldatix.privacysecurity.license.exception;

/**
 * SNSスキャンのタイムアウト,ネットワークエラー,レスポンスのパースエラー時の例外.
 */

public class SNSException extends Exception {
    public static int ERROR_UNKNOWN = 100;
    public static int ERROR_NETWORK = 101;
    public static int ERROR_PARSE = 102;
    public static int ERROR_SESSION_TIMEOUT = 103;
    public static int ERROR_NG_RESPONSE = 104;

    private int code;
    private String description;

    public SNSException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }
}
