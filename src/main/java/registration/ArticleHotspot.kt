package registration

import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.auth.AuthorizationManager
import app.catalog.loaders.XmlRequest
import app.events.TrialSubscriptionDialogEvent
import app.mvi.UiAction
import app.mvi.UiEvent
import app.mvi.UiState
import app.registration.RegistrationFieldData
import app.startup.AppConfiguration
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.guardian.editions.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.BaseViewModel

/** What the account-creation dialog asks its view model to do. */
sealed class Actions : UiAction {
    /** The user goes on to the trial offer. */
    object NavigateToTrial : Actions()

    /** Creates the account from the form's fields, keyed by view id. */
    class ProfileConfig(val fields: SparseArray<RegistrationFieldData>) : Actions()
}

/** Whether an account-creation request is running. */
sealed class RegistrationState : UiState {
    object Idle : RegistrationState()
    object Submitting : RegistrationState()
}

/** The outcome of an account-creation request. */
class RegistrationResult(val isSuccess: Boolean, val isArchiveLogin: Boolean) : UiEvent

/**
 * The account-creation dialog's view model: the dialog's launch flags, and the request that
 * creates the account from the form's fields and activates the new account's service.
 */
class ArticleHotspot(
    private val appConfiguration: AppConfiguration,
    val userSettings: UserSettings,
    val serviceManager: ServiceManager,
    private val analyticsTracker: AnalyticsTracker,
    private val authorizationManager: AuthorizationManager
) : BaseViewModel<Actions, RegistrationState, RegistrationResult>() {

    var showSkipButton = false
    var navigateToTrialDialog = false
    var returnToPayment = false
    var isRequestForResult = false

    /** True when the account is made from the archive (an issue opened before signing in). */
    var isArchiveLogin = false

    private var request: Job? = null

    /** What the dialog reads of the app's configuration. */
    val settings = Settings()

    inner class Settings {
        val registration = Registration()
    }

    inner class Registration {
        /** Accounts may be made in the app only when the configuration enables registration. */
        val canCreate: Boolean get() = appConfiguration.autoDownload.registrationEnabled
    }

    /** The dialog's analytics. */
    val analytics = Analytics()

    inner class Analytics {
        fun trackCreateAccountShown() = analyticsTracker.trackCreateAccountShown()

        fun trackScreenOpened() = analyticsTracker.trackSignUpScreen()
    }

    override fun getInitialState(): RegistrationState = RegistrationState.Idle

    override fun onEvent(event: Actions) {
        when (event) {
            Actions.NavigateToTrial -> emit(TrialSubscriptionDialogEvent(null))
            is Actions.ProfileConfig -> createAccount(event.fields)
        }
    }

    /** Stops the running request; its outcome is dropped. */
    fun cancel() {
        request?.cancel()
        request = null
        updateState(RegistrationState.Idle)
    }

    /**
     * Sends the user's e-mail and password as the new account's credentials, with every other field
     * as a profile element named by its config's xml id, and stores the service the answer
     * describes.
     */
    private fun createAccount(fields: SparseArray<RegistrationFieldData>) {
        val email = fields[R.id.user_email]?.defaultValue.orEmpty()
        val password = fields[R.id.user_pwd]?.defaultValue.orEmpty()
        val profile = StringBuilder()
        for (i in 0 until fields.size()) {
            val key = fields.keyAt(i)
            val field = fields.valueAt(i)
            if (key == R.id.user_email || key == R.id.user_pwd) continue
            val name = field.xmlId
            if (name.isNullOrEmpty()) continue
            profile.append('<').append(name).append('>')
                .append(TextUtils.htmlEncode(field.defaultValue.orEmpty()))
                .append("</").append(name).append('>')
        }
        updateState(RegistrationState.Submitting)
        request = viewModelScope.launch {
            val success = try {
                withContext(Dispatchers.IO) { register(email, password, profile.toString()) }
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                xz.a_2.a(e)
                false
            }
            updateState(RegistrationState.Idle)
            if (success) {
                analyticsTracker.trackSignUp("email")
            }
            sendEvent(RegistrationResult(success, isArchiveLogin))
        }
    }

    private fun register(email: String, password: String, profileXml: String): Service {
        val manager = authorizationManager
        synchronized(manager.lock) {
            val clientName = appConfiguration.accountSettings.clientName
            val xml = XmlRequest("universal-register", false)
            xml.useCache = false
            xml.body = "<service-name>" + TextUtils.htmlEncode(manager.config.serviceName) + "</service-name>" +
                manager.buildAuthenticationXml(email, password, clientName, "<create-account>1</create-account>$profileXml") +
                "<resend-issues>0</resend-issues>"
            return manager.parseAndStoreService(null, clientName, xml, Service.ActivationType.RegisteredUser)
        }
    }
}
