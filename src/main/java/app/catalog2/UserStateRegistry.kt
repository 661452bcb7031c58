/*
 * Holds one subject per user id, created on first request by stateFor and seeded with
 * Result.Idle(false). Later calls with the same id return that same subject, so every caller
 * shares one state per user.
 */
package app.catalog2

import android.content.Context
import articles.ArticleList
import app.core.Result
import java.util.HashMap

class UserStateRegistry(val context: Context) {
    val statesByUser = HashMap<String, gu.a_2<Result<ArticleList>>>()
    val eventRelay = lt.a_2()

    fun stateFor(userId: String): gu.a_2<Result<ArticleList>> {
        var subject = statesByUser[userId]
        if (subject == null) {
            subject = gu.a_2.r<Result<ArticleList>>(Result.Idle(false))
            statesByUser[userId] = subject
        }
        return subject
    }
}
