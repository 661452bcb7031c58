/*
 * Feed factory that builds section headers itself for type 1. For the native article types 2 and
 * 101 to 106 it calls resetMode on the holder the base factory returns.
 */
package app.galsalix

import android.view.ViewGroup

public class FeedViewHolderFactory2 : FeedViewHolderFactory() {

    public override fun createViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): ParallaxViewHolder<*> {
        if (viewType == 1) {
            return SectionHeaderViewHolder.SectionHeaderViewHolderFactory.create(parent)
        }
        val viewHolder: ParallaxViewHolder<*> = super.createViewHolder(parent, viewType)
        when (viewType) {
            101, 102, 103, 104, 105, 106 -> viewHolder.resetMode()
            2 -> viewHolder.resetMode()
            else -> {}
        }

        return viewHolder
    }
}
