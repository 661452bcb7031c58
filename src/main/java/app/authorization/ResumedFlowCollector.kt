/*
 * Renders password recovery states onto an authorization fragment while the lifecycle owner is
 * resumed. Loading shows a progress dialog and marks the fragment as loading. Success and error
 * hide the dialog, clear that mark and show an alert. A social provider state hides the dialog and
 * forwards a non-null provider to the fragment.
 */
package app.authorization

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.guardian.editions.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ResumedFlowCollector(private val lifecycleOwner: LifecycleOwner, private val flow: Flow<RecoveryState>, private val fragment: AuthorizationFragment){
    suspend operator fun invoke() {
        // Collection starts each time the owner reaches RESUMED and is cancelled when it falls
        // below. The call only returns once the owner is destroyed, so the calling coroutine stays
        // suspended until then.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // collectLatest drops work on an older state when a newer one arrives.
            flow.collectLatest { handleState(it) }
        }
    }

    private fun handleState(state: RecoveryState) {
        when (state) {
            is RecoveryState.Idle -> return
            is RecoveryState.Loading -> {
                fragment.showProgressDialog(null, true)
                fragment.setRecoveryLoading(true)
            }
            is RecoveryState.RecoveryStateSuccess -> {
                fragment.hideProgressDialog()
                fragment.setRecoveryLoading(false)
                val builder = AlertDialog.Builder(fragment.requireActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .setTitle(R.string.password_recovery)
                    .setMessage(
                        HtmlCompat.fromHtml(
                            fragment.getString(R.string.password_recovery_success, state.userName), 0)
                    )
                    .setPositiveButton(fragment.requireActivity().getString(R.string.btn_ok), BackDialogClickListener(fragment))
                builder.show()

                // The recovered user name fills the user name field only when
                // viewModel.preserveUserName is false.
                if (!fragment.viewModel.preserveUserName) {
                    fragment.authorizationForm.authorizationUserNameEdit.setText(state.userName)
                }
            }
            is RecoveryState.RecoveryStateError -> {
                fragment.hideProgressDialog()
                fragment.setRecoveryLoading(false)
                // The error's message may be null, which leaves the alert without message text.
                val builder = AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(state.error.message)
                    .setPositiveButton(fragment.getString(R.string.btn_ok), CatalogUiState())
                builder.show()
            }
            is RecoveryState.SocialProviderState -> {
                fragment.hideProgressDialog()
                // A null provider only hides the progress dialog.
                state.provider?.let {
                    fragment.onProviderSelected(it)
                }
            }
        }
    }
}
