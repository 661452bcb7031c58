package app.statistics.model;

import com.google.gson.JsonElement;

/**
 * One entry of the reading statistics, written as JSON when stored or sent.
 */
public interface ReadingMapEntry {
    JsonElement toJson();
}
