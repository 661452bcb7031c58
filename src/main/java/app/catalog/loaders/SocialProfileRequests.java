/*
 * Builds the request chain for another user's social profile. It POSTs to
 * social/profiles/{target}/{accountPublicId} on the given service, applies j with fu.a_2.b, maps
 * the result through FollowersMapper mode 0, and wraps it with an EventConsumer keyed to the
 * target profile id.
 */
package app.catalog.loaders;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

public final class SocialProfileRequests {

    public static wt.k_2 fetchSocialProfile(
            Service service,
            String targetProfileId,
            String accountPublicId
    ) {

        RestRequest request = new RestRequest(service, "social/profiles/" + targetProfileId + "/" + accountPublicId);
        wt.s_2 main = request.post()
                .j(fu.a_2.b);

        FollowersMapper followersMapper = new FollowersMapper(0);
        wt.r_2 cacheMapper = new wt.r_2<>(main, followersMapper);

        EventConsumer affectFollowing = new EventConsumer(0, targetProfileId);
        // The consumer gets the target profile id, and the chain is returned without being
        // subscribed, so nothing is sent until a caller subscribes.
        return new wt.k_2<>(cacheMapper, affectFollowing);
    }

}
