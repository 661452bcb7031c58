package app.settings

import android.content.Context
import app.article.ui.PagePicker
import ct.d_2

/** Builds the [PagePicker] that the feeds and comment pagers take, sized to the page area. */
class CommentsPagePickerFactory(
    private val module: PageProviderFactory,
    private val contextProvider: d_2<Context>
) : d_2<PagePicker> {
    override fun get(): PagePicker {
        val context = contextProvider.get()
        val size = module.pageSize(context)
        return PagePicker(context, size.x, size.y)
    }
}
