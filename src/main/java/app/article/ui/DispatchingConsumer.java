/*
 * Single consumer type that routes an asynchronous result by kind. For a vote result it updates
 * the article's counts and refreshes the panel, but only when the result belongs to that article.
 * Otherwise it treats the result as JSON naming an issue, then loads that issue's pages into a
 * page set view's selector with the given pages preselected. target and argument must match the
 * cast types for the chosen kind.
 */
package app.article.ui;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import app.article.Article;
import app.core.NetworkUtils;
import functional.ThrowingConsumer;
import votes.VoteResult;

import java.util.Set;

public final class DispatchingConsumer implements ThrowingConsumer {
    // 0: vote result for an article; anything else: page set context result.
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchingConsumer(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0:
                ArticleVotePanel panel = (ArticleVotePanel) this.target;
                Article article = (Article) this.argument;
                VoteResult voteResult = (VoteResult) result;
                // The result is applied only when its key equals the article's headline; any other
                // result leaves article and panel untouched. counts must hold at least three
                // entries.
                if (article.getHeadline().equals(voteResult.key)) {
                    article.setDimensions(voteResult.counts[0], voteResult.counts[1], voteResult.counts[2]);
                    panel.updateVoteViews();
                    return;
                }
                return;
            default:
                CreatePageSetContextView view = (CreatePageSetContextView) this.target;
                Set pages = (Set) this.argument;
                JsonElement json = (JsonElement) result;
                float f = CreatePageSetContextView.THUMBNAIL_SCALE;
                // The result must be a JSON object with an issue member readable as a string.
                String asString = json.getAsJsonObject().get("issue").getAsString();
                // Selected pages are set before the issue's pages load, and the selector is
                // enabled only while the network is reported online.
                view.pageSelector.setSelectedPages(pages);
                view.pageSelector.loadPagesForIssue(asString);
                view.pageSelector.setEnabled(NetworkUtils.isOnline());
                return;
        }
    }
}
