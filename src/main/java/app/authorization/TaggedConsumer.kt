/*
 * Acts on each accepted value according to the tag. Tags 0 to 3 call the target as a one-argument
 * function with the value. Any other tag treats the target as a GiftViewHolder and the value as an
 * error to report.
 */
package app.authorization

import app.di4.PressReaderApp
import app.galsalix.GiftViewHolder
import com.guardian.editions.R
import navigation.NavigatorHelper

internal class TaggedConsumer(private val tag: Int, private val target: Any) :
    mt.e_2<Any?> {
    override fun accept(value: Any?) {
        when (tag) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val l = target as ((Any?) -> Any?)
                l(value)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val l = target as ((Any?) -> Any?)
                l(value)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val l = target as ((Any?) -> Any?)
                l(value)
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val l = target as ((Any?) -> Any?)
                l(value)
            }

            else -> with(target as GiftViewHolder) {
                // Any tag other than 0 to 3 needs a Throwable value. The progress dialog is
                // dismissed before the alert, whether or not an activity is found.
                val error = value as Throwable
                dismissProgressDialog()
                // With no activity behind the item view's context, no alert is shown.
                NavigatorHelper.Companion.activityFrom(itemView.context)?.run {
                    // A null message gives an empty body under the error title.
                    val message = error.message ?: ""
                    val alertHelper = PressReaderApp.getInstance().alertHelper
                    val title = PressReaderApp.getInstance().appContext
                        .getString(R.string.error_dialog_title)
                    alertHelper.createDefaultAlertDialog(
                        this,
                        title,
                        message
                    ).show()
                }
            }
        }
    }
}
