/*
 * Runs a local full-text search for the provider's query and turns the hits into feed items. call
 * marks the provider finished and reads up to 1000 rows from full_text_search. Each row's issue is
 * found through the subscription manager, then its layout, then the article by UUID; rows with no
 * issue or layout are skipped. The result is one NoResultsItem when nothing matched, otherwise one
 * ArticleItem per article followed by a LoadingItem.
 */
package app.feed;

import app.article.Article;
import app.article.IssueLayout;
import app.di4.PressReaderApp;
import app.items.ArticleItem;
import app.items.Item;
import app.items.LoadingItem;
import app.items.NoResultsItem;
import app.library3.Issue;
import app.search.helpers.SearchDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class SearchTask implements Callable {

    public final SearchArticlesProvider provider;

    public SearchTask(SearchArticlesProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object call() {
        SearchArticlesProvider provider = this.provider;
        // finished is set before the query runs, so it stays true even if the query throws.
        provider.finished = true;
        PressReaderApp instance = PressReaderApp.getInstance();
        SearchDatabase db = instance.getFeaturedContentProvider();
        db.getClass();

        ArrayList list = new ArrayList();
        String query = provider.params.getQuery();
        // Quotes are doubled so the query cannot leave the MATCH literal
        String escapedQuery = query == null ? null : query.replace("'", "''");
        // The query is spliced into the SQL inside single quotes; a null query is concatenated as
        // the text null.
        String sql = "SELECT issue_id, issue_title, issue_publish_date, language_code, article_id, article_title, article_subtitle, article_annotation, article_text  from full_text_search where full_text_search MATCH '" + escapedQuery + "' LIMIT 1000";
        List objects = (List) db.query(1000, sql);

        ArrayList results = list;
        for (Object o : objects) {
            HashMap row = (HashMap) o;
            String articleIdStr = (String) row.get("article_id");
            String issueIdStr = (String) row.get("issue_id");

            Issue issue = PressReaderApp.getInstance().getSubscriptionManager().findByIssueId(issueIdStr);
            if (issue == null) {
                continue;
            }

            // Layouts are loaded on demand and kept on the Issue, so later rows of the same issue
            // reuse them. If loading yields null, the row is skipped and loading is tried again
            // for the next row.
            if (issue.layout == null) {
                issue.layout = IssueLayout.load(issue);
            }

            IssueLayout layout = issue.layout;
            if (layout == null) {
                continue;
            }

            // A malformed id makes UUID.fromString throw, which ends the whole call. The parsed
            // UUID is turned back into its lower-case string for the lookup, so an upper-case id
            // from the table still matches in lower case.
            UUID id = UUID.fromString(articleIdStr);

            Article article;
            if (id == null) {
                article = null;
            } else {
                String idString = String.valueOf(id);
                article = layout.articlesByUuid.get(idString);
            }

            if (article != null) {
                results.add(article);
            }
        }

        int size = results.size();
        ArrayList items = new ArrayList(size);
        boolean isEmpty = results.isEmpty();
        if(isEmpty) {
            NoResultsItem none = new NoResultsItem();
            items.add(none);
        } else {
            for (Article article : (ArrayList<Article>) results) {
                Item item = new ArticleItem(article);
                items.add(item);
            }

            // The trailing LoadingItem is added after every non-empty result.
            LoadingItem loadingItem = new LoadingItem();
            items.add(loadingItem);
        }

        return items;
    }
}
