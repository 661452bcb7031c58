/*
 * Creates the app's alert dialogs, progress dialogs and notifications. Every alert goes through
 * createAlertDialog, which will not build a real dialog for an activity that is finishing; in that
 * case it records a diagnostic exception and returns a NoShowDialog. buildNotification assembles a
 * tappable big-text notification. showNotification and cancelNotification share the id 11044, so
 * cancel removes what show posted.
 */
package app.core

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import app.di4.PressReaderApp
import app.logging.Logger
import app.navigation.NavigatorHelper
import com.guardian.editions.R
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem

object AlertHelper {
    fun createAlertDialog(theme: Int, context: Context, title: String, message: String): AlertDialog {
        // When no activity is resolved from the context, the finishing check is skipped and a
        // normal dialog is built.
        val activity = NavigatorHelper.getActivity(context)
        if (activity != null && activity.isFinishing) {
            val error = StringBuilder().apply {
                // A failure while reading the stack is logged and leaves the trace text empty
                // rather than aborting the report.
                val stackTrace = try {
                    Thread.currentThread().stackTrace
                } catch (e: Exception) {
                    Logger.record(e)
                    null
                }
                // Frames are joined with no separator, each written as class, method and line
                // number.
                stackTrace?.forEach { stackTraceElement ->
                    this.append("" + stackTraceElement.className + " Method " + stackTraceElement.methodName + " Line=" + stackTraceElement.lineNumber)
                }
            }.toString()
            // The message holds title, message, context and call stack so the report shows which
            // alert was attempted.
            val exception = RuntimeException("Trying to show alert withing closed activity. $title $message $context Stack: $error")
            Logger.record(exception)
            // The same exception is recorded by Logger and by the app's pushService.
            PressReaderApp.getInstance().pushService.record(exception)
            // Callers always get an AlertDialog object back, never null, so they need no null
            // check.
            return NoShowDialog(context, 0)
        } else {
            // A theme of -1 selects the builder's default-theme constructor; any other value is
            // passed through as a style resource id.
            var builder = if (theme == -1) AlertDialog.Builder(context) else AlertDialog.Builder(context, theme)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.btn_ok, DismissClickListener())
            return builder.create()
        }
    }

    /**
     * Both static wrappers fix the theme to -1, the default.
     */
    @JvmStatic
    fun createDefaultAlertDialog(context: Context, title: String, message: String): AlertDialog =
            createAlertDialog(-1, context, title, message)

    /** An alert with the default theme; a null title or message is left out. */
    @JvmStatic
    fun createAlert(context: Context, title: String?, message: String?): AlertDialog =
            createAlertDialog(-1, context, title ?: "", message ?: "")

    /**
     * Passes no uri or library item, so the tap intent carries no data and its request code is 0.
     */
    fun showNotification(context: Context, title: String, text: String) {
        val notificationBuilder = buildNotification(context, null, null, title, text, "com.evsanor.pressreader.android.channel")
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(11044, notificationBuilder.build())
    }

    /**
     * Returns the builder unbuilt so the caller chooses the id to post it under. The tap intent
     * comes from connectivityMonitor.createIntent and opens with ACTION_VIEW on the given uri.
     */
    fun buildNotification(context: Context, uri: Uri?, myLibrary: DeepLinkItem.MyLibrary?, title: String?, text: String, channelId: String): NotificationCompat.Builder {
        val intent = PressReaderApp.getInstance().connectivityMonitor.createIntent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.data = uri
        intent.action = Intent.ACTION_VIEW

        // Only an https uri whose authority is one of the two listed hosts gets the branch extras;
        // a null scheme or authority fails the check.
        if (uri != null && uri.scheme != null && uri.authority != null && uri.scheme == "https" &&
                (uri.authority == "link.example" ||
                        uri.authority == "alt-link.example")) {
            intent.putExtra("branch", uri)
            intent.putExtra("branch_force_new_session", true)
        }
        if (myLibrary != null) {
            intent.putExtra("openDeeplink", myLibrary)
        }
        // Android ignores extras when matching PendingIntents, so the request code mixes in both
        // hashes to keep different targets apart. For example, no uri plus a library item hashing
        // to 42 gives code 42. The sum wraps on Int overflow.
        val pendingCode = (uri?.hashCode() ?: 0).let {
            if (myLibrary != null) {
                it + myLibrary.hashCode()
            } else {
                it
            }
        }
        // FLAG_ONE_SHOT lets the intent fire once; FLAG_IMMUTABLE stops the receiver from changing
        // it.
        val contentIntent = PendingIntent.getActivity(context, pendingCode, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context.applicationContext, channelId)
        val bigStyle = NotificationCompat.BigTextStyle()
        bigStyle.setBuilder(builder)
        bigStyle.bigText(text)
        bigStyle.setBigContentTitle(title)

        val color = context.resources.let { ResourcesCompat.getColor(it, R.color.pressreader_main_green, null) }

        builder.setContentTitle(title)
        builder.setSmallIcon(R.drawable.ic_stat_notif)
        builder.setColor(color)
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true)
        builder.setContentText(text)
        builder.setStyle(bigStyle)
        builder.setContentIntent(contentIntent)
        return builder
    }

    fun cancelNotification(context: Context) {
        // Get an instance of the NotificationManager service
        val notifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifyMgr.cancel(11044)
    }

    /**
     * On success the dialog is already showing when returned. On any throwable the error is logged
     * and a SafeProgressDialog on the raw context is returned, without the message or listener
     * applied.
     */
    fun createProgressDialog(context: Context, message: CharSequence?, indeterminate: Boolean, listener: DialogInterface.OnCancelListener? = null): ProgressDialog {
        return try {
            ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert).run {
                ThemedProgressDialog(this).apply {
                    setTitle("")
                    setMessage(message)
                    isIndeterminate = indeterminate
                    // Being cancelable lets a back press cancel the dialog, which is what invokes
                    // the optional listener.
                    setCancelable(true)
                    setOnCancelListener(listener)
                    show()
                }
            }
        } catch (e: Throwable) {
            Logger.record(e)
            SafeProgressDialog(context)
        }
    }
}
