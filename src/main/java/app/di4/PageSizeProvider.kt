/*
 * Builds a PagePicker whose height is the screen height with the status bar removed.
 */
package app.di4

import android.content.Context
import app.article.ui.PagePicker
import display.DeviceUtils
import injection.InstanceFactory
import javax.inject.Provider

class PageSizeProvider(
  val module: LayoutModule,
  contextFactory: InstanceFactory<Context>,
) : InstanceFactory<PagePicker> {
  val contextProvider: Provider<Context> = contextFactory

  override fun get(): PagePicker {
    val context = contextProvider.get()
    // AppContainer must exist with appContext set before this runs. For example, a 720×1280 screen
    // with a 48 px status bar yields 720×1232.
    val point = DeviceUtils.getScreenSize(AppContainer.getInstance()!!.appContext)
    point.y -= DeviceUtils.getStatusBarHeight(context)
    return PagePicker(context, point.x, point.y)
  }
}
