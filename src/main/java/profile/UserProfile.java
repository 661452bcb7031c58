/*
 * Holds one user profile, built either from a name and photo URL or from a JSON object. The JSON
 * constructor picks one of two key spellings and fills the id, nickname, photo URL, privacy flag,
 * follow flag and current-user flag. The current-user flag comes from an explicit key when
 * present. Otherwise it comes from comparing the JSON account number with the signed-in account's
 * number from ServiceProvider.
 */
package profile;

import com.google.gson.JsonElement;

import json.JsonUtils;

import services.ServiceProvider;

public final class UserProfile {
    /**
     * Stays false unless the JSON marks the profile as the current user or the account numbers
     * match.
     */
    public boolean currentUser;
    public boolean privateProfile;
    public String profileId;
    public String photoUrl;
    public boolean followedByCurrentUser;
    public String nickname;

    public UserProfile() {
    }

    /**
     * The one name serves as both the profile id and the nickname.
     */
    public UserProfile(String name, String photoUrl) {
        this.profileId = name;
        this.nickname = name;
        this.photoUrl = photoUrl;
    }

    /**
     * jsonElement must be a JSON object, since Gson's getAsJsonObject throws IllegalStateException
     * for anything else.
     */
    public UserProfile(JsonElement jsonElement) {
        this();
        // Capitalized keys and camel-case keys come from different response formats
        if (jsonElement.getAsJsonObject().has("Nickname")) {
            this.privateProfile = JsonUtils.getBoolean(jsonElement, "IsProfilePrivate");
            this.nickname = JsonUtils.getString(jsonElement, "Nickname", "");
            // ProfileId wins over ProfileName. With neither key, profileId stays null, while
            // nickname and photoUrl fall back to "".
            if (jsonElement.getAsJsonObject().has("ProfileId")) {
                this.profileId = JsonUtils.getString(jsonElement, "ProfileId", "");
            } else if (jsonElement.getAsJsonObject().has("ProfileName")) {
                this.profileId = JsonUtils.getString(jsonElement, "ProfileName", "");
            }
            this.photoUrl = JsonUtils.getString(jsonElement, "PhotoUrl", "");
            JsonUtils.getString(jsonElement, "Location", "");
            this.followedByCurrentUser = JsonUtils.getBoolean(jsonElement, "FollowedByCurrentUser");
            // IsCurrentUser wins when present. Otherwise AccountNumber 123 matched against a
            // signed-in account 123 gives true. With no signed-in account, or neither key,
            // currentUser stays false.
            if (jsonElement.getAsJsonObject().has("IsCurrentUser")) {
                this.currentUser = JsonUtils.getBoolean(jsonElement, "IsCurrentUser");
            } else if (jsonElement.getAsJsonObject().has("AccountNumber") && ServiceProvider.getCurrentAccount() != null) {
                this.currentUser = JsonUtils.getLong(jsonElement, "AccountNumber", 0L) == ServiceProvider.getCurrentAccount().accountNumber;
            }
        } else {
            // This branch mirrors the capitalized one key for key, with the same priorities and
            // defaults, using lower camel-case names.
            this.privateProfile = JsonUtils.getBoolean(jsonElement, "isProfilePrivate");
            this.nickname = JsonUtils.getString(jsonElement, "nickname", "");
            if (jsonElement.getAsJsonObject().has("profileId")) {
                this.profileId = JsonUtils.getString(jsonElement, "profileId", "");
            } else if (jsonElement.getAsJsonObject().has("profileName")) {
                this.profileId = JsonUtils.getString(jsonElement, "profileName", "");
            }
            this.photoUrl = JsonUtils.getString(jsonElement, "photoUrl", "");
            JsonUtils.getString(jsonElement, "location", "");
            this.followedByCurrentUser = JsonUtils.getBoolean(jsonElement, "followedByCurrentUser");
            // The same precedence applies here: isCurrentUser first, then accountNumber compared
            // with the signed-in account.
            if (jsonElement.getAsJsonObject().has("isCurrentUser")) {
                this.currentUser = JsonUtils.getBoolean(jsonElement, "isCurrentUser");
            } else if (jsonElement.getAsJsonObject().has("accountNumber") && ServiceProvider.getCurrentAccount() != null) {
                this.currentUser = JsonUtils.getLong(jsonElement, "accountNumber", 0L) == ServiceProvider.getCurrentAccount().accountNumber;
            }
        }
    }
}
