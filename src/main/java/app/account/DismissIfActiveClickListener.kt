/*
 * Dismisses the dialog on click unless the owning fragment is already finishing.
 */
package app.account

import android.content.DialogInterface

class DismissIfActiveClickListener(val owner: AccountFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        if (!owner.isFinishing) {
            di.dismiss()
        }
    }

}
