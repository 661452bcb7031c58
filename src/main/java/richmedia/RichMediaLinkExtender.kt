package richmedia

import java.util.Date

/**
 * Adds the app's details to the link of a rich media item in an issue.
 */
interface RichMediaLinkExtender {

    fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String
}
