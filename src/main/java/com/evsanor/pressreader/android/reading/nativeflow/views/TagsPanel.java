package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.article.Tag;

/**
 * A row of an article's tags; a tap on a tag goes to {@link #listener}.
 */
public class TagsPanel extends LinearLayout {

    /** Receives the tag the user picked. */
    public interface Listener {
        void onTagSelected(Tag tag);
    }

    /** {@link Listener} under the name the article details use. */
    public interface TagListener extends Listener {
    }

    /** {@link Listener} under the name the feed sections use. */
    public interface OnTagSelectedListener extends Listener {
    }

    /** Receives a tapped tag. */
    public interface OnTagClickListener {
        void onTagClick(Tag tag);
    }

    public Listener listener;

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one label per tag; a tap on a label hands its tag to the listener when it runs. */
    public void setTags(List<Tag> tags) {
        removeAllViews();
        for (Tag tag : tags) {
            TextView label = new TextView(getContext());
            label.setText(tag.getName());
            label.setOnClickListener(v -> post(new app.article.ui.TagSelectRunnable(this, tag)));
            addView(label);
        }
    }
}
