package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.auth.oauth.SignInOption
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R

/**
 * Sign-in with a Google account, offered only where Google Play services are usable. The Google
 * Sign-In client (play-services-auth) is not part of this build, so a task reports the sign-in
 * service as not available.
 */
class GoogleAuthProvider : SignInOption {
    /** Starts false; the client configuration enables the providers it lists. */
    private var enabled = false

    override fun getId(): String = "google"

    override fun getTitle(): String =
        PressReaderApp.getInstance().appContext.getString(R.string.common_signin_button_text_long)

    override fun getName(): String = getTitle()

    override fun getDisplayName(context: Context): String = context.getString(R.string.common_signin_button_text_long)

    override fun isAvailable(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getColor(): Int = R.color.white

    override fun getIconResId(): Int = R.drawable.googleg_standard_color_18

    override fun getLabelResId(): Int = R.color.black

    override fun getMenuIconResId(): Int = R.drawable.googleg_standard_color_18

    override fun getOrder(): Int = R.color.white

    override fun getSortKey(): Int = R.drawable.googleg_standard_color_18

    override fun createTask(
        activity: Activity,
        service: Service,
        mobileWall: Boolean,
        preselectedLanguage: String?,
        listener: SignInOption.ResultListener,
    ): lt.b_2? {
        listener.onFailure(activity.getString(R.string.error_externalauth_500), false)
        return null
    }

    override fun createFragmentTask(
        activity: Activity,
        service: Service,
        listener: SignInOption.ResultListener,
    ): lt.b_2? = createTask(activity, service, false, null, listener)

    override fun reset() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
