/*
 * Handles clicks for two kinds of target chosen by an integer mode: the onboarding screen's
 * dismiss button, which may record that onboarding was completed before closing the fragment, and
 * a popup close action. The target is cast to the type that its mode expects.
 */
package app.watermark

import android.app.Activity
import android.view.View
import app.settings.ServiceLocator
import app.startup.UserSettings
import app.toc.TocPopup
import app.search2.TransitionMode

/**
 * Mode 0 closes the onboarding screen, any other mode dismisses a popup.
 */
internal class ActionClickListener(private val mode: Int,
                                   private val target: Any)
  : View.OnClickListener
{
  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        val f = target as OnboardingFragment
        // Completion is saved only when the onboarding feature flag is on; the fragment still
        // closes with RESULT_CANCELED either way.
        if (ServiceLocator.getInstance().appConfiguration.featureFlags.onboardingEnabled) {
          TransitionMode.reset()
          val settings: UserSettings = ServiceLocator.getInstance().userSettings
          settings.prefs.edit()
            .putBoolean("need_show_onboarding", false).apply()
          settings.setOnboardingNeeded(false)
          settings.prefs.edit()
            .putBoolean("is_onboarding_passed", true).apply()
          settings.commit()
        }
        f.finishWithTargetController(Activity.RESULT_CANCELED)
        f.activityAsBase
      }
      else -> {
        // A target that is not a TocPopup throws ClassCastException here.
        val popup = target as TocPopup
        popup.dismiss()
      }
    }
  }
}
