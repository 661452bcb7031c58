package commentsdata

import app.collections.bookmark.CommentThreadAdapter
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

/**
 * Records a vote while offline: the vote is put on the comment of [info] at once, as it will be
 * on the server, and the request is handed on. [service] and [issueId] name the thread voted in.
 */
class LegacyVoteCallable(
    @JvmField val service: Service?,
    @JvmField val info: CommentThreadAdapter.VoteRequest,
    @JvmField val issueId: String?,
) : Callable<CommentThreadAdapter.VoteRequest> {

    override fun call(): CommentThreadAdapter.VoteRequest {
        applyVote(info.comment, info.vote)
        return info
    }
}
