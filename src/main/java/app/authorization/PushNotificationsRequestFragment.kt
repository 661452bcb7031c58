package app.authorization

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.accounts.AccountsComponent
import app.accounts.AccountsComponentImpl
import app.core.CoreApplication
import app.injection.InjectionChecks
import app.permissions.PermissionHelper
import app.preferences.PreferenceUtils
import app.startup.AppConfiguration
import app.reader.views.LayoutBuilder
import app.utils.DeviceUtils
import com.guardian.editions.R
import brivatia.BaseDialogFragment2

class PushNotificationsRequestFragment : BaseDialogFragment2() {

    /**
     * Both lateinit fields are set here. onAttach runs before onCreateView, which reads
     * appConfiguration, and before the allow button reads permissionHelper.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dependencies come from the core component held by the accounts component
        val coreComponent = (AccountsComponent.component as AccountsComponentImpl).coreComponent
        val helper = coreComponent.permissionHelper()
        InjectionChecks.requireProvided(helper)
        permissionHelper = helper
        val configuration = coreComponent.appConfiguration()
        InjectionChecks.requireProvided(configuration)
        appConfiguration = configuration
    }

    private fun colorFromThemeAttr(context: Context, resourceId: Int) =
        ContextCompat.getColor(context, resourceId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Text colour follows the app appearance: colorOnSecondary in dark mode, otherwise
        // colorOnPrimary.
        val bodyColor = if (appConfiguration.appearance.isDarkMode) colorFromThemeAttr(
            requireContext(),
            R.color.colorOnSecondary
        ) else colorFromThemeAttr(requireContext(), R.color.colorOnPrimary)

        return LayoutBuilder(requireContext()).apply {
            addImage(resId = R.drawable.notification_on)
            addTitle(
                textId = R.string.push_notifications_request_title,
                marginHorizontalDp = DeviceUtils.dpToPx(16),
                color = bodyColor
            )
            addText(
                textId = R.string.push_notifications_request_description,
                marginHorizontalDp = DeviceUtils.dpToPx(16),
                color = bodyColor
            )
            addButton(
                textId = R.string.push_notifications_request_allow,
                marginHorizontalDp = DeviceUtils.dpToPx(16),
                clickListener = NotificationPermissionClickListener(this@PushNotificationsRequestFragment),
                viewId = ViewCompat.generateViewId()
            )
            addMaybeLaterButton(
                clickListener = DismissClickListener(this@PushNotificationsRequestFragment),
                viewId = ViewCompat.generateViewId()
            )
        }.container.apply {
            background = ContextCompat.getDrawable(context, R.drawable.banner_bg)
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * The dialog closes once any permission result arrives, whether granted or denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = CoreApplication.getInstance()
        // The flag is cleared as soon as the view exists, before any button is pressed. Leaving
        // through the maybe-later button therefore also leaves it false.
        PreferenceUtils.putBoolean(app.userSettings.preferences, "show_notifications_request", false)
    }

    lateinit var appConfiguration: AppConfiguration
    lateinit var permissionHelper: PermissionHelper
}
