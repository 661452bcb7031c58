/*
 * Callable that builds a new JSON object {"ok": true} on each call.
 */
package io;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

public final class OkResponseTask implements Callable {
    @Override
    public final Object call() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ok", Boolean.TRUE);
        return jsonObject;
    }
}
