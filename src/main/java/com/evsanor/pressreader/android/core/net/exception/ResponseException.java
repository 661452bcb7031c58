package com.evsanor.pressreader.android.core.net.exception;

/**
 * An error answer from the server: its error code and the description that came with it.
 */
public class ResponseException extends Exception {
    public final int code;
    public final String description;
    /** The server's message: the description, as the order tasks read it. */
    public final String msg;

    public ResponseException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
        this.msg = description;
    }

    public final int getStatusCode() {
        return code;
    }

    /** The description the server sent with the error. */
    public final String getErrorMessage() {
        return description;
    }
}
