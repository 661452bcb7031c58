package app.feedlayout

import android.content.Context
import android.graphics.Point

/**
 * What a feed's cards are laid out for: the screen size in pixels and the orientation
 * (Configuration.ORIENTATION_*) the feed was loaded in.
 */
class FeedLayoutBuilder(val context: Context, val screenSize: Point, val orientation: Int)
