/*
 * Handles the back-confirmation dialog's button by dismissing the dialog, then either sliding the
 * owner's view flipper back one page or finishing the owner.
 */
package app.authorization

import android.content.DialogInterface
import android.widget.ViewAnimator
import com.guardian.editions.R
import databinding.AuthorizationSocialBinding

internal class BackDialogClickListener(private val owner: AuthorizationFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // When not submitting, the previous page slides in from the right; during a submission the
        // owner finishes instead.
        if (!owner.viewModel.isSubmitting) {
            val binding: AuthorizationSocialBinding = owner.binding
            val activity = owner.activity
            val animator: ViewAnimator = binding.viewFlipper
            animator.setInAnimation(activity, R.anim.slide_right_in)
            animator.setOutAnimation(owner.activity, R.anim.slide_right_out)
            animator.showPrevious()
        } else {
            owner.finish()
        }
    }
}
