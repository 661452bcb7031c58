/*
 * Builds a PagePicker sized to the usable screen area, which is the full screen size minus the
 * status bar height.
 */
package app.di4

import android.content.Context
import app.article.ui.PagePicker
import display.DeviceUtils
import injection.InstanceFactory
import javax.inject.Provider

class DisplaySizeProvider(
  val module: LayoutModule,
  contextFactory: InstanceFactory<Context>,
) : InstanceFactory<PagePicker> {
  val contextProvider: Provider<Context> = contextFactory

  override fun get(): PagePicker {
    val context = contextProvider.get()
    // The screen size comes from the container's appContext, so AppContainer must exist and have
    // appContext set. The status bar height comes from the injected context. For example,
    // 1080×2400 with a 63 px bar gives a PagePicker of 1080×2337.
    val point = DeviceUtils.getScreenSize(AppContainer.getInstance()!!.appContext)
    point.y -= DeviceUtils.getStatusBarHeight(context)
    return PagePicker(context, point.x, point.y)
  }
}
