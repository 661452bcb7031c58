/*
 * Handles an IssueLayout delivery for a NewspaperView; the argument is only logged, and all later
 * work reads newspaperView.issue. Unless the activity is finishing, it decides whether two pages
 * fit side by side, prepares the layout, and applies the page or article named in the launch
 * intent. It then restores state if requested and, depending on whether the layout has articles,
 * starts a background layout refresh and radio loading, syncs the stored issue and updates pages
 * and toolbar state. Finally it wires the page navigator and slider and schedules the controls
 * timer and the delayed tasks. An issue with no pages ends in onLayoutFailed instead.
 */
package app.analytics3;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import java.util.Date;

import app.article.Article;
import app.article.IssueLayout;
import app.catalog3.HighlightConsumer;
import app.core.NetworkUtils;
import app.library3.Issue;
import app.radio.RadioService;
import app.toolbar.ToolbarPresenter;

public final class LayoutLoadedConsumer implements mt.e_2 {
    public final NewspaperView view;
    public final boolean invalidate;

    public LayoutLoadedConsumer(NewspaperView view, boolean invalidate) {
        this.view = view;
        this.invalidate = invalidate;
    }

    @Override
    public final void accept(Object o) {
        IssueLayout issueLayout = (IssueLayout) o;
        NewspaperView newspaperView = this.view;
        String str = "On layout loaded : " + issueLayout.toString();
        Log.v(newspaperView.logTag, str);
        // A finishing activity ignores the layout entirely and does not report a failure either.
        if (!newspaperView.isFinishing()) {
            if (newspaperView.issue != null && newspaperView.issue.getPageCount() > 2) {
                // Two pages are shown side by side when their scaled width takes more than 70% of the long side
                int longSide = newspaperView.renderView.getHeight() > newspaperView.renderView.getWidth()
                        ? newspaperView.renderView.getHeight() : newspaperView.renderView.getWidth();
                // Example: a 1000x1600 view has short side 1000 and long side 1600. If pages 2 and
                // 3 are each 800x1200, their combined width scales to 1000/1200*1600, about 1333.
                // That exceeds 1600*0.7 = 1120, so twoPageSpread becomes true.
                newspaperView.twoPageSpread = (int) ((newspaperView.renderView.getHeight() < newspaperView.renderView.getWidth()
                        ? newspaperView.renderView.getHeight() : newspaperView.renderView.getWidth()) * 1.0F
                        / newspaperView.issue.layout.getPage(2).size.height
                        * (newspaperView.issue.layout.getPage(2).size.width + newspaperView.issue.layout.getPage(3).size.width))
                        > longSide * 0.7;
            }
            Issue issue = newspaperView.issue;
            // A missing issue or a zero page count is treated as a failed layout.
            if (issue != null && issue.getPageCount() > 0) {
                newspaperView.prepareLayout();
                // restoreRequested is read and cleared here, so a later layout delivery does not
                // restore state a second time.
                boolean restore = newspaperView.restoreRequested;
                newspaperView.restoreRequested = false;
                newspaperView.loadingView.setVisibility(View.GONE);
                BaseBundle extras = newspaperView.getIntent().getExtras();
                if (extras != null) {
                    boolean hasExtra = extras.containsKey("page_number");
                    if (hasExtra) {
                        newspaperView.currentPage = extras.getInt("page_number");
                    }
                    if (extras.containsKey("article_id")) {
                        Article findArticle = newspaperView.issue.layout.findArticle(extras.getString("article_id"));
                        if (findArticle != null) {
                            // An explicit page_number wins: the article's own page is used only
                            // when page_number is absent. An article id not found in the layout
                            // changes nothing.
                            if (!hasExtra) {
                                newspaperView.currentPage = findArticle.issueDate.pageNumber;
                            }
                            com.google.android.gms.internal.play_billing.d1_2.a();
                            // Opening the article is posted through d1_2.a with a 100 ms delay, so
                            // it runs later rather than inside this callback.
                            com.google.android.gms.internal.play_billing.d1_2.a.postDelayed(
                                    new OpenArticleRunnable(newspaperView, findArticle, false), 100L);
                        }
                    }
                }
                if (restore) {
                    newspaperView.restoreState();
                }
                IssueLayout issueLayout2 = newspaperView.issue.layout;
                boolean invalidate = this.invalidate;
                // hasArticlesCompat chooses between the two branches. Both call updatePages with
                // the constructor's invalidate flag, but only this branch sets articlesAvailable
                // to true.
                if (issueLayout2 != null && issueLayout2.hasArticlesCompat()) {
                    boolean connected = NetworkUtils.isConnected();
                    lt.a_2 compositeDisposable = newspaperView.disposables;
                    // The refresh runs only when connected and the network settings are not in
                    // offline mode. TaskCallable mode 0 calls issue.updateLayout, and its Boolean
                    // result reaches ViewConsumer mode 0, which refreshes the display box when the
                    // result is true.
                    if (connected && !newspaperView.networkSettings.isOffline()) {
                        TaskCallable taskCallable = new TaskCallable(0, newspaperView);
                        jt.s_2 single = new wt.p_2<>(taskCallable).p(fu.a_2.c).j(kt.a_2.a());
                        ViewConsumer viewConsumer = new ViewConsumer(newspaperView, 0);
                        ot.a_2.m_2 onError = ot.a_2.e;
                        qt.g_2 observer = new qt.g_2<>(viewConsumer, onError);
                        single.d(observer);
                        // Adding the observer to the view's disposables ties this subscription to
                        // that container.
                        compositeDisposable.b(observer);
                    }
                    // Radio data is requested only while radioState reports it is not loaded. The
                    // load result is chained through wt.k_2 with HighlightConsumer mode 2;
                    // completion goes to RadioCompleteAction and errors go to ErrorLogConsumer2.
                    if (newspaperView.issue.isRadioSupported() && !newspaperView.radioState.isLoaded()) {
                        RadioService radioService = newspaperView.radioService;
                        final String cid = newspaperView.issue.getCid();
                        final Date issueDate = newspaperView.issue.getIssueDate();
                        final String serviceName = newspaperView.issue.getServiceName();
                        jt.s_2 radioSingle = radioService.load(newspaperView.serviceManager.getService(serviceName), cid, issueDate);
                        final HighlightConsumer highlightConsumer = new HighlightConsumer(2, newspaperView);
                        wt.k_2 flatMapped = new wt.k_2<>(radioSingle, highlightConsumer);
                        rt.k_2 wrapped = new rt.k_2<>(flatMapped);
                        jt.b_2 completable = new rt.n_2(wrapped);
                        RadioCompleteAction completeAction = new RadioCompleteAction();
                        ErrorLogConsumer2 errorConsumer = new ErrorLogConsumer2(0);
                        qt.f_2 completableObserver = new qt.f_2(completeAction, errorConsumer);
                        completable.a(completableObserver);
                        compositeDisposable.b(completableObserver);
                    }
                    // The repository's copy of the same issue, looked up by issue key, receives
                    // the current layout so that both refer to it; if no copy is stored, this step
                    // is skipped.
                    String key = newspaperView.issue.getIssueKey();
                    Issue stored = newspaperView.issueRepository.findIssue(key);
                    if (stored != null) {
                        stored.layout = newspaperView.issue.layout;
                    }
                    newspaperView.updatePages(invalidate);
                    ToolbarPresenter presenter = newspaperView.toolbarPresenter;
                    presenter.state.articlesAvailable = true;
                } else {
                    ToolbarPresenter presenter = newspaperView.toolbarPresenter;
                    presenter.state.articlesAvailable = false;
                    newspaperView.updatePages(invalidate);
                }
                // Navigator wiring is skipped when there is no page navigator; inside it, the
                // slider is optional.
                if (newspaperView.pageNavigator != null) {
                    PageSliderView pageSliderView = newspaperView.pageSlider;
                    if (pageSliderView != null) {
                        pageSliderView.setDocument(newspaperView.issue);
                        newspaperView.pageSlider.setPageSliderVisible(true);
                    }
                    newspaperView.pageNavigator.setDocument(newspaperView.issue);
                    NewspaperView.PageNavigationListener listener = new NewspaperView.PageNavigationListener(newspaperView);
                    // A pending article id opens that article; an id not found in the layout is
                    // ignored.
                    if (!TextUtils.isEmpty(newspaperView.pendingArticleId)) {
                        Article findArticle2 = newspaperView.issue.layout.findArticle(newspaperView.pendingArticleId);
                        if (findArticle2 != null) {
                            newspaperView.showArticle(findArticle2);
                        }
                    }
                    // One PageNavigationListener instance is shared by the navigator and the
                    // slider, and it is attached only after any pending article has been shown.
                    newspaperView.pageNavigator.newspaperListener = listener;
                    PageSliderView sliderView = newspaperView.pageSlider;
                    if (sliderView != null) {
                        sliderView.newspaperListener = listener;
                    }
                }
                // Checked again, so a finishing activity skips the timer and the delayed tasks.
                if (!newspaperView.isFinishing()) {
                    // controlsTimer is scheduled at 0 ms and again at 4000 ms. Between those
                    // calls, pendingTask is removed and delayedTask is posted with a 2000 ms
                    // delay.
                    newspaperView.controlsTimer.schedule(0L);
                    com.google.android.gms.internal.play_billing.d1_2.a();
                    com.google.android.gms.internal.play_billing.d1_2.a.removeCallbacks(newspaperView.pendingTask);
                    com.google.android.gms.internal.play_billing.d1_2.a();
                    com.google.android.gms.internal.play_billing.d1_2.a.postDelayed(newspaperView.delayedTask, 2000L);
                    newspaperView.controlsTimer.schedule(4000L);
                    // invalidate is the same constructor flag that was passed to updatePages
                    // above.
                    if (invalidate) {
                        newspaperView.renderView.postInvalidate();
                    }
                    newspaperView.refreshToolbar();
                }
            } else {
                // Reached when there is no issue or the issue has no pages.
                newspaperView.onLayoutFailed();
            }
        }
    }
}
