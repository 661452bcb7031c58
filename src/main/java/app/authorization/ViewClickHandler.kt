/*
 * Routes a click by the constructor's type code. Code 0 checks the password recovery user name and
 * asks for confirmation before recovery, 1 sends the page slider action with the clicked view, 2
 * collapses a home fragment, and 3 forwards to the filter listener; any other code clicks a
 * TextView.
 */
package app.authorization

import android.view.View
import android.widget.TextView
import app.core.ConfirmDialogBuilder
import app.events.UiActionEvent
import extensions.textValue
import app.home.BaseHomeFragment
import app.render.StringUtils
import com.guardian.editions.R
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView

/**
 * Click listener shared by several views; [type] selects what is done with [target].
 */
internal class ViewClickHandler(private val type: Int, private val target: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // target must match the code, since each branch casts it and a mismatch throws
        // ClassCastException.
        when (type) {
            0 -> {
                val fragment = target as AuthorizationFragment
                val userName = fragment.binding.authorizationRecovery.recoveryUserName.textValue()
                // A name with text clears any earlier field error and opens a confirm dialog whose
                // confirm step runs RecoverPasswordAction with that name, so nothing is sent
                // before the user agrees.
                if (StringUtils.hasText(userName)) {
                    fragment.setFieldError(fragment.binding.authorizationRecovery.recoveryUserName, null)
                    val dialog = ConfirmDialogBuilder(fragment.activity)
                    dialog.onConfirm = RecoverPasswordAction(fragment, userName)
                    dialog.onCancel = com.google.firebase.messaging.c0_2(fragment)
                    dialog.show()
                } else {
                    // A name without text shows the empty-username error on the field, and focus
                    // moves there so the user can type it.
                    fragment.setFieldError(
                        fragment.binding.authorizationRecovery.recoveryUserName,
                        view.context.getString(R.string.error_empty_username)
                    )
                    fragment.binding.authorizationRecovery.recoveryUserName.requestFocus()
                }
            }
            1 -> {
                target as PageViewToolbar
                // Unlike the toolbar branch in HeaderClickHandler, this passes the clicked view
                // along.
                PageViewToolbar.dispatchAction(UiActionEvent.Control.PageSlider, view)
            }
            2 -> {
                (target as BaseHomeFragment).setExpanded(false)
            }
            3 -> {
                (target as PublicationsFilterView).listener?.onFilterClicked()
            }
            else -> {
                (target as TextView).callOnClick()
            }
        }
    }
}
