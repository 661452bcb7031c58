/*
 * Holds one issue's page layout: the page list, the reading direction, the articles taken from
 * page areas, and optional page sets. The companion load builds it by running a SAX handler tree
 * over layout.xml inside the issue zip, where listeners that share state collect pages, articles
 * and links. It then fills article text from downloaded JSON blocks or from the zip, and falls
 * back to page rows from PagesTable when no page list was set. Article lists are built lazily from
 * the pages on first access and then cached, so pages must be in place before the first article
 * query.
 */
package app.article

import android.database.Cursor
import android.sax.RootElement
import android.text.TextUtils
import android.util.Xml
import app.article2.ArticleEndListener
import app.article2.ArticleParseState
import app.article2.FromArticleRectListener
import app.article2.FromArticleStartListener
import app.article2.ImageStartListener
import app.article2.RectEndListener
import app.article2.TextStartListener
import app.article2.ToArticleRectListener
import app.article2.ToArticleStartListener
import app.article2.ToPageRectListener
import app.article2.ToPageStartListener
import app.catalog.loaders.PageSetParser
import app.core.BooleanFlag
import app.database.pages.PagesTable
import app.di4.PressReaderApp
import app.editions.xml.EditionParser
import app.editions.xml.PageEndListener
import app.editions.xml.PageStartListener
import app.errors.ErrorMapper
import app.io.StreamUtils
import app.library3.Issue
import app.logging.Logger
import retry.RetryPolicy
import app.pagesets.ArticleSet
import app.startup.AppConfiguration
import app.analytics3.ViewPostRunnable
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.layout.expunges.Expunge
import com.evsanor.pressreader.android.core.layout.expunges.ExpungeDao
import com.evsanor.pressreader.android.core.net.RestRequest
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.LinkedList
import java.util.zip.ZipFile
import kotlin.jvm.internal.Ref

open class IssueLayout {
    @JvmField
    var issue: Issue? = null
    /**
     * Pages in stored order; null until load assigns it, and getPage, pagesInOrder and toString
     * require it to be set.
     */
    @JvmField
    var pages: MutableList<IssuePage>? = null
    /**
     * Reading direction, copied from the issue by load; when true, getPages(true) and pagesInOrder
     * reverse the page order.
     */
    var rightToLeft = false

    /** Whether the issue's pages come as spreads: some page of the layout holds two page numbers. */
    val isDoublePage: Boolean
        get() = pages?.any { it.pageNumbers != null && it.pageNumbers.size > 1 } == true

    /**
     * Cache of every page-area article in page order; stays null until loadArticles first runs.
     */
    @JvmField
    var articles: ArrayList<Article>? = null
    /**
     * Article titles, index-aligned with articles and filled in the same pass.
     */
    @JvmField
    var articleLongKeys: ArrayList<String>? = null

    /**
     * Page groupings searched by findPageSet; null means none are loaded.
     */
    @JvmField
    var pageSets: MutableList<ArticleSet>? = null

    /**
     * Both are read from the app singleton when the layout is constructed, so an app instance must
     * exist first; load uses them for the article-JSON feature flag and the downloaded article
     * blocks.
     */
    private val appSettings = PressReaderApp.getInstance().appConfiguration
    private val contentStore = PressReaderApp.getInstance().downloadedArticlesLoader.get()
    /**
     * Articles keyed by uuid; articleCount and hasArticles count this map, not the articles list.
     */
    @JvmField
    val articlesByUuid = HashMap<String, Article>();

    constructor() {
    }

    constructor(issue: Issue?) {
        this.issue = issue
    }

    val articleCount: Int
        get() = articlesByUuid.size

    val hasArticles: Boolean
        get() = articleCount > 0

    @Deprecated("Use quick getter for hasArticles any time instead of this function")
    fun hasArticlesCompat(): Boolean = hasArticles

    /**
     * Returns every article whose title, slugName or titleText equals name exactly, in page order;
     * a null or empty name returns an empty list without building the article cache.
     */
    fun findArticles(name: String?): LinkedList<Article> {
        val result = LinkedList<Article>()
        if (TextUtils.isEmpty(name)) return result
        for (article in loadArticles()) {
            if (name == article.title || name == article.slugName || name == article.titleText) {
                result.add(article)
            }
        }
        return result
    }

    /**
     * Uses the same matching as findArticles but stops at the first hit in page order; a null or
     * empty uuid gives null.
     */
    fun findArticle(uuid: String?): Article? {
        if (TextUtils.isEmpty(uuid)) return null
        for (a in loadArticles()) {
            if (a.title == uuid || a.slugName == uuid || uuid == a.titleText) return a
        }
        return null
    }

    /**
     * Runs loadArticles when the cache is missing and returns the cached list itself.
     */
    fun getArticleLongKeys(): ArrayList<String> {
        if (articleLongKeys == null) loadArticles()
        return articleLongKeys!!
    }

    fun getArticles(): List<Article> {
        return loadArticles()
    }

    /** The issue's articles as laid out on its pages, with their page and date details. */
    val displayArticles: List<Article>
        get() = loadArticles()

    /**
     * Builds the cache once from getPages(false), so the order is storage order whatever the
     * direction. For example, pages with areas [a,b] and [c] give articles [a,b,c] and keys
     * [a.title,b.title,c.title]. The fields are assigned before the loop, so a run while pages is
     * still null caches empty lists that later calls keep returning until articles is reset to
     * null.
     */
    private fun loadArticles(): ArrayList<Article> {
        if (articles == null) {
            val articles = ArrayList<Article>(articleCount)
            val articleLongKeys = ArrayList<String>(articleCount)
            this.articles = articles
            this.articleLongKeys = articleLongKeys
            val pages = getPages(false)
            if (pages != null) {
                for (page in pages) {
                    val areas = page.areas
                    if (areas != null) {
                        for (article in areas) {
                            articles.add(article)
                            articleLongKeys.add(article.title)
                        }
                    }
                }
            }
        }
        return articles!!
    }

    /**
     * page is a start offset into the key list, not a page number, and up to 40 keys are returned
     * from there. With 100 keys, page 80 gives keys 80 to 99; page must lie between 0 and the key
     * count or subList throws.
     */
    fun getArticleKeysPage(page: Int): List<String> {
        if (articleLongKeys == null) loadArticles()
        val keys = articleLongKeys
        return keys!!.subList(page, (page + 40).coerceAtMost(keys.size))
    }

    fun getIssue(): Issue? {
        return issue
    }

    /** The layout's issue as a library item that the reader opens; null when it is not one. */
    fun toLibraryItem(): library.LibraryItem? = issue as? library.LibraryItem

    /**
     * Page numbers are 1-based, so page 1 is pages[0]; 0, negative numbers and numbers past the
     * end give null.
     */
    fun getPage(pageNumber: Int): IssuePage? {
        val p = pages!!
        if (pageNumber > p.size || pageNumber <= 0) {
            return null
        }
        return p[pageNumber - 1]
    }

    /**
     * Returns the first set, in list order, whose matches accepts pageNumbers; gives null when no
     * sets are loaded or none match.
     */
    fun findPageSet(pageNumbers: Set<Int>): ArticleSet? {
        if (pageSets == null) return null;
        for (set in pageSets.orEmpty()) {
            if (set.matches(pageNumbers)) return set;
        }
        return null;
    }

    fun getPageSets(): MutableList<ArticleSet>? {
        return pageSets
    }

    /**
     * Returns a reversed copy only when respectRTL is set on a right-to-left layout that has
     * pages, e.g. [p1,p2,p3] becomes [p3,p2,p1]. Otherwise it returns the stored list itself, so
     * changes to that list alter the layout.
     */
    fun getPages(respectRTL: Boolean): List<IssuePage>? {
        val tmp = pages
        if (tmp != null && tmp.isNotEmpty() && respectRTL && isRightToLeft()) {
            val l = ArrayList<IssuePage>()
            for (i in tmp.size - 1 downTo 0) l.add(tmp[i])
            return l
        }
        return pages
    }

    /**
     * Keeps every page without a section, plus the first page of each run of the same section.
     * section tracks the last sectioned page seen, and a page without a section does not reset it:
     * sections A,A,B,none,B give p1,p3,p4, because p5 still matches B. In right-to-left mode each
     * kept page is prepended, so the result comes out reversed.
     */
    val pagesInOrder: LinkedList<IssuePage>
        get() {
            val tmp = LinkedList<IssuePage>()
            var section: String? = ""
            for (page2 in getPages(false)!!) {
                if (page2.section == null || page2.section!!.isEmpty()) {
                    if (isRightToLeft()) tmp.add(0, page2) else tmp.add(page2)
                } else {
                    if (section != page2.section) {
                        section = page2.section
                        if (isRightToLeft()) tmp.add(0, page2) else tmp.add(page2)
                    }
                }
            }
            return tmp
        }

    /**
     * @return True if RTL, false if LTR
     */
    fun isRightToLeft(): Boolean {
        return rightToLeft
    }

    /** [isRightToLeft] under the short name the page slider uses. */
    fun isRtl(): Boolean = rightToLeft

    /**
     * Needs issue to be set. Requests v1/issues/<issueId>/pagesets from the issue's service,
     * parses the reply with PageSetParser, applies retryWhen with RetryPolicy(3, 2000), and
     * subscribes an observer built from a PageListCallback for this layout and callback plus an
     * ErrorMapper. That observer is returned to the caller.
     */
    fun fetchPageSets(callback: ViewPostRunnable?): qt.g_2<*> {
        val service = PressReaderApp.getInstance().serviceManager.getService(issue!!.serviceName)
        val pageRequest = RestRequest(service, "v1/issues/" + issue!!.issueId + "/pagesets")

        val single = jt.Single.wrapSource(wt.r_2(pageRequest.get(), PageSetParser()).retryWhen(RetryPolicy(3, 2000)))
        val observer = qt.g_2(PageListCallback(this, callback), ErrorMapper())
        single.d(observer)
        return observer
    }

    override fun toString(): String {
        return "IssueLayout{" +
                "mPages=" + pages!!.size +
                ", mIsRightToLeft=" + rightToLeft +
                ", mArticlesUUIDMap=" + articlesByUuid.keys +
                ", mArticles=" + (articles?.size ?: "null") +
                ", mArticleLongKeys=" + articleLongKeys +
                ", mPageSets=" + (pageSets?.size ?: "null") +
                '}'
    }

    companion object {

        /**
         * Parse and text-loading errors inside the zip are logged rather than thrown, leaving
         * whatever was collected up to that point.
         */
        @JvmStatic
        fun load(issue: Issue): IssueLayout? {
            val layout = IssueLayout(issue)
            layout.rightToLeft = issue.rightToLeft
            // the downloaded layout is parsed only when issue flag 8 is set
            if (issue.flags.get() and 8 != 0 && issue.hasContent()) {
                val doc = RootElement("issue")
                // Whether a media_content folder exists sets the media path: the zip-based ad
                // parser is built only when the folder is missing, and the page and document end
                // listeners both receive this flag.
                val contentDirectory = issue.getContentDirectory(true)
                val contentDirectoryFile = File(contentDirectory, "media_content")
                val hasContentDirectory = contentDirectoryFile.exists()
                val pageElement = doc.getChild("page")

                val parser = EditionParser()
                parser.pages = null
                parser.articles = null
                val linkBuilder = Link2.LinkBuilder(pageElement.getChild("link"))
                // adgetParser.value stays unset when building the parser from the zip fails; that
                // failure is only logged.
                val adgetParser = BooleanFlag<Adget.AdgetXmlParser>()
                if (!hasContentDirectory) {
                    try {
                        val zipFile = issue.zipFile
                        adgetParser.value = Adget.AdgetXmlParser(
                            zipFile,
                            pageElement.getChild("mediaRegions").getChild("mediaRegion")
                        )
                    } catch (e2: Exception) {
                        Logger.log(e2)
                    }
                }
                val articleBuilder = pageElement.getChild("article")
                // One ArticleParseState is shared by every article, text, rect and cross-link
                // listener below, so they all see the same current article while the parser walks
                // a page.
                val state = ArticleParseState()
                state.article = null
                val titleBuilder =
                    ArticleText.ArticleBuilder(articleBuilder.getChild("title"))
                val subtitleBuilder =
                    ArticleText.ArticleBuilder(articleBuilder.getChild("subtitle"))
                val copyrightBuilder =
                    ArticleText.ArticleBuilder(articleBuilder.getChild("copyright"))
                val bylineBuilder =
                    ArticleText.ArticleBuilder(articleBuilder.getChild("byline"))
                val subsectionBuilder =
                    ArticleText.ArticleBuilder(articleBuilder.getChild("subsection"))
                val annotationBuilder =
                    ArticleText.ArticleBuilder(articleBuilder.getChild("annotation"))
                val articleParserBuilder =
                    ArticleImage.ImageBuilder(articleBuilder.getChild("image"))
                // The start listener gets the image builder and the layout, and the end listener
                // gets every text builder. Each builder is therefore bound to its child element
                // before parsing begins.
                articleBuilder.setStartElementListener(
                    ImageStartListener(
                        state,
                        layout,
                        articleParserBuilder
                    )
                )
                articleBuilder.getChild("text")
                    .setStartElementListener(TextStartListener(state))
                articleBuilder.getChild("rect")
                    .setEndTextElementListener(RectEndListener(state))
                // Each of the three cross-link kinds pairs a start listener with a rect listener
                // on the same shared state.
                val crossLinkBuilder = articleBuilder.getChild("toCrossLinkArticle")
                crossLinkBuilder.setStartElementListener(ToArticleStartListener(state))
                crossLinkBuilder.getChild("rect")
                    .setEndTextElementListener(ToArticleRectListener(state))
                val backLinkBuilder = articleBuilder.getChild("fromCrossLinkArticle")
                backLinkBuilder.setStartElementListener(FromArticleStartListener(state))
                backLinkBuilder.getChild("rect")
                    .setEndTextElementListener(FromArticleRectListener(state))
                val crossLinkPageBuilder = articleBuilder.getChild("toCrossLinkPage")
                crossLinkPageBuilder.setStartElementListener(ToPageStartListener(state))
                crossLinkPageBuilder.getChild("rect")
                    .setEndTextElementListener(ToPageRectListener(state))
                articleBuilder.setEndElementListener(
                    ArticleEndListener(
                        state,
                        titleBuilder,
                        subtitleBuilder,
                        copyrightBuilder,
                        bylineBuilder,
                        subsectionBuilder,
                        annotationBuilder,
                        articleParserBuilder,
                        layout
                    )
                )
                // The two refs and the rect list hold one link at a time. LinkTypeTargetListener
                // sets type and target at each link start, LinkRectTextListener appends rects, and
                // LinkEndListener copies them into a Link2 on the page's LinkBuilder and then
                // clears the rects.
                val crossLinkType = Ref.ObjectRef<String>()
                crossLinkType.element = ""
                val crossLinkTarget = Ref.ObjectRef<String>()
                crossLinkTarget.element = ""
                val crossLinkRects = ArrayList<LayoutRect>()
                linkBuilder.element.setStartElementListener(
                    LinkTypeTargetListener(
                        crossLinkType,
                        crossLinkTarget
                    )
                )
                linkBuilder.element.getChild("rect")
                    .setEndTextElementListener(LinkRectTextListener(crossLinkRects))
                linkBuilder.element.setEndElementListener(
                    LinkEndListener(
                        linkBuilder,
                        crossLinkType,
                        crossLinkTarget,
                        crossLinkRects
                    )
                )
                pageElement.setStartElementListener(
                    PageStartListener(
                        parser,
                        layout,
                        state
                    )
                )
                pageElement.setEndElementListener(
                    PageEndListener(
                        parser,
                        linkBuilder,
                        hasContentDirectory,
                        adgetParser,
                        state
                    )
                )
                // The document start and end listeners bracket the whole parse; the end listener
                // gets the parser, the media flag and the media folder.
                var papersParser: NewspaperElementStart? =
                    NewspaperElementStart(layout)
                doc.setStartElementListener(papersParser)
                var papersEnd: IssuePagesListener? =
                    IssuePagesListener(
                        layout,
                        parser,
                        hasContentDirectory,
                        contentDirectoryFile
                    )
                doc.setEndElementListener(papersEnd)
                var zis: ZipFile? = null
                var `in`: InputStream? = null
                try {
                    // layout.xml is read from the zip as UTF-8; when the entry is missing nothing
                    // is parsed, pages stays null, and the table fallback below applies.
                    zis = ZipFile(issue.zipFile)
                    val entry = zis.getEntry("layout.xml")
                    if (entry != null) {
                        `in` = zis.getInputStream(entry)
                        Xml.parse(
                            InputStreamReader(`in`, StandardCharsets.UTF_8),
                            doc.contentHandler
                        )
                    }
                } catch (e3: Exception) {
                    Logger.log(e3)
                } finally {
                    // Each stream closes inside its own catch, so a failed close of the entry
                    // stream still lets the zip close.
                    if (`in` != null) {
                        try {
                            `in`.close()
                        } catch (e4: IOException) {
                            Logger.log(e4)
                        }
                    }
                    if (zis != null) {
                        try {
                            zis.close()
                        } catch (e5: IOException) {
                            Logger.log(e5)
                        }
                    }
                }

                val appSettings: AppConfiguration = layout.appSettings
                // Text loading works only on pages that the parse produced.
                val pages = layout.getPages(false)
                if (pages != null) {
                    var zip: ZipFile? = null
                    try {
                        // The zip is opened again for text. With articleJsonEnabled, each article
                        // looks up its block in the downloaded set by headline, and an article
                        // whose headline has no block reads its text with loadTextFromZip instead.
                        zip = ZipFile(issue.zipFile)
                        if (appSettings.features.articleJsonEnabled) {
                            val articlesBlocks =
                                layout.contentStore.loadArticles(issue)
                            for (page in pages) {
                                if (page.areas != null) {
                                    var i = 0
                                    val max = page.areas.size
                                    while (i < max) {
                                        val article = page.areas[i]
                                        val content = articlesBlocks[article.getHeadline()] as JsonObject?
                                        if (content != null) {
                                            article.parseBlocks(content)
                                        } else {
                                            article.loadTextFromZip(zip)
                                        }
                                        i++
                                    }
                                }
                            }
                        } else {
                            for (page in pages) {
                                if (page.areas != null) {
                                    var i = 0
                                    val max = page.areas.size
                                    while (i < max) {
                                        page.areas[i].loadTextFromZip(zip)
                                        i++
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.log(e)
                    } finally {
                        StreamUtils.closeQuietly(zip)
                    }
                    //check limitations
                    for (page in pages) {
                        if (page.areas != null) {
                            val remove = ArrayList<Article?>()
                            for (article in page.areas) {
                                var textSize = 0
                                for (line in article.getTextLines(true, true, false) as List<String>) {
                                    if (!TextUtils.isEmpty(line)) {
                                        textSize += line.length
                                    }
                                    if (textSize > appSettings.textLimits.maxLength) {
                                        remove.add(article)
                                        break
                                    }
                                }
                            }
                            if (remove.size != page.areas.size) {
                                page.areas.clear()
                                page.areas = remove
                            }
                        }
                    }
                    for (page in pages) {
                        if (page.areas != null) {
                            val remove = ArrayList<Article?>()
                            for (article in page.areas) {
                                if (article.getCover(true) != null) {
                                    remove.add(article)
                                }
                            }
                            if (remove.size != page.areas.size) {
                                page.areas.clear()
                                page.areas = remove
                            }
                        }
                    }
                }
            }
            // Runs when no parse assigned pages. Each PagesTable row becomes a page with a
            // back-reference to the layout, a rect from 0 0 to width height, and pageNumbers
            // parsed from the comma-separated zoom_scales. For example, "3,4" gives [3,4], which
            // makes isDoublePage true. A null cursor leaves an empty list, and cursor.use closes
            // the cursor even if a number fails to parse.
            if (layout.pages == null) {
                val result = ArrayList<IssuePage>()
                val cursor: Cursor? = PagesTable.queryPagesByLibraryItem(issue)
                if (cursor != null) {
                    cursor.use {
                        val indexPageNumber = cursor.getColumnIndex("page_number")
                        val indexPageName = cursor.getColumnIndex("page_name")
                        val indexSectionName = cursor.getColumnIndex("section_name")
                        val indexWidth = cursor.getColumnIndex("width")
                        val indexHeight = cursor.getColumnIndex("height")
                        val indexZoomScales = cursor.getColumnIndex("zoom_scales")
                        while (cursor.moveToNext()) {
                            val page = IssuePage()
                            page.layout = layout
                            page.pageIndex = cursor.getInt(indexPageNumber)
                            page.label = cursor.getString(indexPageName)
                            page.section = cursor.getString(indexSectionName)
                            val w: Int = cursor.getInt(indexWidth)
                            val h: Int = cursor.getInt(indexHeight)
                            page.rect = LayoutRect.parse("0 0 $w $h")
                            val zoomScales: String = cursor.getString(indexZoomScales)
                            val parts = zoomScales.split(",").toTypedArray()
                            page.pageNumbers = IntArray(parts.size) { parts[it].toInt() }
                            result.add(page)
                        }
                    }
                }
                layout.pages = result
            }
            // When pagesInOrder collapses to one entry but there are several pages, each page's
            // section is set to its own label, so pagesInOrder then groups pages by label.
            if (layout.pagesInOrder.size == 1 && layout.getPages(false).orEmpty().size > 1) {
                for (p2 in layout.pages.orEmpty()) {
                    p2.section = p2.label
                }
            }
            // An expunge's pageNumber is 1-based, so pageNumber 2 attaches to pages[1]; each
            // page's expunge list is created on first use.
            val expunges: List<Expunge>? = ExpungeDao.loadExpunges(layout)
            if (!expunges.isNullOrEmpty()) {
                for (exp in expunges) {
                    val page = layout.pages.orEmpty()[exp.pageNumber - 1]
                    if (page.expunges == null) page.expunges = ArrayList()
                    page.expunges.add(exp)
                }
            }
            return if(layout.pages != null) layout else null
        }
    }

}
