package auth

import android.app.Activity
import android.content.Context
import app.auth.oauth.SignInOption
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R

/**
 * Sign-in with a Google account, offered only where Google Play services are usable. The Google
 * Sign-In client (play-services-auth) is not part of this build, so a task reports the sign-in
 * service as not available.
 */
class GoogleAuthProvider : OAuthProvider("google", "", "") {

    override fun getTitle(): String =
        PressReaderApp.getInstance().appContext.getString(R.string.common_signin_button_text_long)

    override fun getName(): String = getTitle()

    override fun getDisplayName(context: Context): String = context.getString(R.string.common_signin_button_text_long)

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
}
