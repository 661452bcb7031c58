/*
 * Binds a section row. Its title is a resource format string filled with the section name, with
 * the name bolded and the whole text tinted with a theme colour. Clicking the row selects the
 * section.
 */
package app.galsalix

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.article.ui.PagePicker
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import feedmodel.FeedArticleModel
import feedmodel.Item
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import app.article.actions2.ReadingSource

class SectionTitleHolder(view: View) : ParallaxViewHolder<Item>(view) {

    val titleView: TextView = view.findViewById(R.id.title)

    val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
    /**
     * Resolved once per holder from colorOnSecondary in init and reused on every bind.
     */
    val colorSpan: ForegroundColorSpan

    override fun bind(context: Service, item: Item, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutPicker: PagePicker, from: ReadingSource) {
        item as FeedArticleModel
        itemView.setOnClickListener(ModelClickListener2(listener, item))
        val title = item.section.name
        val string = itemView.context.getString(R.string.article_homefeed_section_continue_more)
        // The section name is inserted where the format placeholder starts
        val start = string.indexOf('%')
        val spannable = SpannableStringBuilder(string.format(title))
        // The bold span starts at the '%' index of the template, which is where the name lands
        // after formatting.
        spannable.setSpan(boldSpan, start, start + title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // This end equals the formatted length only when the placeholder is two characters. For
        // example, a 12-character template with "%s" at 10 and a 5-letter name give bold 10..15
        // and colour 0..15.
        spannable.setSpan(colorSpan, 0, string.length + title.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        titleView.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    init {
        val typedValue = TypedValue()
        view.context.theme.resolveAttribute(R.attr.colorOnSecondary, typedValue, true)
        colorSpan = ForegroundColorSpan(typedValue.data)
    }

    override fun reset() {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
