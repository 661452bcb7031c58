/*
 * Builds a one-page feed of an issue's articles, grouped under section headers. fetchData either
 * reads the articles the issue layout already holds or, when not on the initial load and a
 * translation language is set, requests translated articles in batches and rebuilds them with
 * ArticleJsonParser. Both sources pass through the same mapping step, which attaches page and date
 * info, drops repeated headlines within a section and picks a page image when one is missing.
 * isEndReached reports loaded, which the mapping step sets and reset clears, so the feed yields
 * one load per reset.
 */
package app.feed

import android.text.TextUtils
import app.di4.PressReaderApp
import app.article.Article
import article.DateInfo
import app.article.IssueLayout
import app.article.IssuePage
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import app.reachability.DisplayMode
import items.ArticleGroupHeader
import items.ArticleItem
import app.feed.items.Item
import app.article.ui.PagePicker
import app.library3.Issue
import app.catalog.loaders.JsonArrayMapper
import retry.Backoff
import app.resources.TranslationLanguages
import java.util.LinkedList
import java.util.Locale

class IssueArticlesProvider(service: Service?, private val libraryItem: Issue) : FeedBase(service) {

    lateinit var layoutManager: PagePicker

    /** The library issue whose articles this feed shows. */
    val myLibraryItem: Issue
        get() = libraryItem

    private var loaded = false
    /**
     * The layout is resolved on first access of issue; a null layout throws NullPointerException
     * naming the issue title.
     */
    private val lazyIssue = lazy { libraryItem.layout ?: throw NullPointerException("Issue layout is null for " + libraryItem.title) }

    /**
     * While true, fetchData skips every translation step and uses the untranslated articles.
     */
    var initialLoad = true
    /**
     * Read once at construction; later remote config changes do not affect this instance.
     */
    private var translationEnabled = PressReaderApp.getInstance().remoteConfig.translationConfig.isEnabled()

    init {
        PressReaderApp.getInstance().component.inject(this)
    }

    override fun fetchData(): jt.m_2<List<Item>> {

        if (!initialLoad && translationEnabled) {
            // The target is looked up for the issue's own language in text view; a non-null result
            // replaces mTranslationIso and clears loaded.
            val config = PressReaderApp.getInstance().remoteConfig.translationConfig.getTargetLanguage(getTranslationLanguage().code, DisplayMode.TEXT_VIEW)
            if (config != null) {
                mTranslationIso = config.code
                reset()
            }
        }

        val single = if (!initialLoad && mTranslationIso != null) {

            val arrays = ArrayList<jt.s_2<JsonArray>>()
            var offset = 0
            // Example: 95 keys give offsets 0, 40 and 80, so three requests.
            val size = issue.getArticleLongKeys().size
            // Translated articles are requested in batches of 40 ids
            while (offset < size) {
                val service = PressReaderApp.getInstance().serviceManager.getService(issue.issue!!.serviceName)
                val ids = issue.getArticleKeysPage(offset) as Collection<String>
                val language = mTranslationIso
                val builder = StringBuilder()
                for (id in ids) {
                    // The id list ends with a trailing comma, as in "a,b,".
                    builder.append(id)
                    builder.append(",")
                }
                val request = RestRequest(service, "v1/articles")
                request.addParameter("ids", builder.toString())
                request.addParameter("articleFields", 1.toString())
                request.addParameter("lang", language)
                arrays.add(wt.r_2(request.execute().j(fu.a_2.b), JsonArrayMapper())
                        .m(Backoff(5, 2000)) as jt.s_2<JsonArray>)
                offset += 40
            }
            // All batch results go to ArticleJsonParser together, one JsonArray per batch in
            // offset order.
            wt.z_2(arrays, ArticleJsonParser(this))
        } else {
            wt.p_2(IssueArticlesCallable(this))
        }

        return ut.b_2(single) { articles: List<Article> ->
                    if (!initialLoad && mTranslationIso != null) {
                        PressReaderApp.getInstance().analyticsManager
                                .trackTranslation(issue.issue!!.cid,
                                        issue.issue!!.issueInfo.issueDateString,
                                        mTranslationIso,
                                        issue.issue!!.languageIso)
                    }
                    loaded = true
                    val pageItems = LinkedList<Item>()
                    var lastSection: String? = null
                    val headlines = HashSet<String>()
                    for (article in articles) {
                        // Page and date info come from the displayArticles entry with the same
                        // name; without a match an empty IssuePage and DateInfo are used.
                        val currentArticle = issue.displayArticles.firstOrNull { it.name == article.name }
                        val issuePage = currentArticle?.issueDate ?: IssuePage()
                        article.issueDate = issuePage
                        article.dateInfo = currentArticle?.dateInfo ?: DateInfo()
                        // A header is added whenever the section differs from the previous
                        // article's, so a section that comes back later gets a second header.
                        if (!TextUtils.equals(lastSection, issuePage.section)) {
                            lastSection = issuePage.section
                            pageItems.add(ArticleGroupHeader(lastSection, issuePage.pageIndex))
                            // Clearing here limits headline de-duplication to one run of a
                            // section.
                            headlines.clear()
                        }
                        val h = article.getHeadline()
                        if (headlines.contains(h)) {
                            // Example: sections A, A, B with headlines x, x, y give header A, item
                            // x, header B, item y.
                            continue
                        }
                        if (article.imageInfo == null) {
                            // layoutManager is lateinit and must be assigned before an article
                            // without imageInfo reaches this line, or Kotlin throws
                            // UninitializedPropertyAccessException.
                            article.imageInfo = layoutManager.pickPage(article)
                        }
                        pageItems.add(ArticleItem().apply {
                            viewType = 1
                            this.article = article
                            config = ArticleItem.ArticleState(true, true, true, true)
                        })
                        headlines.add(h)
                    }
                    jt.m_2.j(pageItems)
                }
    }

    override fun getViewType(): String {
        return ""
    }

    override fun isEndReached(): Boolean {
        // True after one successful mapping, so a second fetch needs reset first.
        return loaded
    }

    override fun onDataReady(data: List<Item>): jt.m_2<List<Item>> {
        return jt.m_2.j(data)
    }

    override fun reset() {
        loaded = false
    }

    val issue: IssueLayout
        get() = lazyIssue.value

    fun getTranslationLanguage(): TranslationLanguages.Language {
        // The display name is rendered in the device's default locale.
        return TranslationLanguages.Language(libraryItem.languageIso, Locale(libraryItem.languageIso).displayName, null)
    }

    fun getTranslationTarget(): TranslationLanguages.Language? {
        // Null when no translation language is set or it is empty.
        return if (!mTranslationIso.isNullOrEmpty())
            TranslationLanguages.Language(mTranslationIso, Locale(mTranslationIso).displayName, null)
        else null
    }
}
