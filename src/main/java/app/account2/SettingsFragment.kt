package app.account2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di4.PressReaderApp
import app.purchase.PurchaseProductsVmModel
import app.subscription3.SubscriptionInfoMapper
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The account settings of a signed-in user: the name and e-mail of the profile, the rows that open
 * the personal-info and change-password screens, the two e-mail notification switches, the bundles
 * the user holds (each cancelled after a confirmation) and sign-out.
 * It draws its [AccountPresenter]'s [AccountState] and carries out the effects the presenter sends.
 *
 * Arguments: "service_id" names the account's service (the current one without it);
 * "need_show_avatar" and "hide_toolbar" are the account screen's own.
 */
class SettingsFragment : FlowViewModel() {

    override val presenter: AccountPresenter by lazy {
        ViewModelProvider(viewModelStore, app.AppComponent.component.viewModelFactoryProvider.get())
            .get(AccountPresenter::class.java)
    }

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val services = PressReaderApp.getInstance().serviceManager
        val serviceId = args.get("service_id") as? Long
        presenter.service = services.getServices().firstOrNull { it.id == serviceId } ?: services.getCurrentService()
        view.findViewById<View>(R.id.account_sign_out).setOnClickListener { dispatch(Actions.Logout) }
        viewLifecycleOwner.lifecycleScope.launch { presenter.state.collect { render(view, it) } }
        disposables.add(presenter.effects.observeOn(AndroidSchedulers.mainThread()).subscribe { onEffect(it) })
        dispatch(Actions.Load)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun render(view: View, state: AccountState) {
        val service = presenter.service
        val userInfo = state.userInfo ?: service?.userInfo
        val name = listOfNotNull(userInfo?.firstName, userInfo?.lastName).joinToString(" ").ifBlank { userInfo?.nickname }
        view.findViewById<TextView>(R.id.account_name).text = name ?: service?.userName
        view.findViewById<TextView>(R.id.account_email).text = userInfo?.email ?: service?.userName
        view.findViewById<View>(R.id.account_edit_personal_info)
            .setOnClickListener(EditPersonalInfoClickListener(state.copy(service = service, userInfo = userInfo), this))
        view.findViewById<View>(R.id.account_change_password)
            .setOnClickListener(TaggedClickListener(0, AdBlockViewHolder(null, service, userInfo), this))
        // the switches are set before their listeners, which would send a set value back as a change
        bindSwitch(view.findViewById(R.id.account_news_digest), userInfo?.allowNews == true, OnCheckedToggleListener(this))
        bindSwitch(view.findViewById(R.id.account_promotional), userInfo?.allowMarketing == true, CheckedChangeListener(this))
        // the bundles the user holds, read against the subscription's plan, each with its cancel button
        val mapper = SubscriptionInfoMapper(view.context).apply { plan = state.productCatalog }
        val bundles = view.findViewById<LinearLayout>(R.id.account_bundles)
        bundles.removeAllViews()
        state.activeBundles.orEmpty().forEach { record ->
            val model = mapper.convert(record) as PurchaseProductsVmModel
            val row = layoutInflater.inflate(R.layout.account_bundle_item, bundles, false)
            row.findViewById<TextView>(R.id.account_bundle_name).text = model.productName
            row.findViewById<TextView>(R.id.account_bundle_details).text =
                listOfNotNull(model.period, model.renewalDate ?: model.endDate, model.balance, model.backArchive).joinToString(" · ")
            row.findViewById<View>(R.id.account_bundle_cancel).setOnClickListener(ConfirmDialogClickListener(0, this, model))
            bundles.addView(row)
        }
    }

    private fun bindSwitch(button: CompoundButton, checked: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
        button.setOnCheckedChangeListener(null)
        button.isChecked = checked
        button.setOnCheckedChangeListener(listener)
    }

    private fun onEffect(effect: BackHandler) {
        when (effect) {
            BackHandler.LoggedOut -> presenter.service?.let { signOut(it) }
            is BackHandler.ShowError -> effect.message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * Signs the device out of [service] (unregister, and the service is removed), then offers
     * sign-in again over the device's own account (register-device), the signed-out state the
     * sign-in screens start from.
     */
    private fun signOut(service: Service) {
        val host = activity ?: return
        disposables.add(
            Completable.fromAction {
                val manager = PressReaderApp.getInstance().authorizationManager.get()
                manager.deauthorize(service, true)
                manager.getDefaultService()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pageController.openSignIn(host) }, { e -> Logger.error(e) })
        )
    }
}
