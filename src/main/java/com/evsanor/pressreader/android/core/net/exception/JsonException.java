package com.evsanor.pressreader.android.core.net.exception;

/**
 * A failed REST answer: the error that came back (the "message" of a JSON error body) and its
 * status code.
 */
public class JsonException extends ResponseException {
    public JsonException(String error, int code) {
        super(code, messageOf(error));
    }

    /** The "message" of a JSON object body; any other error text as it came. */
    private static String messageOf(String error) {
        try {
            com.google.gson.JsonElement body = com.google.gson.JsonParser.parseString(error);
            if (body.isJsonObject() && body.getAsJsonObject().get("message") instanceof com.google.gson.JsonPrimitive) {
                return body.getAsJsonObject().get("message").getAsString();
            }
        } catch (RuntimeException notJson) {
            // plain text is the message itself
        }
        return error;
    }
}
