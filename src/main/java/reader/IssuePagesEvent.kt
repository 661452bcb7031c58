package reader

import app.votes.ArticleVoteEvent

/**
 * The answer to a vote on the article [articleId]: [counts] holds the user's own vote, the up votes
 * and the down votes, as the vote panels' [ArticleVoteEvent].
 */
class IssuePagesEvent(articleId: String?, counts: IntArray) : ArticleVoteEvent(articleId, counts[0], counts[1], counts[2])
