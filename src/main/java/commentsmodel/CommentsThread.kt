package commentsmodel

import com.evsanor.pressreader.android.core.Service
import java.util.Date

/**
 * The comments of one article: where the article is (issue, page, section), what it is about,
 * how many comments it has, and the service the comments are read from and posted to.
 */
class CommentsThread(
    var service: Service? = null,
    var issueId: String? = null,
    var articleId: String? = null,
) {
    /** The subject new comments are posted under: the article's title unless set. */
    var subject: String? = null
        get() = field ?: title

    var commentCount: Int = 0

    var title: String? = null
    var subtitle: String? = null
    var author: String? = null
    var date: Date? = null
    var pageNumber: Int = 0
    var sectionName: String? = null
    var language: String? = null
    var url: String? = null
    var imageUrl: String? = null
}
