package app.votes

/**
 * Posted when the vote counts of an article are known or have changed: the user's own vote
 * (-1, 0 or 1) and the counts of up and down votes.
 */
open class ArticleVoteEvent(
    val articleId: String?,
    val vote: Int,
    val upVotes: Int,
    val downVotes: Int,
)
