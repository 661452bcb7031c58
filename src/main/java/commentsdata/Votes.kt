package commentsdata

import model.Comment

/**
 * Puts the current user's [vote] (1 up, -1 down, 0 none) on [comment]: the previous vote is taken
 * back from the counts and the new one added, as the server does.
 */
internal fun applyVote(comment: Comment, vote: Int) {
    val previous = comment.userVote
    if (previous == vote) return
    if (previous > 0) comment.upVotes = maxOf(0, comment.upVotes - 1)
    else if (previous < 0) comment.downVotes = maxOf(0, comment.downVotes - 1)
    if (vote > 0) comment.upVotes += 1
    else if (vote < 0) comment.downVotes += 1
    comment.userVote = vote
}
