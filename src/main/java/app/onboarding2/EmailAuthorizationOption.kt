/*
 * Email sign-in entry that supplies only labels and resources. It creates no sign-in task, and
 * reset and onActivityResult do nothing. Title and subtitle are resolved from the construction
 * context, while getDisplayName reads its resource from the context it receives.
 */
package app.onboarding2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.auth.oauth.SignInOption
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service

class EmailAuthorizationOption(context: Context) : SignInOption {
    val colorRes = R.color.email_color
    private val title: String
    private val menuIconResId = R.drawable.ic_mail_icon
    /**
     * Starts false, so isAvailable reports false until setEnabled(true) is called.
     */
    private var enabled = false
    val subtitle: String
    val badgeColorRes = R.color.email_color
    val tintColorRes = R.color.email_color
    val textColorRes = R.color.colorOnPrimary

    val iconRes = R.drawable.ic_mail_icon


    override fun getId(): String {
        return "email"
    }

    override fun getTitle(): String {
        return title
    }

    override fun isAvailable(): Boolean {
        return enabled
    }

    override fun getIconResId(): Int {
        return iconRes
    }

    override fun getLabelResId(): Int {
        return colorRes
    }

    override fun getMenuIconResId(): Int {
        return menuIconResId
    }

    /**
     * Returns the subtitle, which is the same text as the title.
     */
    override fun getName(): String {
        return subtitle
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getColor(): Int {
        return tintColorRes
    }

    override fun getDisplayName(context: Context): String {
        return context.getString(R.string.onboarding_authorization_email_content_description)
    }

    override fun getOrder(): Int {
        return textColorRes
    }

    /**
     * Both task factories return null, so choosing this option starts no sign-in work from here.
     */
    override fun createTask(
        activity: Activity,
        service: Service,
        flag: Boolean,
        value: String?,
        resultListener: SignInOption.ResultListener
    ): lt.b_2? {
        return null
    }


    override fun createFragmentTask(
        activity: Activity,
        service: Service,
        resultListener: SignInOption.ResultListener
    ): lt.b_2? {
        return null
    }

    override fun reset() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    }

    override fun getSortKey(): Int {
        return badgeColorRes
    }

    /**
     * Both strings come from one resource and are read once, so a later locale change does not
     * update them.
     */
    init {
        this.title = context.getString(R.string.onboarding_authorization_email)
        this.subtitle = context.getString(R.string.onboarding_authorization_email)
    }
}
