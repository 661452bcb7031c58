/*
 * Dismisses the given push notifications request fragment on any click.
 */
package app.authorization

import android.view.View

class DismissClickListener(private val fragment: PushNotificationsRequestFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismiss()
    }
}
