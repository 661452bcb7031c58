/*
 * Collects hub events while the lifecycle owner is resumed and turns each one into a UI action on
 * the publications hub fragment. The actions are showing filters or search results, opening
 * services, documents, deep links and product dialogs, explaining trial eligibility through alert
 * dialogs, and updating the hotspot button. Each event is logged with its class name before the
 * when block dispatches it. Every branch reads routers, managers and strings from the fragment.
 */
package app.details

import android.content.Intent
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.analytics3.LogBuilderUtil
import app.di4.PressReaderApp
import app.hub.PublicationsHubViewModel.PublicationsHubEvent
import app.library2.OpenNewspaperHelper
import app.logging.Logger
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import java.text.SimpleDateFormat
import java.util.Locale

class ViewEffectCollector(
  private val lifecycleOwner: LifecycleOwner,
  private val flow: Flow<PublicationsHubEvent>,
  private val fragment: PublicationsHubFragment,
) {

  suspend fun collect() {
    // Collection restarts each time the owner reaches RESUMED and stops when it falls below that
    // state.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      flow.collectLatest { handleViewEffect(it) }
    }
  }

  private fun handleViewEffect(viewEffect: PublicationsHubEvent) {
    val message = LogBuilderUtil.logAndBuild(Logger.instance, "PublicationsHubFragment", "processViewEffect ")
      .append(viewEffect.javaClass.canonicalName).toString()
    Logger.instance.debug(message)
    when (viewEffect) {
      is PublicationsHubEvent.OnFilterClicked -> {
        fragment.showFilter(viewEffect.filter, null)
      }

      is PublicationsHubEvent.OnSearchClicked -> {
        val searchFilter = viewEffect.filter
        // A parent implementing FilterListener takes the filter; the let block then yields true so
        // the fallback is skipped, and a missing parent yields false.
        val prefereParent = (fragment.parentFragment as? BaseSectionFragment.FilterListener)
          ?.let { it.onFilterSelected(searchFilter)
          true
          } ?: false
        if (!prefereParent) {
          // The third argument is true only when the filter has neither a cid nor any sections.
          fragment.pageController.showResults(
            fragment.mainRouter,
            searchFilter,
            searchFilter.cid == null && searchFilter.sections.isEmpty(),
            false
          )
        }
      }

      is PublicationsHubEvent.OpenOrder -> {
        val orderFilter = viewEffect.filter
        // A service id is sent only when the filter lists exactly one service; zero or several
        // services give null.
        val service = if (orderFilter?.services?.size == 1) orderFilter.services[0] else null
        val serviceId = service?.id
        val date = viewEffect.date
        var dateString: String? = null
        // A date is sent only for the Recently sort, as year-month-day digits; Locale.US keeps
        // those digits ASCII on any device locale.
        if (date != null && orderFilter?.sortType == NewspaperFilter.FilterType.Recently) {
          val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
          dateString = fmt.format(date)
        }
        fragment.navigationManager.openService(
          fragment.dialogRouter,
          viewEffect.orderId,
          serviceId,
          dateString,
          -1
        )
      }

      is PublicationsHubEvent.OpenDocument -> {
        OpenNewspaperHelper.openDocument(fragment.activityAsBase, viewEffect.document)
      }

      is PublicationsHubEvent.OpenDeepLink -> {
        // A parsed deep link is routed inside the app through the connectivity monitor; otherwise
        // the raw uri goes to whichever app handles ACTION_VIEW.
        if (viewEffect.deepLink != null) {
          PressReaderApp.getInstance().connectivityMonitor
            .openDeepLink(fragment.routerFragment, fragment.dialogRouter, viewEffect.deepLink)
        } else {
          val uri = viewEffect.uri.toUri()
          val intent = Intent(Intent.ACTION_VIEW, uri)
          fragment.startActivity(intent)
        }
      }

      is PublicationsHubEvent.OpenProduct -> {
        // Trial-ineligible products get only an alert; other products open the long dialog
        // carrying the product id.
        if (viewEffect.isTrialError) {
          val title = fragment.getString(R.string.trial_error_eligibility_title)
          val text = fragment.getString(R.string.trial_error_eligibility_product)
          fragment.showAlertDialog(title, text)
        } else {
          fragment.navigationManager.openDialog(
            fragment.dialogRouter,
            bundleOf(
              "is_long" to true,
              "product_id" to viewEffect.productId,
            )
          )
        }
      }

      is PublicationsHubEvent.OpenFreeTrial -> {
        val title = fragment.getString(R.string.trial_error_eligibility_title)
        // Unlimited users get an alert with a start-exploring button. Eligible users get the long
        // dialog without a product id. The rest get a yes/no prompt, where yes goes to
        // LongTermClickListener.
        if (viewEffect.isUnlimited) {
          val text = fragment.getString(R.string.trial_error_eligibility_unlimited)
          val buttonPositive =
            fragment.getString(R.string.trial_error_eligibility_unlimited_start_exploring)
          fragment.showAlertDialog(title, text, buttonPositive)
        } else {
          if (viewEffect.isAvailable) {
            fragment.navigationManager.openDialog(
              fragment.dialogRouter,
              bundleOf("is_long" to true)
            )
          } else {
            // No prompt is built while the fragment has no activity.
            fragment.getActivity()?.let {
              val builder = AlertDialog.Builder(it)
              builder.setTitle(title)
              builder.setMessage(fragment.getString(R.string.trial_error_eligibility))
              builder.setPositiveButton(R.string.btn_yes, LongTermClickListener(fragment))
              builder.setNegativeButton(R.string.btn_no, DismissOnClickListener())
              builder.show()
            }
          }
        }
      }

      is PublicationsHubEvent.RequestNotificationPermission -> {
        PressReaderApp.getInstance().connectivityMonitor
          .openMirovik(fragment.dialogRouter)
      }

      is PublicationsHubEvent.MirovikStatusChanged -> {
        fragment.hotSpotButton?.updateIcon(Pair(hotzonestatus.HotSpotStatus(viewEffect.status.state), false))
      }
    }
  }
}
