package app.catalog.loaders;

import java.util.Set;

import app.article.IssueLayout;
import app.collections.ArticleSet;
import app.library3.Issue;

public final class ClearItemsTask implements mt.a_2 {
    public final ArticleSet holder;
    public final Set items;
    public final Issue target;

    public ClearItemsTask(Issue issue, ArticleSet articleSet, Set set) {
        this.target = issue;
        this.holder = articleSet;
        this.items = set;
    }

    @Override
    public final void run() {
        Issue issue = this.target;
        if (issue != null) {
            IssueLayout issueLayout = issue.layout;
            if (issueLayout != null) {
                issueLayout.fetchPageSets(null);
                return;
            }
        }
        Set entries = this.holder.entries;
        entries.clear();
        entries.addAll(this.items);
    }
}
