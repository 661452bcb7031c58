/*
 * Boolean callback that shows or hides the owning fragment's progress dialog.
 */
package app.layout

class ProgressDialogToggle(
    private val owner: OemOrderFragment
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show) owner.showProgressDialog(null) else owner.hideProgressDialog()
    }
}
