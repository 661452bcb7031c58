/*
 * Builds a UserProfile from the SocialInfo member of a response object and sets
 * followedByCurrentUser from the value JsonUtils.getBoolean returns for UserFollowers.IsFollowing.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;

import json.JsonUtils;
import functional.i_2;
import profile.UserProfile;

public final class SocialInfoMapper implements i_2<JsonElement, UserProfile> {

    @Override
    public UserProfile apply(JsonElement jsonElement) {
        // A response without SocialInfo passes null to the UserProfile constructor. A non-object
        // response throws an IllegalStateException.
        JsonElement socialInfoElement = jsonElement.getAsJsonObject().get("SocialInfo");

        UserProfile userProfile = new UserProfile(socialInfoElement);

        boolean followedByCurrentUser = JsonUtils.getBoolean(jsonElement, "UserFollowers.IsFollowing");
        userProfile.followedByCurrentUser = followedByCurrentUser;

        return userProfile;
    }
}
