/*
 * Builds an email-consent dialog in code: an image, a title, a text, switches for news and for
 * promotions, and a continue button. Switch changes go to PromoCheckedListener and
 * NewsCheckedListener, and the view model's optionState flow sends back values that the matching
 * switch is reset to, each time with a network-error toast. The dependencies must be set in
 * onAttach before the view model is first read. Continue reports RESULT_OK to the target fragment
 * and dismisses the dialog.
 */
package app.authorization

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import application.ServiceLocator
import brivatia.BaseDialogFragment2
import com.guardian.editions.R
import app.startup.AppConfiguration
import app.di.ComponentHolder as AppComponent
import app.di.AppComponentImpl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.DeviceUtils
import app.reader.views.LayoutBuilder

class EmailConsentFragment : BaseDialogFragment2() {

    /**
     * Set in onAttach; the viewModel delegate reads it on first access, so touching viewModel
     * before attach fails on this uninitialised lateinit.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    var newsSwitch: CompoundButton? = null
    var promoSwitch: CompoundButton? = null
    val viewModel: EmailConsentViewModel by viewModels { viewModelProvider }
    lateinit var appConfiguration : AppConfiguration

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Dependencies are taken straight from the application component
        val appComponent = AppComponent.component as AppComponentImpl
        viewModelProvider = appComponent.viewModelProvider.get()
        // checkNotNull throws IllegalStateException when the component yields no configuration, so
        // a missing configuration fails at attach rather than later in onCreateView.
        appConfiguration = checkNotNull(appComponent.component.appConfiguration())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ctx = requireContext()
        val builder = LayoutBuilder(ctx, 14)

        val newsLabel = ctx.resources.getString(R.string.news_digest)
        val newsDesc = ctx.resources.getString(R.string.news_digest_description)

        val offersLabel = ctx.resources.getString(R.string.offers_and_promotions)
        // The promotions description gets the app name filled into its format placeholder.
        val offersDesc = String.format(
            ctx.resources.getString(R.string.offers_and_promotions_description),
            ctx.resources.getString(R.string.app_name)
        )
        // Text uses the on-secondary colour when the appearance asks for the secondary colour,
        // otherwise the on-primary colour.
        val textColor = if (!appConfiguration.appearance.useSecondaryColor) ContextCompat.getColor(ctx, R.color.colorOnPrimary) else ContextCompat.getColor(ctx, R.color.colorOnSecondary)

        builder.addImage(R.drawable.email_optin, DeviceUtils.dpToPx(20), textColor)
        // Flags 0x48: default title size, centred.
        builder.addTitle(R.string.stay_up_to_date, 0, DeviceUtils.dpToPx(10), 0f, null, textColor, 0, 0, flags = 0x48)
        // Flags 0x490: centred, no width cap, default text size.
        builder.addText(
                R.string.get_latest_news_updates_and_new_issue_alerts, 0, DeviceUtils.dpToPx(30), textColor, 0,
                DeviceUtils.dpToPx(35), DeviceUtils.dpToPx(35), 0, 0f, 0, flags = 0x490)
        // Each switch gets a fixed id so it can be found again after building, and its listener is
        // attached here.
        builder.addSwitch(newsLabel, newsDesc, DeviceUtils.dpToPx(12), newsListener,R.id.email_consent_news_switch, textColor)
        builder.addSwitch(offersLabel, offersDesc, DeviceUtils.dpToPx(30), promoListener, R.id.email_consent_offers_and_promo_switch, textColor)
        builder.addButton(R.string.onboarding_continue, 0, DeviceUtils.dpToPx(2), { sendResult() }, R.id.btn_yes)

        val container = builder.container
        // Kept so the flow collector can set the checked state later; findViewById yields null if
        // the builder did not create a view with that id.
        newsSwitch = container.findViewById(R.id.email_consent_news_switch)
        promoSwitch = container.findViewById(R.id.email_consent_offers_and_promo_switch)

        with (container) {
            gravity = Gravity.CENTER_VERTICAL
            background = ContextCompat.getDrawable(ctx, R.drawable.banner_bg)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return container

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val optionState = viewModel.optionState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on each resume;
            // collectLatest drops handling of an older value once a newer one arrives.
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A failed update reverts the switch without triggering its listener
                optionState.collectLatest {
                    when (it.first) {
                        EmailConsentViewModel.EmailOption.NEWS -> newsSwitch?.apply {
                            setOnCheckedChangeListener(null)
                            // The second component is cast to Boolean, so any other type throws
                            // ClassCastException here.
                            isChecked = it.second as Boolean
                            setOnCheckedChangeListener(newsListener)
                        }
                        EmailConsentViewModel.EmailOption.PROMO -> promoSwitch?.apply {
                            setOnCheckedChangeListener(null)
                            isChecked = it.second as Boolean
                            setOnCheckedChangeListener(promoListener)
                        }
                        else -> null
                    }
                    // Every emitted value shows the toast, including one for an option that
                    // matches neither switch.
                    val msg = ServiceLocator.getInstance().appContext.getString(R.string.error_network_error)
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Both listeners are created with the fragment itself at construction, so they exist before
     * onCreateView passes them to the builder.
     */
    internal val promoListener = PromoCheckedListener(this)
    internal val newsListener = NewsCheckedListener(this)

    private fun sendResult() {
        // Nothing is delivered when no target fragment is set, but the dialog still closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }

    /** Closes the dialog and hands [resultCode] and [data] on, as [finishWithResult] does. */
    fun closeWithResult(resultCode: Int, data: android.content.Intent?) {
        finishWithResult(resultCode, data)
    }

    /** The screen this dialog reports to: its target screen, else the fragment's own target. */
    @Suppress("DEPRECATION")
    fun findResultTarget(): androidx.fragment.app.Fragment? = targetBaseFragment ?: targetFragment

    interface ConsentRefreshListener {
        fun onRefresh()
    }

    companion object {
        const val defaultValue = 0
    }
}
