/*
 * Collection source for a group of pages in an issue, where the chosen collections are attached to
 * a page set covering pageNumbers. createRequest takes one of three paths: it creates a page set
 * when none is found, posts the collections to a page set that covers exactly these pages, or
 * first sends the new pages to the set and then posts. Each path ends with SelectionCommitAction.
 * matchesSelection reports whether the selection already equals the stored page set, and
 * createSelection builds the adapter and notes whether the current user owns the page set.
 */
package app.sync;

import app.account2.RunnableSwitch;
import app.article.Issue;
import app.article.IssueLayout;
import app.catalog.loaders.ClearItemsTask;
import app.catalog.loaders.CollectionsApi;
import app.catalog.loaders.PageCollectionRequest;
import app.catalog.loaders.PageSetApi;
import app.catalog.loaders.PageSetRefreshTask;
import app.collections.bookmark.BookmarkCollectionsAdapter;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import json.JsonUtils;
import pagesets.ArticleSet;
import reading.IssueDocument;
import rt.k_2;
import util.StringUtil;
import wt.r_2;
import wt.v_2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PagedCollectionSource extends CollectionSource {
    public HashSet selection;
    /** The selection the dialog opened with, kept apart from [selection] as the user edits it. */
    public HashSet initialSelection;
    /**
     * May be null; createRequest then has no document to search and passes a null issue id when it
     * creates a page set.
     */
    public Issue issue;
    /**
     * May be null; createRequest then looks for a covering page set in the issue's layout.
     */
    public ArticleSet pageSet;
    /**
     * Pages this source covers; isPaged reports whether there are any.
     */
    public Set<Integer> pageNumbers;
    /** Set by the app component. */
    public io.ActionDispatcher actionDispatcher;

    @Override
    public final boolean matchesSelection(final HashSet set) {
        final Set<Integer> pageNumbers = this.pageNumbers;
        final ArticleSet pageSet = this.pageSet;
        // Needs pageSet to be set, since it is read without a null check.
        if (pageSet.matchesPages(pageNumbers)) {
            final Set keys = Collection.keys(set);
            // Equal sizes plus containsAll mean the same keys: {a,b} against {b,a} matches, while
            // {a} against {a,b} fails on size.
            if (pageSet.collections.size() == keys.size() && pageSet.collections.containsAll(keys)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final jt.b_2 createRequest(final HashSet set) {
        final HashSet collectionNames = Collection.keys(set);
        final Service service = this.service;
        final JsonObject collectionsBody = CollectionsApi.buildCollectionsBody(collectionNames);
        final Issue issue = this.issue;
        app.pagesets.ArticleSet foundSet = null;
        app.library3.Issue document;
        if (issue != null) {
            document = issue.getIssue();
        } else {
            document = null;
        }
        final Set<Integer> pageNumbers = this.pageNumbers;
        app.pagesets.ArticleSet articleSet = this.pageSet;
        // With no stored page set, the issue layout is searched for one covering pageNumbers; with
        // no issue or no layout, articleSet stays null.
        if (articleSet == null) {
            if (document != null) {
                final IssueLayout layout = document.layout;
                if (layout != null) {
                    foundSet = layout.findPageSet(pageNumbers);
                }
            }
            articleSet = foundSet;
        }
        jt.b_2 request;
        if (articleSet == null) {
            // No page set covers the selected pages yet, so one is created first.
            final r_2 createPageSets = PageSetApi.createPageSets(service, issue != null ? issue.getId() : null, pageNumbers);
            final PageCollectionRequest collectionRequest = new PageCollectionRequest(service, collectionsBody);
            final wt.m_2 attachCollections = new wt.m_2<>(createPageSets, collectionRequest);
            final k_2 attachCompletable = new k_2<>(attachCollections);
            final RunnableSwitch onAttached = new RunnableSwitch(1, document);
            request = new rt.a_2(attachCompletable, new rt.g_2(onAttached));
        } else {
            final boolean matches = articleSet.matchesPages(pageNumbers);
            final String pageSetId = articleSet.id;
            if (matches) {
                final v_2 collectionsRequest = PageSetApi.pageCollectionsRequest(collectionsBody, service, pageSetId);
                request = new k_2<>(collectionsRequest);
                // An empty selection also chains ClearItemsTask on the document after the request.
                if (collectionNames.isEmpty()) {
                    request = new rt.a_2(request, new rt.g_2(new ClearItemsTask(document, null, null)));
                }
            } else {
                // The page set covers other pages: update its pages before attaching the collections.
                final RestRequest restRequest = new RestRequest(service, StringUtil.concat("v1/pagesets/", pageSetId));
                final JsonObject pagesBody = new JsonObject();
                // The body lists the new pages, so pages 3 and 4 are sent as {"pages":[3,4]} in a
                // PUT to v1/pagesets/{id}.
                pagesBody.add("pages", JsonUtils.toJsonArray(pageNumbers));
                restRequest.body = pagesBody.toString();
                final v_2 updatePages = restRequest.put();
                final k_2 updatePagesCompletable = new k_2<>(updatePages);
                final v_2 collectionsRequest = PageSetApi.pageCollectionsRequest(collectionsBody, service, pageSetId);
                final k_2 collectionsCompletable = new k_2<>(collectionsRequest);
                final rt.a_2 chained = new rt.a_2(updatePagesCompletable, collectionsCompletable);
                // After both requests, PageSetRefreshTask receives the document, the old page set
                // and the new page numbers.
                final PageSetRefreshTask refreshTask = new PageSetRefreshTask(document, articleSet, pageNumbers);
                request = new rt.a_2(chained, new rt.g_2(refreshTask));
            }
        }
        // Every path ends with SelectionCommitAction, which receives both the selected collections
        // and their keys.
        final SelectionCommitAction commitAction = new SelectionCommitAction(this, set, collectionNames);
        return new rt.a_2(request, new rt.g_2(commitAction));
    }

    @Override
    public final boolean isPaged() {
        // No page numbers means not paged; pageNumbers must not be null.
        return !this.pageNumbers.isEmpty();
    }

    @Override
    public final BookmarkCollectionsAdapter createSelection(final List list) {
        final Object companion = BookmarkCollectionsAdapter.class;
        boolean ownedByUser = true;
        final ArticleSet pageSet = this.pageSet;
        if (pageSet != null) {
            final String ownerId = pageSet.ownerId;
            // With no page set, or a page set with no ownerId, the user counts as owner; only a
            // different ownerId clears the flag.
            if (ownerId != null && !ownerId.equals(this.service.userId)) {
                ownedByUser = false;
            }
        }
        return new BookmarkCollectionsAdapter(list, this.issue, this.pageNumbers, pageSet, ownedByUser);
    }
}
