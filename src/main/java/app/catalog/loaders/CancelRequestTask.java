package app.catalog.loaders;

import app.article.IssueLayout;
import app.library3.Issue;

public final class CancelRequestTask implements mt.a_2 {
    public final Issue target;

    public CancelRequestTask(Issue issue) {
        this.target = issue;
    }

    @Override
    public final void run() {
        Issue issue = this.target;
        if (issue != null) {
            IssueLayout issueLayout = issue.layout;
            if (issueLayout != null) {
                issueLayout.fetchPageSets(null);
            }
        }
    }
}
