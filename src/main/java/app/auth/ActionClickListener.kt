/*
 * Handles a dialog button click in one of two ways chosen by kind. With kind 0, first and second
 * are cast to an AuthorizationPresenter and a BooleanFlag. With any other kind, they are cast to
 * an EditText and a SettingsFragment. The casts happen only on click, so a mismatch fails there
 * with ClassCastException.
 */
package app.auth

import android.content.DialogInterface
import android.widget.EditText
import com.evsanor.pressreader.android.core.RouterFragment
import app.core.BooleanFlag
import app.navigation.NavigationController
import settings.ResetActivationAction
import settings.SettingsFragment

public class ActionClickListener(
    val kind: Int,
    val first: Any,
    val second: Any
) : DialogInterface.OnClickListener {

    /**
     * Dismisses the dialog and fetches services, only on the first click.
     */
    private fun onAuthorizationAction(di: DialogInterface) {
        val presenter = first as AuthorizationPresenter
        val flag = second as BooleanFlag<Boolean>
        if (!flag.value) {
            // Setting the flag before dismissing means any later click sharing this flag sees true
            // and skips the fetch.
            flag.value = true
            di.dismiss()
            presenter.fetchServices()
        }
    }

    /**
     * Runs the debug command typed into the input field, then dismisses the dialog.
     */
    private fun onSettingsAction(di: DialogInterface) {
        val commandEt = first as EditText
        val frag = second as SettingsFragment
        // Trimming lets " do crash " match, but the spacing inside a command must match exactly.
        val command = commandEt.text.trim().toString()
        val helper = frag.settingsDataHelper
        val resetAction = ResetActivationAction(frag)

        when (command) {
            "debug_rate" -> helper.settings.enableDebugRate()
            "do reset_activation" -> resetAction.invoke()
            "do crash" -> throw RuntimeException()
            "do screenlock" -> helper.settings.lockScreen()
            "open device_management" -> {
                // The !! throws NullPointerException if no router is found for the fragment's
                // activity.
                val navigator: RouterFragment = NavigationController.NavigatorHelper.getRouter(frag.activity)!!
                helper.hooks.openDeviceManagement(navigator, null, true)
            }
            else -> {
                // "set <key> <value>"
                if (command.matches(Regex("\\s*set\\s.*"))) {
                    // The string is already trimmed, so the split has no leading empty token. For
                    // example, "set  theme  dark" becomes ["set","theme","dark"]. Tokens after the
                    // third are ignored, and "set theme" is dropped.
                    val parts = command.split(Regex("\\s+"))
                    if (parts.size >= 3) {
                        if (parts[1] == "subscription_country") {
                            helper.settings.setSubscriptionCountry(parts[2])
                        } else {
                            helper.settings.setValue(parts[1], parts[2])
                        }
                    }
                }
            }
        }
        // Every path that doesn't throw reaches this, including unrecognised commands.
        di.dismiss()
    }

    override fun onClick(di: DialogInterface, i: Int) {
        // Only 0 selects authorization; every other value goes to settings.
        when (kind) {
            0 -> onAuthorizationAction(di)
            else -> onSettingsAction(di)
        }
    }
}
