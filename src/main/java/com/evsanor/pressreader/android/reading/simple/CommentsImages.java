package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;

/** The images or video previews attached to a comment, in a column as wide as the comment. */
public class CommentsImages extends ArticleImages {

    public CommentsImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
