/*
 * Builds the request parameters for a profile feed: a map holding the profile id under
 * "socialProfileId".
 */
package app.feed;

import profile.UserProfile;

import java.util.HashMap;

public final class ProfileParams extends HashMap<String, String> {
    public ProfileParams(ProfileFeedProvider provider) {
        UserProfile profile = provider.profile;
        String profileId = profile.profileId;
        put("socialProfileId", profileId);
    }
}
