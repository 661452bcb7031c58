/*
 * Holds the user's news and promo email consent and sends changes to the account service. Each
 * request carries both flags: the tapped one comes from the tap and the other from the stored
 * fields. If the request fails, the reverted choice is posted to a channel that optionState
 * exposes, so the UI can switch the option back.
 */
package app.authorization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.catalog.loaders.AccountApi
import com.evsanor.pressreader.android.core.ServiceManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class EmailConsentViewModel(serviceManager: ServiceManager,
                            val analyticsTracker: AnalyticsTracker)
  : ViewModel() {

  private val disposables = lt.a_2()

  val service = serviceManager.service

  var newsConsent = false
  var promoConsent = false

  /**
   * CONFLATED keeps only the newest unread value, and receiveAsFlow gives each value to a single
   * collector, so a late collector sees only the last revert.
   */
  private val optionRequests = Channel<Pair<EmailOption, Boolean>>(CONFLATED)
  val optionState = optionRequests.receiveAsFlow()

  override fun onCleared() {
    disposables.d()
  }

  fun onOptionSelected(option: EmailOption, isOpted: Boolean) {
    val property = resolveEmailOption(option)
    // Example: newsConsent true, promoConsent false, PROMO opted in sends promo true and news
    // true, so the untouched setting is sent unchanged.
    val request = AccountApi.updateNotificationSettings(
      service,
      if (option == EmailOption.PROMO) isOpted else promoConsent,
      if (option == EmailOption.NEWS) isOpted else newsConsent
    )
      .f(kt.a_2.a())
    val observer = qt.f_2({
                            // The analytics property and the stored consent change only after the
                            // request succeeds.
                            ConsentOptionRunnable(this, property, isOpted, option).run()
                          }, { error: Throwable ->
                            xz.a_2.a.d(error)
                            // Report the failed change so the option is switched back
                            viewModelScope.launch {
                              optionRequests.send(option to !isOpted)
                            }
                          })
    request.a(observer)
    mq.f_2.a(disposables, observer)
  }

  /**
   * The resulting name is handed to ConsentOptionRunnable once the request succeeds.
   */
  private fun resolveEmailOption(option: EmailOption) = when (option) {
    EmailOption.NEWS -> "newsdigest"
    EmailOption.PROMO -> "promo"
  }

  enum class EmailOption {
    NEWS, PROMO
  }
}
