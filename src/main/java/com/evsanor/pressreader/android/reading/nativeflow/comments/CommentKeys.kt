package com.evsanor.pressreader.android.reading.nativeflow.comments

import model.Comment

/** The comment's key in comment requests: its comment id, or its id when it has none. */
val Comment.key: String?
    get() = commentId ?: id

/** The id of the comment's author. */
val Comment.authorId: String?
    get() = userId
