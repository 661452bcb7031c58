package app.page

import android.graphics.BitmapFactory
import app.library3.Issue

/**
 * The pixel size of an issue's pages, as its downloaded cover shows it.
 */
class PageInfo(val width: Int, val height: Int) {

    companion object {
        /**
         * Reads the size from the issue's cover file without decoding the image. Null when there
         * is no cover yet or it cannot be read.
         */
        @JvmStatic
        fun parse(issue: Issue): PageInfo? {
            val cover = issue.getBitmapFile()
            if (!cover.isFile || cover.length() == 0L) return null
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(cover.absolutePath, options)
            if (options.outWidth <= 0 || options.outHeight <= 0) return null
            return PageInfo(options.outWidth, options.outHeight)
        }
    }
}
