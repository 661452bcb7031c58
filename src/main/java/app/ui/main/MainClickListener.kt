/*
 * Click handler with two actions chosen by type. Type 0 restarts the app: it finishes the Main
 * activity, launches a new Main in a new task and ends the process. Any other type treats target
 * as an AddCommentView and, when online, opens a dialog asking for a video URL; when offline it
 * shows a long toast instead.
 */
package app.ui.main

import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.comments.AddVideoClickListener
import app.comments.DialogCancelListener
import app.core.NetworkUtils
import app.di4.PressReaderApp
import app.homefeed2.MultiTask
import com.guardian.editions.R
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import kotlin.system.exitProcess

class MainClickListener(
    @JvmField val target: KeyEvent.Callback,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val activity = target as Main
                activity.finish()
                // startActivity must come before exitProcess, which ends the process at once, so
                // the new task is requested while the old process is still alive.
                val intent = Intent(activity, Main::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                exitProcess(0)
            }
            else -> {
                val commentView = target as AddCommentView
                if (!NetworkUtils.isOnline()) {
                    // The duration argument 1 equals Toast.LENGTH_LONG.
                    Toast.makeText(
                        commentView.getContext(),
                        PressReaderApp.getInstance().context.getString(R.string.error_problem_internet_connection),
                        1
                    ).show()
                } else {
                    val context = commentView.getContext()
                    // MultiTask with code 5 and the comment view becomes the callback handed to
                    // AddVideoClickListener together with the URL field.
                    val callback = MultiTask(5, commentView)
                    val builder = AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                    val title = PressReaderApp.getInstance().context.getResources().getString(R.string.add_video)
                    builder.setTitle(title)
                    // This layout-resource view is replaced by the inflated view set below; the
                    // second setView is needed so urlInput comes from the same view the dialog
                    // shows.
                    builder.setView(R.layout.article_comments_add_video_url)
                    val dialogView = LayoutInflater.from(context)
                        .inflate(R.layout.article_comments_add_video_url, null, false)
                    builder.setView(dialogView)
                    val urlInput = dialogView.findViewById<EditText>(R.id.comments_video_url)
                    // The EditText itself is passed rather than its text, so the URL is read when
                    // OK is pressed, not when the dialog opens.
                    builder.setPositiveButton(android.R.string.ok, AddVideoClickListener(callback, urlInput))
                    builder.setNegativeButton(android.R.string.cancel, DialogCancelListener(0))
                    builder.show()
                }
            }
        }
    }
}
