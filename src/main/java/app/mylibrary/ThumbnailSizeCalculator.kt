/*
 * Runs inside loadItems on each loaded list and fills missing issue sizes from PageInfo. While the
 * thumbnail width or height is 0, it derives them from a sized issue's aspect ratio, caps them by
 * the viewport and saves the height in preferences. It then appends the list to the view model's
 * items.
 */
package app.mylibrary

import app.article.PageInfo
import app.di4.PressReaderApp
import app.core.DeviceUtils
import app.library3.Issue

class ThumbnailSizeCalculator(private val viewModel: MyLibraryViewModel) : (List<Issue>) -> List<Issue>
{
    override fun invoke(list: List<Issue>): List<Issue> {
        with(viewModel) {
            for (i in list) {
                if (i.width == 0 || i.height == 0) {
                    PageInfo.readSize(i)?.run {
                        i.width = width
                        i.height = height
                    }
                }

                // Issues whose size can't be read are skipped for sizing but are still returned
                // and appended.
                if (i.width == 0 || i.height == 0) {
                    continue
                }

                if (thumbnailWidth == 0 || thumbnailHeight == 0) {
                    val vW = viewportWidth
                    val vH = viewportHeight

                    // Example: an issue of 1000 by 1400 with thumbnail width 200 gives height 280.
                    // On a non-tablet with viewport height 400 the cap is 200, so the width
                    // becomes 200 / 280 × 200, truncated to 142, and the height becomes 200.
                    thumbnailHeight = (i.height.toFloat() / i.width * thumbnailWidth).toInt()

                    // Tablets in portrait use a third of the viewport height, otherwise half
                    val maxHeight = vH * if (DeviceUtils.isTablet() && vH > vW) 0.33 else 0.5

                    if (thumbnailHeight > maxHeight) {
                        thumbnailWidth = (maxHeight / thumbnailHeight * thumbnailWidth).toInt()
                        thumbnailHeight = maxHeight.toInt()
                    }

                    val userSettings = PressReaderApp.getInstance().userSettings
                    userSettings.prefs.edit().putInt("publications_last_calculated_height", thumbnailHeight).apply()
                }
            }

            items.addAll(list)

            return list
        }
    }
}
