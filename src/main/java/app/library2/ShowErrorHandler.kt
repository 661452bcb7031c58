/*
 * Passes the received value to BookOpener.openError as a Throwable; a null or non-Throwable value
 * fails the cast.
 */
package app.library2

import android.app.Activity
import com.evsanor.pressreader.android.core.RouterFragment

class ShowErrorHandler(
    private val controller: BookOpener,
    private val activity: Activity,
    private val router: RouterFragment
) : (Any?) -> Unit {
    override fun invoke(o: Any?) =
        BookOpener.openError(activity, router, o as Throwable)
}
