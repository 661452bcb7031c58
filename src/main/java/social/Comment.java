package social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import profile.UserProfile;

/**
 * A comment post on an article, with the profile of its author; a thread's {@link model.Comment}.
 */
public class Comment extends model.Comment {
    public UserProfile profile;

    /** The post as the server sends it; its author's profile is read from "Profile" (any case). */
    public Comment(JsonObject post) {
        for (Map.Entry<String, JsonElement> entry : post.entrySet()) {
            if ("profile".equalsIgnoreCase(entry.getKey()) && entry.getValue().isJsonObject()) {
                this.profile = new UserProfile(entry.getValue());
                break;
            }
        }
    }
}
