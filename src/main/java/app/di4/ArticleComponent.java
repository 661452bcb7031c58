/*
 * Extends the app component with one void inject overload per target type for the article, feed,
 * comment and sign-in classes imported here. A single component can therefore both expose the
 * shared accessors and accept those objects.
 */
package app.di4;

import app.article.actions2.RalraRo;
import app.article.ui.ArticleVotePanel;
import app.auth.AuthorizationPresenter;
import app.auth.oauth.OAuthDialog;
import app.callbacks3.ArticleActionHandler;
import app.core.ArticleHost;
import app.feed.BookmarksFeed;
import app.feed.CategoryFeed;
import app.feed.HomeFeedSource;
import app.feed.IssueArticlesProvider;
import app.feed.ProfileFeedProvider;
import app.sync.PagedCollectionSource;
import app.sync.SingleCollectionSource;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

public interface ArticleComponent extends AppComponent {
    /**
     * Java chooses the overload from the argument's static type at compile time. A subclass of a
     * listed type goes to that type's overload, and an argument typed as a supertype with no
     * overload of its own does not compile.
     */
    void inject(ArticleActionHandler articleActionHandler);

    void inject(OAuthDialog oAuthDialog);

    void inject(AddCommentView addCommentView);

    void inject(AuthorizationPresenter authorizationPresenter);

    void inject(PagedCollectionSource pagedCollectionSource);

    void inject(ArticleToolsBlock articleToolsBlock);

    void inject(ArticleHost articleHost);

    void inject(BookmarksFeed bookmarksFeed);

    void inject(ProfileFeedProvider profileFeedProvider);

    void inject(HomeFeedSource homeFeedSource);

    void inject(ArticleDetailsView articleDetailsView);

    void inject(RalraRo ralraRo);

    void inject(CategoryFeed categoryFeed);

    void inject(ArticleVotePanel articleVotePanel);

    void inject(BaseCommentsThreadView baseCommentsThreadView);

    void inject(IssueArticlesProvider issueArticlesProvider);

    void inject(SingleCollectionSource singleCollectionSource);

    void inject(app.ixdadex.ArticleFragment articleFragment);
}
