/*
 * Handles a menu choice for an article by dismissing the popup first and then either showing the
 * connectivity monitor or telling the controller that the popup was dismissed. The connectivity
 * path is taken only when the article has no issue, the purchase tier is not Free and the service
 * is authorized.
 */
package app.article.actions2;

import app.article.Article;
import app.article.Issue;
import app.di4.PressReaderApp;
import app.startup.AppConfiguration;
import connectivity.ConnectivityMonitor;
import app.menu.MenuItem2;

public final class ArticleActionChoiceHandler implements MenuItem2.PermissionListener {
    public final RalraRo ralraRo;
    public final Article article;

    public ArticleActionChoiceHandler(RalraRo ralraRo, Article article) {
        this.ralraRo = ralraRo;
        this.article = article;
    }

    @Override
    public final void onSelected(int i) {
        RalraRo ralraRo = this.ralraRo;
        ralraRo.dismiss();
        Article article = this.article;
        Issue issue;
        int i2;
        // i2 is 0 when the article, its dateInfo and its issue are all present, and 1 otherwise.
        // For example, a null article gives 1.
        if (article != null && (issue = article.dateInfo) != null && issue.getIssue() != null) {
            i2 = 0;
        } else {
            i2 = 1;
        }
        AppConfiguration configuration = PressReaderApp.getInstance().getAppConfiguration();
        // Short-circuit order means the tier and the authorization are checked only when the
        // article has no issue.
        if (i2 != 0 && configuration.purchase.tier != AppConfiguration.Tier.Free && ralraRo.service.isAuthorized()) {
            ConnectivityMonitor monitor = PressReaderApp.getInstance().getConnectivityMonitor();
            ConnectivityMonitor.show(monitor, ralraRo.themedContext);
        } else {
            ralraRo.controller.onDismiss();
        }
    }
}
