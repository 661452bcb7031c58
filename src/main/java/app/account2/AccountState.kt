package app.account2

import app.auth.oauth.SignInOption
import app.core.ProductCatalog
import app.subscriptions.SubscriptionRecord
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo

/**
 * What the account screen shows: the service, the user's profile and picture, the subscription
 * and the bundles held, the sign-in providers and those linked to the profile.
 */
data class AccountState(
    val service: Service? = null,
    val pressReaderMode: Boolean = false,
    val isLoading: Boolean = false,
    val userInfo: UserInfo? = null,
    val productCatalog: ProductCatalog? = null,
    val activeBundles: List<SubscriptionRecord>? = null,
    val authProviders: List<SignInOption> = emptyList(),
    val activeAuthProviders: Map<String, String> = emptyMap(),
    val icon: String? = null
)
