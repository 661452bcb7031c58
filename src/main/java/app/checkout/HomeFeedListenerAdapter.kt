/*
 * Lets one delegate serve two roles. b forwards six values to the delegate, cast as a six-argument
 * function that returns IssueData. onTagClick wraps the tag in a HomeFeedSection and forwards it
 * to the delegate, cast as HomeFeedCallbacks.
 */
package app.checkout

import app.article.Tag
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel
import homefeed.HomeFeedCallbacks

class HomeFeedListenerAdapter(val delegate: Any) : mt.h_2<Any, Any, Any, Any, Any, Any, IssueData>,
    TagsPanel.OnTagClickListener {

    override fun b(
        t1: Any,
        t2: Any,
        t3: Any,
        t4: Any,
        t5: Any,
        t6: Any
    ): IssueData = (delegate as (Any, Any, Any, Any, Any, Any) -> IssueData)
        .invoke(t1, t2, t3, t4, t5, t6)

    override fun onTagClick(tag: Tag) {
        (delegate as HomeFeedCallbacks).onSectionSelected(
                HomeFeedSection(tag)
        )
    }
}
