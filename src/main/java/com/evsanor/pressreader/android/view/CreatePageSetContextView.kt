package com.evsanor.pressreader.android.view

import android.content.Context
import android.content.res.Resources
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.analytics3.ErrorLogConsumer
import app.article.Issue
import app.catalog.loaders.PageSetApi
import app.core.NetworkUtils
import app.menu.MenuAdapter
import app.menu.MenuItem2
import app.model.ArticleSet
import app.reader.views.PageSelectionListener
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import com.guardian.editions.R

/**
 * The article popup's page-set view: a strip of the issue's pages to pick from, a label saying how
 * many are picked, and the popup's actions below, which then work on the picked pages. It opens
 * with [currentPage] picked, or with the pages of [articleSet] when the popup is for a saved set.
 * [allowCreate] tells whether a new set may be made from the picked pages.
 */
class CreatePageSetContextView(
    context: Context,
    items: ArrayList<MenuItem2>,
    @JvmField val issue: Issue?,
    @JvmField val currentPage: Int,
    @JvmField val articleSet: ArticleSet?,
    @JvmField val callback: Callback,
    @JvmField val service: Service,
    @JvmField val allowCreate: Boolean
) : FrameLayout(context) {

    /** Told by the popup's host about this view; it holds what the host needs to act on the pages. */
    interface Callback

    /** Takes the loaded page set and shows its issue's pages with the set's pages picked. */
    class LoadCallback(@JvmField val view: CreatePageSetContextView) : mt.e_2<Any?> {
        override fun accept(t: Any?) {
            val pages = (view.articleSet as? app.pagesets.ArticleSet)?.pages
            val issueId = (t as JsonElement).asJsonObject.get("issue").asString
            view.pageSelector.setSelectedPages(pages)
            view.pageSelector.loadPagesForIssue(issueId)
            view.pageSelector.isEnabled = NetworkUtils.isOnline()
            if (pages != null) view.updateSelection(HashSet(pages))
        }
    }

    @JvmField
    val selectionLabel: TextView = TextView(context)

    @JvmField
    val pageSelector: PagesView = PagesView(context, null)

    @JvmField
    val menuAdapter: MenuAdapter = MenuAdapter(context, items)

    /** The pages picked now; the actions get this same set. */
    var selectedPages: HashSet<Int> = hashSetOf(currentPage)
        private set

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.addView(selectionLabel)
        column.addView(pageSelector, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (THUMBNAIL_SCALE * Resources.getSystem().displayMetrics.heightPixels).toInt()))
        val list = ListView(context)
        list.adapter = menuAdapter
        column.addView(list)
        addView(column)
        val listener = PageSelectionListener(this, items)
        pageSelector.setListener(listener)
        listener.onSelectionChanged(selectedPages)
    }

    /** Keeps [pages] as the picked pages. */
    fun updateSelection(pages: HashSet<Int>) {
        selectedPages = pages
    }

    /**
     * Loads what the strip shows: for a saved set, the set is read from the server and handed to
     * [callback]; otherwise the popup's issue is shown with the current page picked.
     */
    fun load(callback: LoadCallback) {
        val set = articleSet as? pageset.ArticleSet
        val setId = set?.id
        if (setId != null) {
            val observer = qt.g_2(callback, ErrorLogConsumer())
            PageSetApi.pageDetails(set.service ?: service, setId).j(kt.a_2.a()).d(observer)
        } else if (issue != null) {
            pageSelector.setSelectedPages(selectedPages)
            pageSelector.loadPagesForIssue(issue.id)
            pageSelector.isEnabled = NetworkUtils.isOnline()
        }
    }

    companion object {
        /** The screen density the page thumbnails are drawn at. */
        @JvmField
        val scale: Float = Resources.getSystem().displayMetrics.density

        /** The page strip's height as a share of the screen height. */
        const val THUMBNAIL_SCALE: Float = 0.2f

        /**
         * Adds the page sets in [json] (an array of objects, or an object holding them under
         * "pageSets") to [map] under their ids, and returns [map].
         */
        @JvmStatic
        fun mergeJson(view: CreatePageSetContextView, map: HashMap<Any, Any>, json: JsonElement): HashMap<Any, Any> {
            val array = when {
                json.isJsonArray -> json.asJsonArray
                json.isJsonObject && json.asJsonObject.has("pageSets") -> json.asJsonObject.getAsJsonArray("pageSets")
                else -> return map
            }
            for (element in array) {
                val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                val id = obj.get("id")?.takeIf { !it.isJsonNull }?.asString ?: continue
                map[id] = obj
            }
            return map
        }
    }
}
