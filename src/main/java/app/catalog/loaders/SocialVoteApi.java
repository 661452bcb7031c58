/*
 * Sends a vote for an item id as a GET to social/vote and parses the response with VoteParser. It
 * attaches a LinkSuccessHandler built with 1 and the same id.
 */
package app.catalog.loaders;

import app.library3.LinkSuccessHandler;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import io.VoteParser;

public final class SocialVoteApi {
    public static wt.k_2 submitVote(int vote, Service service, String id) {
        RestRequest restRequest = new RestRequest(service, "social/vote");
        restRequest.addQueryParam("id", id);
        // The vote is sent as decimal text, so -1 becomes "-1".
        restRequest.addQueryParam("vote", String.valueOf(vote));
        return new wt.k_2<>(new wt.r_2<>(restRequest.get(), new VoteParser()), new LinkSuccessHandler(1, id));
    }
}
