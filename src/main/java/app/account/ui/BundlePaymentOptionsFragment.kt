package app.account.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Result
import app.di4.PressReaderApp
import app.library2.BookPurchaseHandler
import app.startup.AppConfiguration
import brivatia.BaseDialogFragment2
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle as CatalogBundle
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.guardian.editions.R

/**
 * The bundles that can be bought in place of a single issue (arguments "bundles", with the
 * product in question under "product_id"). Without any bundle to offer, the account status is
 * explained and the screen closes (see [ItemsLoadedHandler]); the sign-in prompt shows while the
 * user is signed out.
 */
class BundlePaymentOptionsFragment : BaseDialogFragment2() {

    val viewModel: BundlePaymentOptionsViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                BundlePaymentOptionsViewModel(PressReaderApp.getInstance().getAppConfiguration()) as T
        })[BundlePaymentOptionsViewModel::class.java]
    }

    /** The store session of the order being filled, kept between FillOrder events. */
    var paymentHelper: BookPurchaseHandler? = null

    var recyclerView: RecyclerView? = null
    var loadingStatusView: LoadingStatusView? = null
    var signInView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        signInView = TextView(context).apply {
            text = Html.fromHtml(getString(R.string.sign_in_now), Html.FROM_HTML_MODE_LEGACY)
            setPadding(padding, padding, padding, padding)
            setOnClickListener(ViewClickListener(0, this@BundlePaymentOptionsFragment))
        }
        root.addView(signInView)
        loadingStatusView = LoadingStatusView(context)
        root.addView(loadingStatusView)
        recyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        root.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemsHandler = ItemsLoadedHandler(this)
        val visibilityUpdater = VisibilityUpdater(this)
        viewModel.items.observe(viewLifecycleOwner) { itemsHandler(it) }
        viewModel.signedIn.observe(viewLifecycleOwner) { visibilityUpdater(it) }
        viewModel.signInRequested.observe(viewLifecycleOwner) { requested ->
            if (requested == true) {
                viewModel.signInRequested.value = false
                activity?.let { pageController.openSignIn(it) }
            }
        }
        viewModel.load(args)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshSignedIn()
    }

    override fun onDestroyView() {
        recyclerView = null
        loadingStatusView = null
        signInView = null
        super.onDestroyView()
    }
}

/** State of [BundlePaymentOptionsFragment]: the bundles offered, the product and the sign-in state. */
class BundlePaymentOptionsViewModel(val appConfiguration: AppConfiguration) : ViewModel() {

    /** Store id of the product the options are for; "" when none was given. */
    val productSkuId = MutableLiveData<String>()

    val items = MutableLiveData<Result<*>>()

    val signedIn = MutableLiveData<Boolean>()

    val signInRequested = MutableLiveData<Boolean>()

    fun load(arguments: Bundle) {
        productSkuId.value = arguments.getString("product_id").orEmpty()
        @Suppress("DEPRECATION")
        val bundles: List<CatalogBundle> = arguments.getParcelableArrayList<CatalogBundle>("bundles").orEmpty()
        items.value = Result.Success(bundles, false)
        refreshSignedIn()
    }

    fun refreshSignedIn() {
        signedIn.value = PressReaderApp.getInstance().getServiceManager().getActiveService()?.isAuthorized() == true
    }

    /** The sign-in prompt was tapped. */
    fun onOptionClicked() {
        signInRequested.value = true
    }
}
