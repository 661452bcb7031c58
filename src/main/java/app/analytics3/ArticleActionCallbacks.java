/*
 * Turns ArticleListener callbacks into actions on one NewspaperView, keeping the Article and page
 * position it was built with for use on dismissal. Selection and page changes write into every
 * article that the issue layout matches by id, then ask the adapter of a top FlowFragment to
 * redraw. Dismissal builds navigation extras, tracks the open and navigates. Refresh clears cached
 * tiles and highlight state. Each callback reads and changes fields held on the view, such as
 * issue, routerFragment and renderView.
 */
package app.analytics3;

import android.os.Bundle;
import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import java.util.List;

import app.article.actions.ArticleListener;
import app.article.actions2.ReadingSource;
import app.article.Article;
import lk.NavigationController;

public final class ArticleActionCallbacks extends ArticleListener {
    public final NewspaperView view;
    public final Article article;
    public final int position;

    public ArticleActionCallbacks(NewspaperView view, Article article, int position) {
        this.view = view;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onArticleSelected(String id, String legacyId) {
        // Without a layout nothing is matched, so the callback does nothing. findArticles can
        // return several articles for one id, and each one gets the same legacyId.
        if (view.issue.layout != null) {
            List<Article> articles = view.issue.layout.findArticles(id);
            for (Article a : articles) {
                a.legacyId = legacyId;
                // The adapter refresh runs once per matched article, so three matches notify the
                // adapter three times. Nothing is notified when the top fragment is not a
                // FlowFragment.
                if (view.routerFragment != null) {
                    Object fragment = view.routerFragment.getTopBaseFragment();
                    if (fragment instanceof FlowFragment) {
                        ((FlowFragment) fragment).getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onPageChanged(int i, String id) {
        if (view.issue.layout != null) {
            List<Article> articles = view.issue.layout.findArticles(id);
            for (Article a : articles) {
                a.pageCount = i;
                if (view.routerFragment != null) {
                    Object fragment = view.routerFragment.getTopBaseFragment();
                    if (fragment instanceof FlowFragment) {
                        ((FlowFragment) fragment).getAdapter().notifyDataSetChanged();
                    }
                }
            }
            // After the page counts change, the hotspots of the current render view are cleared
            // and a redraw is requested with postInvalidate, so stale tap areas are not drawn.
            BaseRenderView renderView = view.getCurrentRenderView();
            if (renderView != null) {
                renderView.getDisplayBox().clearHotspots();
                renderView.postInvalidate();
            }
        }
    }

    @Override
    public void onArticleOpened(Article article) {
        view.openArticle(article);
    }

    @Override
    public void onArticleSaved(Article article) {
        view.saveArticle(article);
    }

    @Override
    public void onDismiss() {
        Bundle extras = NavigationController.createBundle(
                view.issue.getTitle(),
                view.issue.getCid(),
                view.issue.getIssueDate().getDate(),
                true,
                view.issue.getServiceName());
        // The extras name the destination either by the article's display name or, when this
        // callback was built without an article, by the stored page position.
        if (article != null) {
            extras.putString("issue_article_id", article.getDisplayName());
        } else {
            extras.putInt("issue_page", position);
        }
        // Loading is switched on and the open is tracked against a catalog Issue made from the
        // view's issue, both before navigateTo is called with the extras and code 3.
        view.setLoading(true);
        Issue catalogIssue = Issue.fromItem(view.issue);
        view.articleTracker.trackOpen(view, catalogIssue);

        view.navigationController.navigateTo(view.routerFragment, extras, 3);
    }

    @Override
    public void onRefresh() {
        view.tileCache.clear();
        // Clearing the tiles and turning off the highlight for the stored article makes the page
        // draw again without it. The overlay is removed and its field set to null, so a second
        // refresh skips that step.
        view.renderView.setHighlightCurrentArticle(false, article);
        if (view.userSettings.showBottomBar) {
            view.setBottomBarVisible(false);
        }
        if (view.highlightOverlay != null) {
            view.rootLayout.removeView(view.highlightOverlay);
            view.highlightOverlay = null;
        }
    }

    @Override
    public void onRetry() {
        view.retryLoad();
    }

    @Override
    public void onArticleMenuClick(View v, Article article) {
        // The menu mode is applied again, the article is opened in the router fragment with
        // ReadingSource.TextView, and its translation dialog is shown before loading is switched
        // on.
        view.setArticleMenu(view.menuMode);
        view.routerFragment.openArticle(null, article, null, ReadingSource.TextView);
        view.routerFragment.showTranslationDialog(article);
        view.setLoading(true);
    }
}
