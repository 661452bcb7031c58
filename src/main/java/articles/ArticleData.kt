package articles

import java.util.Date

/**
 * The details of one article that a comments thread shows about it: where it stands (page,
 * section), what it is (title, subtitle, author, date, language) and its links.
 */
class ArticleData {
    var articleId: String? = null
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
