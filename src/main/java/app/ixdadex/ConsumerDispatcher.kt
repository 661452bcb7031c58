/*
 * Dispatches an accepted value by type code. Codes 0 to 4 all call ref as a one-argument function.
 * Any other code shows the value as a Throwable error on an EditBookmarkDialog.
 */
package app.ixdadex

import app.actions.EditBookmarkDialog

class ConsumerDispatcher(val type: Int, val ref: Any?): mt.e_2<Any?>  {


    override fun accept(it: Any?) {
        when (type) {
            0 -> { (ref as (Any?) -> Unit)(it) }
            1 -> { (ref as (Any?) -> Unit)(it) }
            2 -> { (ref as (Any?) -> Unit)(it) }
            3 -> { (ref as (Any?) -> Unit)(it) }
            4 -> { (ref as (Any?) -> Unit)(it) }
            else -> { (ref as EditBookmarkDialog).showError(it as Throwable) }
        }
    }
}
