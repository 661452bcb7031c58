/*
 * Shows a dialog of ways to get access to an issue: bundle and single products from the issues
 * response passed in the arguments, featured products from the view model's issue data, and rows
 * for find-access, footer links and sign-in. onCreateView picks one of two layouts from a boolean
 * resource, reads the issues response from the arguments, then observes two view-model streams.
 * issueResult fills the lists through bindProducts once data arrives, and actions opens dialogs,
 * account flows, issues and purchases. Row clicks call into PaymentViewModel, which later emits
 * those actions. The purchase manager is created on the first OrderPurchase action and released in
 * onDestroyView, and activity results from either entry point go to the view model.
 */
package app.subscription2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTimeoutActivity
import app.billing2.BundlePricingMapper
import app.callbacks3.LoadingController
import app.checkout.IssueData
import app.checkout.PaymentAction
import app.core.OrderHelper
import app.checkout.PaymentViewModel
import app.checkout.fillOrderHelper
import app.checkout.openFilteredIssue
import app.checkout.openIssue
import app.di4.ServiceLocator
import app.library2.PurchaseManager
import bundles.BundleAdapter
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.view.URLSpanNoUnderline
import databinding.PaymentProductBundleBinding
import device.DeviceUtils
import dialogs.ErrorDialogs
import app.products.FeaturedProduct
import app.component2.AppComponent
import app.component2.ComponentHolder
import links.TouchLinkMovement
import results.ResultHandler
import app.insets.InsetsHelper
import app.dralalia.HotSpotComponent
import brivatia.BaseDialogFragment2

/**
 * Implements ResultHandler so results delivered through handleActivityResult reach the same
 * view-model method as onActivityResult.
 */
public open class ProductsFragment() : BaseDialogFragment2(), ResultHandler {

    /**
     * Assigned in onAttach, and the viewModels delegate reads it lazily, so viewModel must not be
     * touched before onAttach or this lateinit read throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Built in onAttach, it turns a bundle's product details into the title, description, payment
     * info and button label used in addBundleProducts.
     */
    lateinit var iapMapper: BundlePricingMapper

    /**
     * Created on first access with the factory above and scoped to this fragment.
     */
    internal val viewModel: PaymentViewModel
            by viewModels { viewModelProvider }
    /**
     * Filled from the "get_issues_result" argument in onCreateView. When that argument is missing
     * it stays null, addBundleProducts adds nothing, and the title view gets null text.
     */
    public var issuesResponse: GetIssuesResponse? = null
    public var featuredProduct: FeaturedProduct? = null
    /**
     * Set by setupToolbar, which both branches of onCreateView call, so reads before onCreateView
     * throw.
     */
    public lateinit var toolbar: Toolbar
    /**
     * Only initialized in the purchase-options branch of onCreateView, hence the isInitialized
     * check in the issueResult observer.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Made visible once issue data arrives. productView below sits inside it and receives the
     * bundle rows.
     */
    private lateinit var productList: ViewGroup
    private lateinit var productView: ViewGroup
    /**
     * Created on the first OrderPurchase action and reused for later ones. onDestroyView releases
     * its resources but does not reset this field.
     */
    private var purchaseManager: PurchaseManager? = null
    /**
     * Only found in the purchase-options layout, so in the other layout it stays null and
     * bindProducts skips the title update.
     */
    private var titleView: TextView? = null
    /**
     * If set, it is stopped and cleared in onDestroyView.
     */
    private var loadingController: LoadingController? = null
    private val disposables = lt.a_2()

    /**
     * Resolves dependencies here because onCreateView first touches viewModel, whose delegate
     * needs viewModelProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the holder's instance is not an AppComponent.
        val appComponent = (ComponentHolder.Holder.instance as AppComponent)
        viewModelProvider = appComponent.mapProvider.get()
        iapMapper = BundlePricingMapper(appComponent.component.context())
    }

    /**
     * Rebuilds the featured_products container with one payment_product_info row per item in
     * data.featuredProducts, each clicking through to onFeaturedProductClick. A view without that
     * container leaves everything unchanged.
     */
    private fun addFeaturedProducts(data: IssueData, container: View) {
        val featuredProducts = container.findViewById<ViewGroup>(R.id.featured_products)
        if (featuredProducts == null) return
        // Clearing first keeps rows from doubling when bindProducts runs again for a later result.
        featuredProducts.removeAllViews()
        for (item in data.featuredProducts) {
            // Inflated against productView only for its layout params and not attached there; the
            // row is added to featuredProducts at the end.
            val child = LayoutInflater.from(productView.context).inflate(
                R.layout.payment_product_info, productView, false
            )
            // One listener is shared by the row and, for trials, the promo subscribe button, so
            // both start the same flow.
            val click = View.OnClickListener { viewModel.onFeaturedProductClick(item) }
            val productHolder = ProductViewHolder(child)
            productHolder.title.setText(item.title)
            productHolder.description.setText(R.string.product_unlimited_issues)
            productHolder.price.setText(item.price)
            productHolder.description.visibility = View.VISIBLE
            productHolder.price.visibility = View.VISIBLE
            // Trial items fill two promo lines by passing string templates through formatTemplate,
            // hide the plain price and show a separate subscribe button.
            if (item.isTrial) {
                val description = child.resources.getString(
                    R.string.pressreader_7day_trial_2018_list_description
                )
                val promoDescription = item.formatTemplate(description)
                val promoTextView =
                    child.findViewById<TextView>(R.id.promo_description)
                promoTextView.text = promoDescription
                promoTextView.visibility = View.VISIBLE
                val separatedDate = child.resources.getString(
                    R.string.pressreader_7day_trial_2018_list_description_date_price
                )
                val separatedDateText = item.formatTemplate(separatedDate)
                val promoTextView2 = child.findViewById<TextView>(
                    R.id.promo_description_date_price
                )
                promoTextView2.text = separatedDateText
                promoTextView2.visibility = View.VISIBLE
                // The price is hidden because the date-and-price promo line takes its place.
                productHolder.price.visibility = View.GONE
                val promoSubscribeButton =
                    child.findViewById<View>(R.id.promo_subscribe)
                promoSubscribeButton.visibility = View.VISIBLE
                promoSubscribeButton.setOnClickListener(click)
            }
            productHolder.root.setOnClickListener(click)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // A bottom margin of 10 passed through DeviceUtils.toPixels separates consecutive
            // rows.
            layoutParams.bottomMargin = DeviceUtils.toPixels(10)
            featuredProducts.addView(child, layoutParams)
        }
    }

    /**
     * Appends one view per product in the issues response. Products with issues get a bundle card
     * with a horizontal issue list and buy button, and products without issues get a plain row
     * calling onProductClick. It only appends, so callers must clear productView first.
     */
    protected fun addBundleProducts() {
        val bundles =
            issuesResponse?.products?.sortedByDescending { it.priority }
        // A null response, null product list or empty list all stop here with nothing added.
        if (bundles.isNullOrEmpty()) return
        for (item in bundles) {
            if (item.issues.isNotEmpty()) {
                // With null productDetails, productDisplay is null and every text below is set to
                // null, leaving the card's fields empty.
                val productDisplay = item.productDetails?.let(iapMapper::convert)
                val binding = PaymentProductBundleBinding.inflate(LayoutInflater.from(productView.context))
                with(binding) {
                    tvTitle.text = productDisplay?.title
                    tvDescription.text = productDisplay?.description
                    tvPaymentInfo.text = productDisplay?.paymentInfo
                    val buyButton = btnSubscribe
                    val horizontalPadding =
                        resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                    // Every issue cover in the card's list gets this fixed width.
                    val itemWidth = resources.getDimensionPixelOffset(R.dimen.bundle_payment_options_publication_width)

                    buyButton.text = productDisplay?.buttonLabel
                    rvIssues.apply {
                        // Each card has a fresh binding, so its RecyclerView gets exactly one
                        // spacing decoration.
                        addItemDecoration(EdgeSpacing(horizontalPadding))
                        // The service name comes from the view model's issues response, not from
                        // the issuesResponse field.
                        adapter = BundleAdapter(
                            requireContext(),
                            item.issues,
                            viewModel.getIssuesResponse().service.name,
                            itemWidth
                        )
                    }
                    buyButton.setOnClickListener(BundleBuyClick(this@ProductsFragment, item))
                }
                // Cards are appended in sorted order, so the highest-priority product ends up
                // first.
                productView.addView(binding.root)
            } else {
                val bundleProductView = LayoutInflater.from(productView.context).inflate(
                    R.layout.payment_product_info, productView, false
                )
                val holder = ProductViewHolder(bundleProductView)
                // Inflating with productView as parent makes these params come from productView,
                // so the cast holds only while productView is a LinearLayout.
                val layoutParams = holder.root.layoutParams as LinearLayout.LayoutParams
                // The top margin is ten times the density, truncated, e.g. density 2.625 gives
                // 26.25 and so 26 px.
                layoutParams.setMargins(0, (10 * DeviceUtils.density).toInt(), 0, 0)
                holder.title.setText(R.string.product_buy_with_play)
                holder.description.text = item.name
                holder.price.text = item.price
                holder.description.visibility = View.VISIBLE
                holder.logo.visibility = View.VISIBLE
                holder.price.visibility = View.VISIBLE
                holder.root.setOnClickListener { viewModel.onProductClick(item) }
                productView.addView(holder.root)
            }
        }
    }

    /**
     * Shows or hides the sign-in container according to shouldShowSignIn, then fills
     * product_sign_in from the sign_in_now HTML string and gives it a movement method whose
     * handler calls viewModel.register() when a link is tapped.
     */
    public fun setupSignInPrompt(view: View) {
        if (shouldShowSignIn()) {
            view.findViewById<View>(R.id.product_sign_in_container)
                .visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.product_sign_in_container)
                .visibility = View.GONE
        }
        val productSignIn = view.findViewById<TextView>(R.id.product_sign_in)
        val spanned =
            Html.fromHtml(ServiceLocator.getInstance().appContext.getString(R.string.sign_in_now))
        // Removing underlines edits the spans in place, so the result must be a Spannable; any
        // other return type makes this cast throw.
        val spannableSpanned = (spanned as Spannable)
        URLSpanNoUnderline.removeUnderline(spannableSpanned)
        productSignIn.setText(spannableSpanned)
        val movementMethod = TouchLinkMovement()
        // The handler is set before the movement method is attached to the text view.
        movementMethod.handler = { viewModel.register() }
        productSignIn.movementMethod = movementMethod
        productSignIn.setLinkTextColor(
            m3.b_2.b(requireContext(), R.color.pressreader_main_green)
        )
    }

    /**
     * Stores the toolbar field, writes the title into dialog_title from the whole view, and wires
     * the close icon found inside the toolbar.
     */
    private fun setupToolbar(view: View, toolbarTitle: String?) {
        toolbar = view.findViewById(R.id.toolbar)
        val title = view.findViewById<android.widget.TextView>(R.id.dialog_title)
        title.text = toolbarTitle
        val close: ImageView? =
            toolbar.findViewById(R.id.dialog_close)
        // Layouts whose toolbar has no close icon simply get no close listener.
        if (close != null) {
            close.setImageResource(R.drawable.ic_close)
            close.setOnClickListener(CloseClick(this))
        }
    }

    /**
     * Runs each time issueResult delivers data. It clears productView, adds bundles and then
     * featured products, configures the find-access row, footer links and sign-in prompt.
     * requireView throws if no view exists.
     */
    public open fun bindProducts(data: IssueData) {
        val dialogView: View = requireView()
        titleView?.text = issuesResponse?.getTitle()
        // Cleared here because addBundleProducts only appends.
        productView.removeAllViews()
        addBundleProducts()
        addFeaturedProducts(data, dialogView)
        val findAccessView = dialogView.findViewById<View>(R.id.product_find_access)
        val findAccess = ProductViewHolder(findAccessView)
        findAccess.logo.visibility = View.VISIBLE
        findAccess.title.setText(R.string.product_find_access)
        findAccess.logo.setImageResource(R.drawable.i_hotspot)
        findAccess.logo.setColorFilter(ServiceLocator.getInstance().appContext.resources.getColor(R.color.pressreader_main_green))
        findAccess.root.setOnClickListener(FindAccessClick(this))
        val footer = dialogView.findViewById<TextView>(R.id.product_footer)
        val footerHtml =
            Html.fromHtml(ServiceLocator.getInstance().appContext.getString(R.string.product_footer))
        val footerSpannable = (footerHtml as Spannable)
        URLSpanNoUnderline.removeUnderline(footerSpannable)
        footer.setText(footerSpannable)
        // LinkMovementMethod makes the footer's URL spans clickable, unlike the sign-in text,
        // which routes taps to a handler.
        footer.movementMethod = LinkMovementMethod.getInstance()
        footer.setLinkTextColor(m3.b_2.b(requireContext(), R.color.pressreader_main_green))
        // The find-access row is hidden whenever purchases are disabled in the app configuration.
        val purchasesEnabled = ServiceLocator.getInstance().appConfiguration.features.enablePurchases
        val findAccessLayout = dialogView.findViewById<View>(R.id.product_find_access_layout)
        val findAccessVisibility = if (!purchasesEnabled) View.GONE else View.VISIBLE
        findAccessLayout.visibility = findAccessVisibility
        setupSignInPrompt(dialogView)
    }

    // Sign-in is offered only for anonymous (or unknown) services when it is not disabled.
    public fun shouldShowSignIn(): Boolean {
        val signInDisabled = ServiceLocator.getInstance().appConfiguration.account.signInDisabled
        val serviceManager = ServiceLocator.getInstance().serviceManager
        // With no issues response the lookup gets a null name, and a null service is treated like
        // an anonymous one. Example: anonymous service with sign-in not disabled gives true; a
        // non-anonymous service gives false.
        val currentService = serviceManager.findService(issuesResponse?.service?.getName())
        return (currentService == null || currentService.isAnonymous()) && !signInDisabled
    }

    /**
     * The view model is initialised before any layout work, then the layout is chosen by the
     * enable_purchase_options resource. Both observers are bound to viewLifecycleOwner, so they
     * stop when the view is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Missing arguments become an empty Bundle, so init never receives null.
        viewModel.init(arguments ?: Bundle())
        val rootView: View
        // True selects the purchase layout filled later by bindProducts; false selects the layout
        // whose gifts and sign-in rows are configured right here.
        if (resources.getBoolean(R.bool.enable_purchase_options)) {
            rootView = inflater.inflate(R.layout.payment_options, container, false)
            setupToolbar(rootView, getString(R.string.select_product))
            titleView = rootView.findViewById(R.id.product_title)
            productList =
                rootView.findViewById<View>(R.id.products_items_view) as ViewGroup
            productView = productList.findViewById(R.id.products_view)
            val productsParentView: ViewGroup = rootView.findViewById(R.id.products_parent_view)
            progressBar = rootView.findViewById(R.id.products_loading_view)
            issuesResponse = arguments?.getParcelable("get_issues_result")
        } else {
            rootView = inflater.inflate(R.layout.payment_options_nopayment, container, false)
            setupToolbar(rootView, getString(R.string.premium_content))
            productList =
                rootView.findViewById<View>(R.id.products_items_view) as ViewGroup
            productView = productList.findViewById(R.id.products_view)
            val productsParentView: ViewGroup = rootView.findViewById(R.id.products_view)
            issuesResponse = arguments?.getParcelable("get_issues_result")
            val gifts = rootView.findViewById<View>(R.id.product_find_access)
            val giftProduct = ProductViewHolder(gifts)
            giftProduct.logo.visibility = View.VISIBLE
            giftProduct.description.visibility = View.VISIBLE
            giftProduct.title.setText(R.string.nearby_gifts)
            giftProduct.description.setText(R.string.nearby_gifts_description)
            giftProduct.logo.setImageResource(R.drawable.i_hotspot)
            giftProduct.logo.setColorFilter(ServiceLocator.getInstance().appContext.resources.getColor(R.color.pressreader_main_green))
            // The as? cast makes the tap do nothing when the host activity is not a
            // HotSpotComponent.
            giftProduct.root.setOnClickListener { (activity as? HotSpotComponent)?.showHotSpotPopup() }
            val enablePurchases = ServiceLocator.getInstance().appConfiguration.features.enablePurchases
            val giftsVisibility = if (enablePurchases) View.VISIBLE else View.GONE
            gifts.visibility = giftsVisibility
            val signIn = rootView.findViewById<View>(R.id.product_sign_in)
            val signInProduct = ProductViewHolder(signIn)
            signInProduct.logo.visibility = View.VISIBLE
            signInProduct.description.visibility = View.VISIBLE
            signInProduct.title.setText(R.string.sing_in)
            signInProduct.description.setText(R.string.sing_in_description)
            signInProduct.logo.setImageResource(R.drawable.ic_user)
            signInProduct.logo.setColorFilter(ServiceLocator.getInstance().appContext.resources.getColor(R.color.pressreader_main_green))
            signInProduct.root.setOnClickListener { viewModel.onSignInClick() }
            // Decided once, after issuesResponse is read above, because shouldShowSignIn looks up
            // the service from it.
            val showSignInVisibility = if (!shouldShowSignIn()) View.GONE else View.VISIBLE
            signIn.visibility = showSignInVisibility
        }
        InsetsHelper.applyInsets(rootView)
        viewModel.actions.observe(viewLifecycleOwner, { action ->

            when (action) {
                is PaymentAction.Navigate -> AlertDialog.Builder(requireActivity())
                    .setMessage(action.message).setPositiveButton(R.string.btn_ok, null).show()
                // Only the dialog router is queried for this action.
                is PaymentAction.Dialog -> dialogRouter
                is PaymentAction.AccountFlow -> {
                    // Only RegisterAccount and AuthorizeAccount open a flow, each passing the
                    // action's arguments and request code; any other event is ignored.
                    when (action.event) {
                                PaymentAction.AccountEvent.RegisterAccount -> ServiceLocator.getInstance()
                                    .connectivityMonitor
                                    .openSignUp(
                                        dialogRouter,
                                        action.arguments,
                                        action.requestCode
                                    )

                                PaymentAction.AccountEvent.AuthorizeAccount -> ServiceLocator.getInstance()
                                    .connectivityMonitor
                                    .showAuthorization(
                                        dialogRouter,
                                        action.arguments,
                                        action.requestCode
                                    )

                                else -> {}
                    }
                }
                is PaymentAction.OpenFilteredIssue -> (activity as ScreenTimeoutActivity?)?.let {
                    // `activity as ScreenTimeoutActivity?` yields null when detached, skipping the
                    // call, but throws ClassCastException for a host of another type.
                    action.openFilteredIssue(it)
                }
                is PaymentAction.OpenIssue -> (activity as ScreenTimeoutActivity?)?.let {
                    action.openIssue(it)
                }
                // A product to buy goes to the store's purchase flow.
                is PaymentAction.StartPurchase -> action.product?.let { viewModel.purchaseProduct(requireActivity(), it) }
                is PaymentAction.OrderPurchase -> {

                    // Created once per fragment instance and reused, since the field is never
                    // reset.
                    if (purchaseManager == null) {
                        purchaseManager =
                            ServiceLocator.getInstance()
                                .createSessionHelper(activity as ScreenTimeoutActivity)
                    }

                        purchaseManager?.apply {
                            // Replaced on each OrderPurchase, so only the latest action's receipt
                            // hears the dismissal: success passes the order helper's orderState,
                            // failure passes null.
                            callback = object : OrderHelper.DismissCallback {
                                override fun dismiss(isSuc: Boolean) =
                                    action.receipt.onReceipt(if (isSuc) orderHelper.orderState else null)
                            }
                            // The callback is assigned before fillOrderHelper hands this manager
                            // to the action.
                            action.fillOrderHelper(this)
                        }

                }
                is PaymentAction.PurchaseError -> {
                    // Shown only while isFinishing is false; the dialog's retry callback re-runs
                    // action.retry().
                    if (!isFinishing) {
                        ErrorDialogs.show(
                            requireActivity(),
                            action.error,
                            {
                                action.retry()
                            }
                        )
                    }
                }
                is PaymentAction.ServerError -> {
                    if (!isFinishing) {
                        // Retry calls action.retry(); cancel dismisses this dialog fragment.
                        AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.error_dialog_title)
                            .setMessage(R.string.error_contacting_server)
                            .setPositiveButton(R.string.btn_retry) { _, _ ->
                                action.retry()
                            }
                            .setNegativeButton(R.string.btn_cancel) { _, _ ->
                                dismiss()
                            }.show()
                    }

                }
                else -> {}
            }
        })
        // Results with null data are ignored, so the loading view stays until data arrives.
        viewModel.issueResult.observe(viewLifecycleOwner) { result ->
            val data: IssueData? = result.data

            if (data != null) {
                // The progress bar exists only in the purchase layout.
                if (::progressBar.isInitialized) progressBar.visibility = View.GONE
                productList.visibility = View.VISIBLE
                bindProducts(data)
            }
        }

        return rootView
    }

    /**
     * Tears down view-bound work and releases what the purchase manager still holds.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingController?.let {
            it.stop()
            loadingController = null
        }
        disposables.d()
        // Release everything the purchase flow still holds.
        purchaseManager?.let { manager ->
            manager.subscription?.dispose()
            // Cleared so a later dismissal no longer reaches a receipt from a destroyed view.
            manager.callback = null
            manager.orderHelper?.let { helper ->
                helper.disposables.d()
                // The order helper's listener is dropped after its disposables are cleared.
                if (helper.responseListener != null) {
                    helper.responseListener = null
                }
            }
            manager.disposables?.dispose()
            manager.dismissProgress()
        }
    }

    /**
     * Same forwarding as onActivityResult, for results routed through ResultHandler.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the superclass call, so the view model handles request codes from the
        // account flows and purchases.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Used as a plain holder outside any RecyclerView. Each view passed in must contain all four
     * ids, or the non-null properties throw while the holder is built.
     */
    class ProductViewHolder(public val root: View) : RecyclerView.ViewHolder(root) {
        public val title: TextView = root.findViewById(R.id.product_title)
        public val description: TextView = root.findViewById(R.id.product_description)
        public val price: TextView = root.findViewById(R.id.product_price)
        public val logo: ImageView = root.findViewById(R.id.product_logo)
    }
}
