/*
 * Turns a tag picked in the tags panel into a home feed section built from that tag and opens it
 * through the callbacks.
 */
package app.galsalix

import app.article.Tag
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel
import homefeed.HomeFeedCallbacks

class TagSelectionListener(private val listener: HomeFeedCallbacks) : TagsPanel.OnTagSelectedListener {
    override fun onTagSelected(tag: Tag) {
        listener.onSectionSelected(HomeFeedSection(tag))
    }

}
