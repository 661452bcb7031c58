/*
 * Moves and shrinks the publications toolbar title on every app bar offset change unless title
 * animation is disabled; a configuration flag instead holds the title in a fixed compact position
 * and size.
 */
package app.publications.ui

import app.di4.PressReaderApp
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import kotlin.math.absoluteValue

class ToolbarOffsetListener(@JvmField val toolbar: PublicationsToolbar) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (toolbar.titleAnimationDisabled){
            return
        }
        val totalScrollRange = appBarLayout!!.totalScrollRange
        // The ratio is 0 when expanded and 1 when collapsed, because the offsets are zero or
        // negative; a zero range gives 0 instead of dividing by zero. For example, offset -50 over
        // range 200 gives 0.25.
        val scrollRatio = if (totalScrollRange != 0) (verticalOffset.toFloat() / totalScrollRange).absoluteValue else 0.0f
        toolbar.toolbarTitle.translationX = toolbar.titleOffsetX * scrollRatio
        if (toolbar.isTitleShifted()){
            toolbar.toolbarTitle.translationY = (scrollRatio - 1) * (toolbar.titleOffsetY)
        }
        else {
            toolbar.toolbarTitle.translationY = 0.0f
        }

        toolbar.toolbarTitle.pivotX = 0.0f
        toolbar.toolbarTitle.pivotY = (toolbar.toolbarTitle.height / 2).toFloat()
        // The scale falls from 1.0 at ratio 0 to 0.6 at ratio 1 around the left-edge pivot; ratio
        // 0.25 gives 0.9.
        toolbar.toolbarTitle.scaleX = 0.6f + (1 - scrollRatio) * 0.4f
        toolbar.toolbarTitle.scaleY = 0.6f + (1 - scrollRatio) * 0.4f
        // In compact mode the values set above are overwritten on every call.
        if (PressReaderApp.getInstance().appConfiguration.publicationsToolbar.compactTitle) {
            toolbar.toolbarTitle.translationX = toolbar.titleOffsetX
            toolbar.toolbarTitle.translationY = -(toolbar.totalScrollRange + verticalOffset).toFloat()
            toolbar.toolbarTitle.pivotX = 0.0f
            toolbar.toolbarTitle.pivotY = (toolbar.toolbarTitle.height / 2).toFloat()
            toolbar.toolbarTitle.scaleX = 0.6f
            toolbar.toolbarTitle.scaleY = 0.6f
        }
    }
}
