package social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import json.JsonUtils;
import profile.UserProfile;

/**
 * A comment post on an article, with the profile of its author; a thread's {@link model.Comment}.
 * Posts come in an article's Comment.Posts and in the answer to a posted or edited comment, with
 * the article's capitalised keys: the post's Id (which its votes, deletion and reports name), the
 * author's UserId and Profile, the Text, its PostDate (ms), the ParentPostId it answers, whether it
 * was Deleted, and its votes as the article's are read (LikeItVotes, HateItVotes, CurrentUserVote).
 */
public class Comment extends model.Comment {
    public UserProfile profile;

    /** The id of the post this one answers, or null; the thread resolves it into {@link #replyTo}. */
    public String parentPostId;

    /** The post as the server sends it; its author's profile is read from "Profile" (any case). */
    public Comment(JsonObject post) {
        for (Map.Entry<String, JsonElement> entry : post.entrySet()) {
            if ("profile".equalsIgnoreCase(entry.getKey()) && entry.getValue().isJsonObject()) {
                this.profile = new UserProfile(entry.getValue());
                break;
            }
        }
        this.author = profile;
        this.id = JsonUtils.getString(post, "Id", null);
        this.commentId = id;
        this.userId = JsonUtils.getString(post, "UserId", null);
        this.text = JsonUtils.getString(post, "Text", "");
        this.postDate = JsonUtils.getLong(post, "PostDate", -1L);
        this.parentPostId = JsonUtils.getString(post, "ParentPostId", null);
        this.deleted = JsonUtils.getBoolean(post, "Deleted");
        this.upVotes = JsonUtils.getInt(post, "LikeItVotes", 0);
        this.downVotes = JsonUtils.getInt(post, "HateItVotes", 0);
        this.userVote = JsonUtils.getInt(post, "CurrentUserVote", 0);
    }
}
