/*
 * Acts as a fragment-attach callback. Whichever fragment is attached, each call has the captured
 * account fragment attach its captured anchor view.
 */
package app.account

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentAttachCallback(
    private val fragment: AccountFragment,
    private val anchorView: View,
) : (FragmentManager, Fragment, Context) -> Unit {
    override fun invoke(
        fm: FragmentManager,
        f: Fragment,
        context: Context
    ) {
        fragment.attachAnchor(anchorView)
    }
}
