/*
 * Shows a dialog that asks the user to allow push notifications. onAttach fills the permission
 * helper and app configuration fields from the core component, and onCreateView then reads the
 * configuration, so attach has to run first. The view is built with LayoutBuilder: an image, a
 * title, a description, an allow button that requests the notification permission, and a
 * maybe-later button that dismisses the dialog. Once the view exists, false is stored under the
 * show_notifications_request preference, and any permission result closes the dialog.
 */
package app.authorization

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.settings.AccountsComponent
import app.settings.AccountsComponentImpl
import app.di4.PressReaderApp as CoreApplication
import checks.NullChecks as InjectionChecks
import app.permissions.PermissionHelper
import app.preferences.PreferenceUtils
import app.startup.AppConfiguration
import app.reader.views.LayoutBuilder
import app.utils.DeviceUtils
import com.guardian.editions.R
import brivatia.BaseDialogFragment2

class PushNotificationsRequestFragment : BaseDialogFragment2() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dependencies come from the core component held by the accounts component
        val coreComponent = (AccountsComponent.component as AccountsComponentImpl).coreComponent
        // Each dependency is checked before it is assigned. The allow button's listener reads
        // permissionHelper, so it must be set before any click.
        val helper = coreComponent.permissionHelper()
        InjectionChecks.requireProvided(helper)
        permissionHelper = helper
        val configuration = coreComponent.appConfiguration()
        InjectionChecks.requireProvided(configuration)
        appConfiguration = configuration
    }

    /**
     * Resolves a colour resource id directly through ContextCompat; no theme attribute is looked
     * up.
     */
    private fun colorFromThemeAttr(context: Context, resourceId: Int) =
        ContextCompat.getColor(context, resourceId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Title and description use colorOnSecondary in dark mode and colorOnPrimary otherwise.
        val bodyColor = if (appConfiguration.appearance.isDarkMode) colorFromThemeAttr(
            requireContext(),
            R.color.colorOnSecondary
        ) else colorFromThemeAttr(requireContext(), R.color.colorOnPrimary)

        // apply runs the add calls on the builder, then container hands back its view, which
        // becomes the fragment's root after it gets its background and gravity.
        return LayoutBuilder(requireContext(), 14).apply {
            // Flag 0x20: the image keeps its own colours.
            addImage(R.drawable.notification_on, DeviceUtils.dpToPx(20), 0, flags = 0x20)
            // Flags 0x48: default title size, centred. Titles span the full width.
            addTitle(
                R.string.push_notifications_request_title, 0, DeviceUtils.dpToPx(12), 0f, null,
                bodyColor, 0, 0, flags = 0x48
            )
            // Flags 0x490: centred, no width cap, default text size.
            addText(
                R.string.push_notifications_request_description, 0, DeviceUtils.dpToPx(18), bodyColor,
                0, DeviceUtils.dpToPx(16), DeviceUtils.dpToPx(16), 0, 0f, 0, flags = 0x490
            )
            // Both buttons take fresh ids from generateViewId, so they do not clash with
            // resource-generated ids.
            addButton(
                R.string.push_notifications_request_allow, 0, DeviceUtils.dpToPx(2),
                NotificationPermissionClickListener(this@PushNotificationsRequestFragment),
                ViewCompat.generateViewId()
            )
            addMaybeLaterButton(
                DismissClickListener(this@PushNotificationsRequestFragment),
                ViewCompat.generateViewId()
            )
        }.container.apply {
            background = ContextCompat.getDrawable(context, R.drawable.banner_bg)
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Any result, granted or denied, closes the dialog. The request code and grant results are
     * never inspected.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = CoreApplication.getInstance()
        // Written each time the view is created, so the flag is cleared on first display even if
        // no button is tapped.
        PreferenceUtils.putBoolean(app.userSettings.preferences, "show_notifications_request", false)
    }

    /**
     * Both fields are set in onAttach. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfiguration: AppConfiguration
    lateinit var permissionHelper: PermissionHelper
}
