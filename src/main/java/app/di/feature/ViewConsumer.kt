/*
 * Dispatches an accepted value by kind. Kind 0 calls target as a function, kind 1 sets t as
 * ProfileFollowers on a MutableLiveData, and any other kind shows the error's message in a long
 * toast on the comments view's context.
 */
package app.di.feature

import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.events.ProfileFollowers
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

class ViewConsumer(val kind: Int, val target: Any) : mt.e_2<Any?> {
    override fun accept(t: Any?): Unit = when(kind) {
        0 -> (target as (Any?) -> Unit).invoke(t)
        // setValue is LiveData's main-thread setter, so this kind must be accepted on the main
        // thread.
        1 -> (target as MutableLiveData<ProfileFollowers>).setValue(t as ProfileFollowers)
        else -> {
            val view: View = target as BaseCommentsThreadView
            val error: Throwable = t as Throwable
            val u = BaseCommentsThreadView.defaultStyle
            Toast.makeText(view.context, error.message, Toast.LENGTH_LONG).show()
        }
    }
}
