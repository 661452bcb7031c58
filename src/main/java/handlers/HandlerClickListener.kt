package handlers

import android.os.Handler
import android.view.View
import model.Comment

/**
 * A click on a comment's action that the comments thread handles through its [handler]: action 1
 * opens a reply to [comment], any other action opens the comment for editing.
 */
class HandlerClickListener(
    private val action: Int,
    private val handler: Handler,
    private val comment: Comment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val what = if (action == ACTION_REPLY) MSG_REPLY else MSG_EDIT
        handler.sendMessage(handler.obtainMessage(what, comment))
    }

    companion object {
        const val ACTION_REPLY = 1
        const val MSG_EDIT = 100003
        const val MSG_REPLY = 100004
    }
}
