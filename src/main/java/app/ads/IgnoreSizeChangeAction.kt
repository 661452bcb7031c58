/*
 * A shared width and height callback that discards both values.
 */
package app.ads

object IgnoreSizeChangeAction: (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        //do nothing
    }

}
