/*
 * Handles a dialog click by closing the dialog and opening the full-version install link from
 * string resources in a viewing activity.
 */
package app.core

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.guardian.editions.R
import xz.a_2

class InstallFullVersionListener(private val host: OrderHelper) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // Throws if the host has no activity; a finishing activity leaves the dialog open and
            // nothing happens.
            val activity = host.activity!!
            if (activity.isFinishing) return

            dialog.dismiss()
            val context = activity
            try {
                var i = Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(context.getString(R.string.install_fullversion_link)))

                // When no activity can handle the link, the intent is wrapped in a chooser
                // instead.
                if (i.resolveActivity(context.packageManager) == null) {
                    i = Intent.createChooser(i, context.getString(R.string.install_fullversion))
                }
                activity.startActivity(i)
            } catch (e: Throwable) {
                a_2.a.d(e)
            }

        }
    }
