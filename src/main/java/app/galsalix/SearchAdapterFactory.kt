/*
 * Creates holders for search results. Type 1 becomes a section header, the article result types
 * pick a tablet or phone layout based on isTablet, and every other type is handed to the base
 * factory.
 */
package app.galsalix

import android.view.LayoutInflater
import android.view.ViewGroup
import com.guardian.editions.R

class SearchAdapterFactory(private val isTablet: Boolean) : FeedViewHolderFactory() {
    /**
     * The base factory's result is asserted non-null, so a null from it throws.
     */
    override fun createViewHolder2(group: ViewGroup, i: Int): ParallaxViewHolder<*> =
            when (i) {
                1 -> SectionHeaderViewHolder.SectionHeaderViewHolderFactory.create(group)
                // article result types
                2,
                101,
                102,
                103,
                104,
                105,
                106 -> {
                    // The same view types get a different holder class per device:
                    // SimilarArticleHolder with the tablet layout, or ArticleCardHolder with the
                    // phone layout. Both are inflated without being attached to the parent.
                    if (isTablet)
                        SimilarArticleHolder(LayoutInflater.from(group?.context).inflate(R.layout.search_tablet_article, group, false))
                    else
                        ArticleCardHolder(LayoutInflater.from(group?.context).inflate(R.layout.search_phone_article, group, false));
                }

                else -> super.createViewHolder2(group, i)!!;
            }
}
