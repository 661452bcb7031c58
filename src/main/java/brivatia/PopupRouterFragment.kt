/*
 * Hosts a child router inside a PopupWindow. The view is a wrapper layout whose fragment container
 * holds a RouterFragment, and the window is built around that wrapper once the view exists.
 * Activity and permission results go to the top fragment, which is the router's first fragment; if
 * the router is empty, a fragment already held is pushed into it. The popup's width and height
 * survive recreation through saved state, are used only on tablets, and phones get a full-screen
 * window.
 */
package brivatia

import brivatia.BaseFragment2 as BaseFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentContainerView
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import util.DeviceUtils

class PopupRouterFragment : BaseFragment() {

    private lateinit var routerContainer: FragmentContainerView
    /**
     * Front fragment of the child router: it receives forwarded results, and its router's popup
     * and back handlers are cleared.
     */
    private var topFragment: BaseFragment? = null

    override val topBaseFragment: BaseFragment?
        get() = topFragment

    private var popupWindow: PopupWindow? = null
    private lateinit var popupContent: View
    private lateinit var childRouterFragment: RouterFragment

    /**
     * Tablet-only dimensions. NONE (0) means no size was set, and for the height that falls back
     * to WRAP_CONTENT.
     */
    private var popupWidth = NONE
    private var popupHeight = NONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        // Restores the sizes written by onSaveInstanceState, so they survive recreation. A missing
        // key reads back as 0, which is NONE.
        if (savedViewState != null)
            popupWidth = savedViewState.getInt("popupWidth")
        if (savedViewState != null)
            popupHeight = savedViewState.getInt("popupHeight")

        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setBackgroundColor(0)

            // The wrapper is inflated with attachToRoot false. It, and not the surrounding
            // FrameLayout, is returned here and later becomes the popup's content.
            popupContent = inflater.inflate(R.layout.popup_wrapper_layout, container, false)
            routerContainer = popupContent.findViewById(R.id.popup_fragment_container)
        }

        return popupContent
    }

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        super.onViewCreated(view, savedViewState)

        popupWindow?.showAsDropDown(view)

        // Consume clicks on the container
        routerContainer.setOnClickListener {  }

        // getFragment returns the fragment the container already holds. The assignment assumes
        // that fragment is a RouterFragment.
        childRouterFragment = routerContainer.getFragment()
        if (childRouterFragment.fragmentCount > 0) {
            topFragment = childRouterFragment.fragments[0] as BaseFragment
        } else
            topFragment?.let { childRouterFragment.addFragment(it) }

        topFragment?.routerFragment?.setPopupHandler(null)

        // The window is built at most once per view lifetime, because onDestroyView sets the field
        // back to null.
        if (popupWindow == null) {
            popupWindow = PopupWindow(popupContent.context)
            popupWindow = object : PopupWindow(popupContent.context) {
                override fun dismiss() {
                    // Hide keyboard when the popup closes
                    hideKeyboard(popupContent.windowToken)
                    super.dismiss()
                }
            }.apply {
                contentView = popupContent
                // Example: on a tablet with popupWidth 600 and popupHeight NONE, the window is 600
                // wide and wraps its content's height. On a phone both dimensions are
                // MATCH_PARENT.
                width = if (DeviceUtils.isTablet()) popupWidth else FrameLayout.LayoutParams.MATCH_PARENT
                height = if (DeviceUtils.isTablet()) popupHeight.takeIf { it != NONE } ?: FrameLayout.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                isFocusable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        // The listener is set on every onViewCreated, so it always refers to the current fragment
        // instance.
        popupWindow?.setOnDismissListener(PopupDismissHandler(this))
    }

    override fun onDestroyView() {
        // The listener is removed before dismissing, so closing the window during teardown does
        // not trigger PopupDismissHandler.
        popupWindow?.setOnDismissListener(null)
        popupWindow?.dismiss()
        popupWindow = null

        topFragment
            ?.routerFragment
            ?.setBackHandler(null)

        // Hide keyboard
        hideKeyboard(view?.windowToken)

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("popupWidth", popupWidth)
        outState.putInt("popupHeight", popupHeight)
    }

    /**
     * Results go straight to the top fragment, without calling the base implementation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        topFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        topFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        const val NONE = 0
    }
}
