package app.ixdadex

import app.ads.AdvertisementViewBuilder
import app.analytics.AnalyticsTracker
import app.article.Article
import app.bus.EventBus
import app.events.ServiceChangedEvent
import app.feed.FeedBase
import app.mvi.BaseEvent
import app.mvi.BaseState
import app.mvi.BaseViewModel
import app.pdf.PdfDocumentController
import app.reachability.AutoTranslationController
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.disposables.Disposable

class IxdaDexPresenter(
    applicationConfiguration: AppConfiguration,
    val serviceManager: ServiceManager,
    val analyticsService: AnalyticsTracker,
    val advertisementFramework: AdvertisementViewBuilder,
    val autoTranslationRepository: AutoTranslationController
) : BaseViewModel() {

    /**
     * Set by ArticleReadCounter on every run.
     */
    var readCounted = false
    lateinit var provider: FeedBase
    /**
     * Captured on first access. provider must be assigned before then, or the lateinit read
     * throws.
     */
    val articles: List<Article> by lazy { provider.articles }
    lateinit var article: Article
    var currentIndex = 0
    var service: Service? = null

    var subscription: Disposable? = null
    /**
     * True from the load request until LoadCompleteHandler or LoadErrorHandler clears it. This
     * blocks duplicate requests.
     */
    var loadingMore = false

    val disposables = lt.a_2()

    /** The feed the pager pages through, under the name the article screen uses: [provider]. */
    var articleSource: FeedBase
        get() = provider
        set(value) { provider = value }

    /** The articles the pager shows: [articles]. */
    val loadedArticles: List<Article> get() = articles

    /** The article on screen: [article]. */
    var currentArticle: Article
        @JvmName("currentArticle") get() = article
        @JvmName("currentArticle") set(value) { article = value }

    /** The PDF pages of the issue, handed to each article page for its page preview. */
    var pdfController: PdfDocumentController? = null

    /** The screen's states as the article screen collects them: [state]. */
    val stateFlow get() = state

    /** The one-off events as the article screen collects them: [events]. */
    val eventFlow get() = events

    /** Finds the auto-translation target of a language: [autoTranslationRepository]. */
    val translationRepository: AutoTranslationController get() = autoTranslationRepository

    fun getCurrentArticle(): Article = article

    fun hasCurrentArticle(): Boolean = this::article.isInitialized

    /** Lets the article screen publish a state it rebuilt itself, such as a restored list. */
    fun setState(state: ArticleState) = super.setState(state)

    init {
        // Only visible services are forwarded, delivered on the main thread
        val subscription = st.k_2(EventBus.listen(ServiceChangedEvent::class.java), ServiceVisibilityGetter)
            .i(kt.a_2.a())
            .j {
                service = it.service
                sendEvent(ServiceEvent.OnServiceChanged(it.service))
            }

        // Registered so that dispose() also ends the service subscription.
        mq.f_2.a(disposables, subscription)
    }

    override fun dispose() {
        disposables.d()
    }

    override fun createInitialState(): BaseState {
        return ArticleState.Idle
    }

    override fun onEvent(event: BaseEvent) {
        when(val c = event as BackHandler) {
            is BackHandler.PageSelected -> {
                // An out-of-range position leaves the current article unchanged, but the load
                // check below still runs.
                if (c.position < articles.size) {
                    val previous: Int = currentIndex
                    currentIndex = c.position
                    article = articles[currentIndex]
                    setState(ArticleState.ArticlePositionUpdate(previous, currentIndex))
                }

                // Load the next page when the reader gets close to the end of the list
                val limit = articles.size - 3
                // With 20 articles the limit is 17, so selecting index 17, 18 or 19 requests more
                // unless a load is running or the provider reports the end.
                if (currentIndex >= limit && !loadingMore && !(provider.isEndReached())) {
                    loadingMore = true
                    val request = provider.load()
                    val observer = qt.k_2(
                        ConsumerDispatcher(0, LoadCompleteHandler(this)),
                        ConsumerDispatcher(0, LoadErrorHandler(this)),
                        ot.a_2.c
                    )
                    request.d(observer)
                    // Tracked so that dispose() also drops an in-flight load.
                    disposables.b(observer)
                }
            }
        }
    }
}
