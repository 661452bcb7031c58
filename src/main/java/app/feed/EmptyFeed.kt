/*
 * A feed with nothing to show: its fetch yields an empty list and it reports its end as already
 * reached.
 */
package app.feed

import app.feed.items.Item
import com.evsanor.pressreader.android.core.Service

class EmptyFeed(h: Service) : FeedBase(h) {
    override fun fetchData(): jt.m_2<List<Item>> {
        return jt.m_2.j(ArrayList<Item>())
    }

    override fun getSourceName(): String = ""

    override fun isEndReached(): Boolean = true

    override fun reset() {}
}
