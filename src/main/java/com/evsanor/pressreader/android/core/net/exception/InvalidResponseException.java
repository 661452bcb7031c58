package com.evsanor.pressreader.android.core.net.exception;

/**
 * The server answered, but without the values the request needs.
 */
public class InvalidResponseException extends Exception {
    public InvalidResponseException() {
        super("Invalid server response");
    }

    public InvalidResponseException(String message) {
        super(message);
    }
}
