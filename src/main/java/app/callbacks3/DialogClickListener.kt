/*
 * Routes one dialog click by kind: kind 0 forwards it to a HomeFragment, and any other kind clears
 * a SettingsFragment's stored settings data. In both cases the dialog is dismissed afterwards.
 */
package app.callbacks3

import android.content.DialogInterface
import app.home.HomeFragment
import settings.SettingsFragment

class DialogClickListener(val kind:Int, val target:Any):
    DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind) {
            0 ->{
                val hf = target as HomeFragment
                hf.handleDialogClick()
                dialog!!.dismiss()
            }
            else -> {
                val fragment = target as SettingsFragment
                fragment.settingsStorageHelper.clearData()
                dialog!!.dismiss()
            }
        }
    }
}
