/*
 * Reacts to splash router states on the Main activity. Loading and Authorization switch the splash
 * between progress and content, GDPR shows a consent dialog over the splash, and Closed sets
 * navigation bar visibility, opens the selected tab, removes the splash or all router dialogs and
 * handles the launch intent's deep link. Null and unlisted states do nothing, and the
 * splash-specific steps run only when the splash fragment is a SplashFragment2.
 */
package app.ui.main

import android.app.AlertDialog
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.layout.DialogDismissClickListener
import app.layout.SplashFragment2
import app.library2.CancelDialogListener
import com.guardian.editions.R
import com.evsanor.pressreader.android.oem.Main
import brivatia.BrivaTiaFragment
import splash.SplashState as RouterState

class RouterStateObserver(
    @JvmField val activity: Main
) : Observer<RouterState?> {

    override fun onChanged(state: RouterState?) {
        state?.let { routerState ->
            when (routerState) {
                RouterState.Closed -> {
                    val navTab = activity.navTabState.value
                    val shouldShowNavBar = navTab.showsNavigationBar()
                    if (shouldShowNavBar) {
                        activity.navigationBarContainer.setVisibility(View.VISIBLE)
                    } else {
                        // Hiding the bar also zeroes the fragment container's bottom margin so
                        // content reaches the bottom edge; the visible branch leaves the margin
                        // unchanged.
                        activity.navigationBarContainer.setVisibility(View.GONE)
                        val containerView = activity.findViewById<View>(R.id.fragment_container_view)
                        // The cast throws if the container's layout params are not
                        // MarginLayoutParams.
                        val marginParams = containerView.getLayoutParams() as ViewGroup.MarginLayoutParams
                        marginParams.bottomMargin = 0
                    }
                    // Only the topmost router fragment is checked; with an empty router the list
                    // stays empty.
                    val cookieFragments = ArrayList<Fragment>()
                    val routerCount = activity.dialogRouterFragment.fragmentCount()
                    if (routerCount > 0) {
                        val fragments = activity.dialogRouterFragment.fragmentList()
                        // Count minus one is the last and so topmost fragment; the count check
                        // above keeps the index from being -1, for example 3 fragments give index
                        // 2.
                        val topFragment = fragments[activity.dialogRouterFragment.fragmentCount() - 1]
                        if (topFragment is BrivaTiaFragment) {
                            cookieFragments.add(topFragment)
                        }
                    }
                    activity.openSelectedTab()
                    // With a dialog on top every router fragment is closed, splash included;
                    // otherwise only the splash is removed, and only if one exists.
                    if (activity.isDialogOnTop()) {
                        activity.dialogRouterFragment.closeAll()
                    } else {
                        val splash = activity.getSplashFragment()
                        if (splash != null) {
                            activity.dialogRouterFragment.close(splash)
                        }
                    }
                    // The deep link from the activity's current intent is handled after the tab is
                    // opened and the router fragments are closed.
                    activity.handleDeepLink(activity.getIntent())
                }
                RouterState.Loading -> {
                    val splash = activity.getSplashFragment()
                    if (splash is SplashFragment2) {
                        splash.showProgress()
                    }
                }
                RouterState.Authorization -> {
                    val splash = activity.getSplashFragment()
                    if (splash is SplashFragment2) {
                        splash.showContent()
                    }
                }
                RouterState.GDPR -> {
                    val splash = activity.getSplashFragment()
                    if (splash is SplashFragment2) {
                        val view = splash.getView()
                        // The inflater uses the context of the splash fragment's view.
                        val inflater = LayoutInflater.from(if (view != null) view.getContext() else null)
                        val dialogView = inflater.inflate(R.layout.gdpr_consent_dialog, null)
                        val contentView = dialogView.findViewById<View>(R.id.consent_dialog_content)
                        val textView = contentView as TextView
                        // LinkMovementMethod makes the links in the HTML text respond to taps;
                        // without it they render but do nothing.
                        textView.setMovementMethod(LinkMovementMethod.getInstance())
                        // Html.fromHtml turns the banner string's markup into styled text with
                        // link spans.
                        val html = Html.fromHtml(splash.getString(R.string.gdpr_banner_content))
                        textView.setText(html)
                        val context = splash.getView()?.getContext()
                        // Cancelling the dialog, such as with the back key, goes to
                        // CancelDialogListener with type 1 and the splash.
                        val dialog = AlertDialog.Builder(context)
                            .setTitle(null)
                            .setView(dialogView)
                            .setOnCancelListener(CancelDialogListener(1, splash))
                            .show()
                        // The OK button lives in the custom layout, so its listener is attached
                        // after show() returns the dialog, which DialogDismissClickListener
                        // receives along with the splash.
                        val okButton = dialogView.findViewById<View>(R.id.consent_dialog_ok)
                        okButton.setOnClickListener(DialogDismissClickListener(splash, dialog))
                    }
                }
                else -> {}
            }
        }
    }
}
