/*
 * Handles the onboarding choose button: a registered callback gets onConfirm, and otherwise a
 * chooser opens with this fragment as its target, so the chooser's result comes back through
 * handleResult.
 */
package app.watermark

import android.os.Bundle
import android.view.View
import app.settings.ServiceLocator

internal class ChooseClickListener(val fragment: OnboardingFragment)
  : View.OnClickListener
{
  override fun onClick(v: View?) {
    if (fragment.listener != null) {
      fragment.listener?.onConfirm()
    } else {
      ServiceLocator.getInstance().navigator.get().showChooser(
        fragment.dialogRouter,
        Bundle(),
        -1
      ).setTargetBaseFragment(fragment)
    }
  }
}
