/*
 * Runnable that reports the captured tag to the panel's listener, read when run; it does nothing
 * if no listener is set then.
 */
package app.article.ui;

import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

import app.article.Tag;

public final class TagSelectRunnable implements Runnable {
    public final TagsPanel panel;
    public final Tag tag;

    public TagSelectRunnable(TagsPanel panel, Tag tag) {
        this.panel = panel;
        this.tag = tag;
    }

    @Override
    public final void run() {
        TagsPanel.Listener listener = this.panel.listener;
        if (listener != null) {
            listener.onTagSelected(this.tag);
        }
    }
}
