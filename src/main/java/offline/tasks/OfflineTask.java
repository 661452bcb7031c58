/*
 * Base for queued offline tasks: each subclass supplies a numeric type and a path, and all share a
 * timestamp and a JSON payload.
 */
package offline.tasks;

import com.google.gson.JsonObject;

public abstract class OfflineTask {

    public long timestamp;
    public JsonObject payload;

    public abstract int getType();

    public abstract String getPath();
}
