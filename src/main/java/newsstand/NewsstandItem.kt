package newsstand

import java.util.Date

/**
 * An ad wrapper the server sends for a title's issues in the library: images for the item and for
 * its newsstand cell, for the read and unread states, and the advice link.
 */
class NewsstandItem {
    @JvmField var cid: String? = null
    /** The issue the wrapper is for; unset when [noDate] is true. */
    @JvmField var issueDate: Date? = null
    /** True when the wrapper is for every issue of the title. */
    @JvmField var noDate: Boolean = false
    @JvmField var url: String? = null
    @JvmField var unreadUrl: String? = null
    @JvmField var adviceUrl: String? = null
    @JvmField var urlNewstand: String? = null
    @JvmField var unreadUrlNewstand: String? = null
    @JvmField var adviceUrlNewstand: String? = null

    /** Reads the "stretchingNewstand" flag: "true" or "1" turn it on, anything else off. */
    object StretchingParser {
        @JvmStatic
        fun parse(value: String?): Boolean =
            value != null && (value.equals("true", ignoreCase = true) || value == "1")
    }
}
