/*
 * Turns a flat article list into a sectioned feed list, or, as kind 0, returns the partly built
 * deep link on error. Articles are walked in their given order. A header is added whenever the
 * section differs from the previous article's section. Each article then follows as an item unless
 * its headline already appeared under the current header.
 */
package app.mapping

import android.net.Uri
import android.text.TextUtils
import app.article.Article
import app.feed.LocalizedSearchFeed
import app.feeditems.ArticleGroupHeader
import app.feeditems.ArticleItem
import java.util.LinkedList
import jt.m_2
import functional.i_2
import xz.a_2

class ArticleGrouper(val kind: Int, val data: Any) : i_2<Any, Any> {
    override fun apply(input: Any): Any {
        // Any kind other than 0 takes the grouping path, so data must then be a
        // LocalizedSearchFeed and input a List of Article.
        when (kind) {
            0 -> {
                // error fallback: log and return the link built so far
                val builder = data as Uri.Builder
                val throwable = input as Throwable
                a_2.a.d(throwable)
                return builder.build()
            }
            else -> {
                val feed = data as LocalizedSearchFeed
                val articles = input as List<Article>
                feed.morePages = true

                val groups = LinkedList<Any>()

                // TextUtils.equals treats two nulls as equal, so leading articles with a null
                // section get no header.
                var currentSection: String? = null
                // headlines seen in the current section; repeated ones are skipped.
                val headers = mutableSetOf<String>()

                articles.forEach {
                    val issueInfo = it.issueDate
                    if (!TextUtils.equals(currentSection, issueInfo.section)) {
                        currentSection = issueInfo.section
                        groups += ArticleGroupHeader(currentSection, issueInfo.pageIndex)
                        // For sections A, A, B, all with headline x, the output is header A, item
                        // x, header B, item x.
                        headers.clear()
                    }

                    val header = it.headline
                    if (!headers.contains(header)) {
                        groups += ArticleItem(it)
                        headers += header
                    }
                }
                return m_2.j(groups)
            }
        }
    }
}
