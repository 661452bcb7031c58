package articles

import com.google.gson.JsonObject

/**
 * A comment on an article, as a feed item hands it to its callbacks.
 */
open class Comment(post: JsonObject) : social.Comment(post)
