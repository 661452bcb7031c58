package app.authorization

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import extensions.text

internal class EmailEditorActionListener(val inputLayout: TextInputLayout, val owner: AuthorizationFragment) :
    TextView.OnEditorActionListener {
    /**
     * Called when an action is being performed.
     *
     * @param v        The view that was clicked.
     * @param actionId Identifier of the action.  This will be either the
     * identifier you supplied, or [EditorInfo.IME_NULL]
     * if being called due to the enter key being pressed.
     * @param event    If triggered by an enter key, this is the event;
     * otherwise, this is null.
     * @return Return true if you have consumed the action, else false.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done with non-empty text starts recovery. Text is not trimmed, so whitespace alone
        // still counts.
        if (actionId == EditorInfo.IME_ACTION_DONE && inputLayout.text.length > 0) {
            val userName = inputLayout.text
            owner.viewModel.onAction(AuthorizationAction.RecoveryAction(userName))
        }
        // Returning false leaves the action unconsumed, so default IME handling, such as hiding
        // the keyboard, still runs.
        return false
    }
}
