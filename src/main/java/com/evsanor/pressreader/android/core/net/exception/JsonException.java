package com.evsanor.pressreader.android.core.net.exception;

/**
 * A failed REST answer: the error body that came back and its status code.
 */
public class JsonException extends ResponseException {
    public JsonException(String error, int code) {
        super(code, error);
    }
}
