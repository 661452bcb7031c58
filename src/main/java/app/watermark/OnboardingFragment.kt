/*
 * Builds the onboarding screen in code and decides how it closes. onCreateView reads a mode from
 * the arguments, stacks an image, a title, some text and two buttons through LayoutBuilder, and
 * reports the screen to analytics except in the upgrade mode. The choose button works through
 * ChooseClickListener, whose chooser result returns through handleResult. The maybe-later button
 * and the back key both finish with RESULT_CANCELED.
 */
package app.watermark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.guardian.editions.R
import compat.ColorResources
import app.settings.ServiceLocator
import utils.DeviceUtils
import app.reader.views.LayoutBuilder
import brivatia.BaseFragment2
import brivatia.ResultHandler

class OnboardingFragment(args: Bundle?)
  : BaseFragment2(args)
  , ResultHandler
{

  // When this is set, the choose button confirms through this callback instead of opening a
  // chooser.
  var listener: OnboardingCallback? = null

  override fun handleResult(from: BaseFragment2,
                            requestCode: Int,
                            data: Intent?): Boolean
  {
    // Only a request code equal to RESULT_OK is handled, and the view is hidden before finishing;
    // any other code returns false, so the result is left unconsumed.
    if (requestCode == Activity.RESULT_OK) {
      view?.alpha = 0f
      val result = finishWithTargetController(requestCode)
      if (requestCode == Activity.RESULT_CANCELED) {
        activityAsBase
      }
      return result
    }
    return false
  }

  // Back always closes the screen as cancelled and reports the key as consumed.
  override fun handleBack(): Boolean {
    finishWithTargetController(Activity.RESULT_CANCELED)
    activityAsBase
    return true
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View
  {
    val context = requireContext()

    val builder = LayoutBuilder(context, 14)
    // A missing MODE_KEY means MODE_INTRO; only MODE_UPGRADE changes the title and skips
    // analytics.
    val mode = args.getString("MODE_KEY", "MODE_INTRO")
    val title = if (mode == "MODE_UPGRADE") {
      R.string.onboarding_open_banner_title
    } else {
      context.resources.getString(R.string.onboarding_intro_title)
    }
    // The intro text is a format string filled in with the application name.
    val text = String.format(
      context.resources.getString(R.string.onboarding_intro_text),
      context.resources.getString(R.string.app_name)
    )
    val tc = ColorResources.ColorResolver.resolve(context, R.color.colorOnSecondary)
    builder.addImage(R.drawable.onboarding_intro_image, DeviceUtils.dp(20), tc)
    builder.addTitle(title as Any, 0, DeviceUtils.dp(12), 0f, null, tc, 0, 0, flags = 0x8)
    builder.addText(text as Any, 0, DeviceUtils.dp(18), tc, 0, 0, 0, 0, 0f, 0, flags = 0x400)
    builder.addButton(
      R.string.onboarding_intro_choose,
      0,
      DeviceUtils.dp(2),
      ChooseClickListener(this),
      R.id.btn_onboarding_intro_choose
    )
    builder.addMaybeLaterButton(
      ActionClickListener(0, this),
      R.id.btn_maybe_later
    )

    val container = builder.container
    container.gravity = Gravity.CENTER_VERTICAL
    container.background = ColorResources.DrawableAttrs.load(context, R.drawable.banner_bg)

    if (mode != "MODE_UPGRADE") {
      activity?.let {
        ServiceLocator.getInstance().analyticsManager.trackOnboarding(it)
      }
    }
    // Fills the parent so the banner background covers the whole area.
    container.layoutParams = FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT
    )
    return container
  }

  interface OnboardingCallback {
    fun onConfirm()
  }

}
