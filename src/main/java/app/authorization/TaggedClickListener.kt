/*
 * Dispatches a click by tag. Tag 0 passes a sign-in option to an AuthorizationFragment, and any
 * other tag opens a radio-menu popup for a publications toolbar. The target and data must match
 * the tag's types, or the casts throw.
 */
package app.authorization

import android.view.View
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import app.menu.RadioMenuAdapter
import app.auth.oauth.SignInOption
import app.reader.views.SafeListPopup

internal class TaggedClickListener(private val tag: Int, private val target: Any, private val data: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 ->
            {
                val _this = target as AuthorizationFragment
                val provider = data as SignInOption
                _this.onProviderSelected(provider)
            }
            else -> {
                val toolbar = target as PublicationsListToolbar
                val button = data as View
                val popup = SafeListPopup.create(toolbar.context)
                popup.setAdapter(RadioMenuAdapter(toolbar.context, toolbar.menuItems))
                // The button passed in as data anchors the popup, not the clicked view v.
                popup.anchorView = button
                popup.show()
                toolbar.popup = popup
            }
        }
    }
}
