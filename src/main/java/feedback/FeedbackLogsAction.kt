package feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.core.StorageUtils
import app.logging.LogFileFilter
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * "Yes" on the feedback prompt: reads the app's log files off the main thread and opens a feedback
 * message with them. The read is tied to disposables when given.
 */
class FeedbackLogsAction(
    private val context: Context,
    private val disposables: DisposableContainer?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val read = Single.fromCallable { readLogs(context) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logs -> sendFeedback(context, logs) }, { e ->
                xz.a_2.a.d(e)
                sendFeedback(context, null)
            })
        disposables?.add(read)
    }

    companion object {
        /** Only the end of the logs goes into the message, where the latest problem is. */
        private const val MAX_LOG_CHARS = 64 * 1024

        /** The log files FileLogTree writes, oldest generation first. */
        private fun readLogs(context: Context): String {
            val dir = File(StorageUtils.getInternalDir(context), "logs")
            val files = dir.listFiles(LogFileFilter())?.sortedByDescending { it.name }.orEmpty()
            val text = files.joinToString("\n") { it.readText() }
            return if (text.length > MAX_LOG_CHARS) text.substring(text.length - MAX_LOG_CHARS) else text
        }

        /** Lets the user pick a mail app for the feedback; logs go into the message body. */
        @JvmStatic
        fun sendFeedback(context: Context, logs: String?) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.more_send_us_feedback))
                if (!logs.isNullOrEmpty()) putExtra(Intent.EXTRA_TEXT, logs)
            }
            val chooser = Intent.createChooser(intent, context.getString(R.string.more_send_us_feedback))
            if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                xz.a_2.a.d(e)
            }
        }
    }
}
