/*
 * Handles a click by tag: tag 0 opens sign-up from an AuthorizationFragment with a rebuilt set of
 * launch flags, and any other tag posts a page-slider action through PageViewToolbar.
 */
package app.authorization

import android.os.Bundle
import android.view.View
import application.ServiceLocator
import device.DeviceUtils
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import app.events.UiActionEvent
import router.RouterActionHolder

class DialogClickListener(val tag: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 -> (target as AuthorizationFragment).run {
                val router = dialogRouter
                // On phones with a router, a FragmentRouteAction is wrapped in a holder and
                // registered with the router as a cleaner.
                if (!DeviceUtils.isTablet() && router != null) {
                    val holder = RouterActionHolder()
                    holder.actionBlock = FragmentRouteAction(router, holder, this)
                    router.registerCleaner(holder)
                }

                // The bundle copies the fragment arguments only when the view model asks to
                // forward them; each listed flag is then written explicitly, a missing one as
                // false.
                val bundle = if (viewModel.forwardArguments) Bundle(arguments) else Bundle()
                val passParams = arrayOf(
                    "navigate_to_trial_dialog",
                    "show_skip_button",
                    "show_onboarding_text",
                    "skip_registration_confirmation",
                    "requestForResult"
                ).toSet()

                passParams.forEach {
                    bundle.putBoolean(it, arguments?.getBoolean(it) ?: false)
                }

                // Without a router, sign-up does not open and the dialog stays shown.
                router?.let {

                    ServiceLocator.getInstance().navigationController
                        .openSignUp(it, bundle, requestCode)
                    dismiss()
                }
            }
            else -> (target as PageViewToolbar).run {
                PageViewToolbar.postClick(UiActionEvent.Action.PageSlider, v)
            }
        }
    }
}
