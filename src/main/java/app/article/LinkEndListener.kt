/*
 * When a link element ends, adds a Link2 made from the shared type, the shared target and a copy
 * of the collected rects, then clears the rects. The copy keeps the link's rects after the shared
 * list is cleared.
 */
package app.article

import android.sax.EndElementListener
import kotlin.jvm.internal.Ref

class LinkEndListener(
    private val owner: Link2.LinkBuilder,
    private val currentType: Ref.ObjectRef<String>,
    private val currentTarget: Ref.ObjectRef<String>,
    private val currentRects: ArrayList<LayoutRect>
) : EndElementListener {

    override fun end() {
        owner.links.add(Link2(currentType.element, currentTarget.element, ArrayList(currentRects)))
        currentRects.clear()
    }
}
