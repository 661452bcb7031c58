package io.jalbetix.androidsdk.publication;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A link to a resource of a publication (reading order item, table of contents entry, page list entry). */
public class Link {
    public String href;
    public String type;
    public String title;
    public List<String> rel;
    public Boolean templated;
    public List<Link> children;

    /** The link as a JSON object. */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("href", href);
            if (type != null) json.put("type", type);
            if (title != null) json.put("title", title);
            if (rel != null) json.put("rel", new JSONArray(rel));
            if (templated != null) json.put("templated", templated.booleanValue());
            if (children != null) {
                JSONArray array = new JSONArray();
                for (Link child : children) array.put(child.toJSON());
                json.put("children", array);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** The JSON text of the link. */
    @Override
    public String toString() {
        return toJSON().toString();
    }
}
