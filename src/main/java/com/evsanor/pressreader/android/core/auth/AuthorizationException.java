package com.evsanor.pressreader.android.core.auth;

/**
 * Device or user authorization could not be completed.
 */
public class AuthorizationException extends Exception {
    public AuthorizationException(String message) {
        super(message);
    }

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
