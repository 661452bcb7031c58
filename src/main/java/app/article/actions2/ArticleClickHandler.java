/*
 * Click listener whose behaviour is chosen by actionId: 0 toggles following of the article's
 * author, and any other value forwards a related-story click. target and argument are cast to the
 * types each branch expects, so a mismatched pair throws ClassCastException on click.
 */
package app.article.actions2;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;

import app.article.Article;
import app.catalog.loaders.SocialProfileRequests;
import handlers.Callbacks;
import observers.ErrorConsumerObserver;
import profile.UserProfile;
import reactive.SingleTask;

public final class ArticleClickHandler implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object argument;

    public ArticleClickHandler(int actionId, Object target, Object argument) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                String str = (String) this.argument;
                UserProfile profile = articleDetailsView.authorProfile;
                // With no author profile the click does nothing.
                if (profile != null) {
                    // The request sent is the opposite of the current flag, so for an author who
                    // is already followed "unfollow" is sent. Errors from either request are only
                    // logged.
                    if (profile.followedByCurrentUser) {
                        SingleTask request = SocialProfileRequests.fetchSocialProfile(articleDetailsView.socialService, str, "unfollow");
                        request.subscribe(new ErrorConsumerObserver<>(new NoOpConsumer(), new ErrorLogConsumer2()));
                    } else {
                        SingleTask request = SocialProfileRequests.fetchSocialProfile(articleDetailsView.socialService, str, "follow");
                        Callbacks.IgnoreConsumer ignore = Callbacks.IGNORE;
                        request.subscribe(new ErrorConsumerObserver<>(ignore, new ThrowableLogConsumer()));
                    }
                    // The flag is flipped and the button redrawn right after subscribing, without
                    // waiting for the request result. The button therefore changes even if the
                    // request later fails.
                    articleDetailsView.authorProfile.followedByCurrentUser ^= true;
                    articleDetailsView.updateFollowButton();
                }
                return;
            }
            default: {
                RelatedStoriesView.StoryListener listener = (RelatedStoriesView.StoryListener) this.target;
                Article article = (Article) this.argument;
                int itemType = RelatedStoriesView.STORY_ITEM_TYPE;
                // Any other action id passes the clicked view and the article straight to the
                // story listener.
                listener.onStoryClicked(view, article);
                return;
            }
        }
    }
}
