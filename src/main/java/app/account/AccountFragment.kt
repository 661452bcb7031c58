package app.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import app.avatar.AvatarUploadPresenter
import app.di4.PressReaderApp
import app.startup.AppConfiguration
import app.fragments.oem.MenuBuilder
import app.ui.clicks.ClickDispatcher
import com.evsanor.pressreader.android.publications.model.MenuItem
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.guardian.editions.R
import navigation.NavigationController

/**
 * The account screen: a header with the account's picture, name and sign-in button, and below it
 * a router of its own that shows the account's settings and the screens opened from them.
 *
 * Arguments: "hide_toolbar" hides the header's picture, "embedded" marks a screen shown inside
 * another one, which then keeps its own navigation.
 */
open class AccountFragment : BaseFragment2() {

    /** Requests this screen started; cleared when the screen goes away. */
    val disposables = lt.a_2()

    val hideToolbar: Boolean
        get() = args.getBoolean(ARG_HIDE_TOOLBAR, false)

    val embedded: Boolean
        get() = args.getBoolean(ARG_EMBEDDED, false)

    /** True once the screen is being closed, so no dialog or refresh should start any more. */
    override val isFinishing: Boolean
        get() = !isAdded || isRemoving || activity?.isFinishing != false

    /** The router inside this screen that holds the settings and what is opened from them. */
    lateinit var childRouterFragment: RouterFragment
        private set

    /** Run by the router each time it shows a screen: re-anchors the avatar ([FragmentAttachCallback]). */
    private val routerActions = navigation.RouterActionHolder()

    val configuration: AppConfiguration
        get() = PressReaderApp.getInstance().appConfiguration

    /** The service the account belongs to: the app's current one. */
    val currentService: Service?
        get() = PressReaderApp.getInstance().serviceManager.getCurrentService()

    val avatarUploadPresenter: AvatarUploadPresenter by lazy { AvatarUploadPresenter(this) }

    /** What the account screen shows about the account. */
    class AccountState(val profile: Profile)

    /** [externalUrl] is where the account is managed outside the app; empty when it is managed here. */
    class Profile(val externalUrl: String)

    /** The services the screen works on. */
    class AccountModel(val serviceManager: ServiceManager)

    val accountState: AccountState
        get() = AccountState(Profile(configuration.account.management.link))

    private var titleView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var avatarView: ImageView? = null
    private var accountButton: View? = null

    fun currentService(): Service? = currentService

    fun viewModel(): AccountModel = AccountModel(PressReaderApp.getInstance().serviceManager)

    @JvmName("dialogRouterOrNull")
    fun getDialogRouter(): RouterFragment? = dialogRouter

    @JvmName("routerFragmentOrNull")
    fun getRouterFragment(): RouterFragment? = routerFragment

    @JvmName("pageControllerRef")
    fun getPageController(): NavigationController = pageController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val avatar = ImageView(context).apply {
            contentDescription = context.getString(R.string.settings_my_account)
            setOnClickListener(AvatarUploadClickListener(this@AccountFragment))
        }
        header.addView(avatar, LinearLayout.LayoutParams(dp(48), dp(48)))
        val title = TextView(context)
        header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val progress = ProgressBar(context).apply { visibility = View.GONE }
        header.addView(progress, LinearLayout.LayoutParams(dp(24), dp(24)))
        val signIn = Button(context).apply { id = R.id.sign_in_button }
        header.addView(signIn)
        root.addView(header)

        val buttons = LinearLayout(context).apply {
            id = R.id.selectable_buttons_configurable
            orientation = LinearLayout.HORIZONTAL
        }
        // the app's settings, the screen's first, and the account's own settings (ClickDispatcher's
        // account branch: its action is none of the numbered ones)
        val settings = Button(context).apply {
            setText(R.string.more_settings)
            isSelected = true
            setOnClickListener { showAppSettings(childRouterFragment); updateSelection(it, buttons) }
        }
        val account = Button(context).apply {
            setText(R.string.settings_my_account)
            setOnClickListener { ClickDispatcher(3, this@AccountFragment).onClick(it); updateSelection(it, buttons) }
        }
        buttons.addView(settings)
        buttons.addView(account)
        // the menu's About entry, which no tab and no settings row offers, opened on this screen's
        // router by the code's MenuItemClickListener
        val about = MenuBuilder(pageController as routing.NavigationController).items.getValue(MenuItem.Type.ABOUT.name)
        val aboutButton = Button(context).apply { setText(about.titleRes) }
        aboutButton.setOnClickListener(MenuItemClickListener(about, this, MenuItem(MenuItem.Type.ABOUT), root, aboutButton))
        buttons.addView(aboutButton)
        root.addView(buttons)
        accountButton = account

        val routerContainer = FrameLayout(context).apply { id = View.generateViewId() }
        root.addView(routerContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        titleView = title
        progressBar = progress
        avatarView = avatar
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = (view as ViewGroup).getChildAt(view.childCount - 1)
        val existing = childFragmentManager.findFragmentByTag(TAG_ROUTER) as? RouterFragment
        childRouterFragment = existing ?: RouterFragment().also { router ->
            childFragmentManager.beginTransaction().replace(container.id, router, TAG_ROUTER).commitNow()
            showAppSettings(router)
        }
        avatarView?.let {
            attachAnchor(it)
            routerActions.actionBlock = FragmentAttachCallback(this, it)
            childRouterFragment.registerRouterActions(routerActions)
        }
        updateSignInButton(view.findViewById(R.id.sign_in_button))
        refreshUserInfo(view)
    }

    /** The app's settings, alone on [router]. */
    private fun showAppSettings(router: RouterFragment) {
        router.setRootFragment(settings.SettingsFragment().apply {
            arguments = bundleOf(
                "service_id" to currentService?.id,
                "need_show_avatar" to !hideToolbar,
                "hide_toolbar" to hideToolbar
            )
        })
    }

    override fun onDestroyView() {
        titleView = null
        progressBar = null
        avatarView = null
        accountButton = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.d()
        super.onDestroy()
    }

    /** Marks [target] as the selected one among the children of [group]. */
    fun updateSelection(target: View, group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            child.isSelected = child === target
        }
    }

    /** The sign-in button shows only while the account is not signed in and sign-in is offered. */
    fun updateSignInButton(button: TextView?) {
        button ?: return
        val signedIn = currentService?.isSignedIn() == true
        val account = configuration.account
        val offered = !account.signInDisabled && !account.signInHidden
        button.visibility = if (!signedIn && offered) View.VISIBLE else View.GONE
        button.setText(R.string.sing_in)
        button.setOnClickListener { activity?.let { pageController.openSignIn(it) } }
    }

    /** While [loading], the progress shows in place of [titleView]. */
    fun setLoadingState(titleView: TextView, progressBar: ProgressBar, loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        titleView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    fun showProgress(titleView: TextView, progressBar: ProgressBar, show: Boolean) =
        setLoadingState(titleView, progressBar, show)

    /** The picture shows only for a signed-in account and when the screen shows its header. */
    fun showAvatarAnchor(anchor: View) {
        anchor.visibility = if (!hideToolbar && currentService?.isSignedIn() == true) View.VISIBLE else View.GONE
    }

    /** A tap on the picture lets the user pick a new one. */
    fun bindAvatar(anchor: View) {
        anchor.setOnClickListener(AvatarUploadClickListener(this))
        currentService?.let { avatarUploadPresenter.service = it }
    }

    /** Called again whenever a screen attaches inside, as the account may have changed. */
    fun attachAnchor(anchor: View) {
        showAvatarAnchor(anchor)
        bindAvatar(anchor)
    }

    /** Shows the account's user name; nothing for no account. */
    fun refreshUserInfo(view: View) {
        val service = currentService
        titleView?.text = service?.userName.orEmpty()
        accountButton?.visibility = if (service?.isSignedIn() == true) View.VISIBLE else View.GONE
        updateSignInButton(view.findViewById(R.id.sign_in_button))
        avatarView?.let { showAvatarAnchor(it) }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        /** The loading state the screen starts in: not loading. */
        const val STATE = 0

        const val ARG_HIDE_TOOLBAR = "hide_toolbar"
        const val ARG_EMBEDDED = "embedded"

        private const val TAG_ROUTER = "account_router"
    }
}
