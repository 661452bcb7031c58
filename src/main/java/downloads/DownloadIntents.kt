package downloads

import android.app.PendingIntent
import android.content.Intent
import app.di4.PressReaderApp

/**
 * The intents that download notifications open.
 */
object DownloadIntents {

    /**
     * Opens the app where the user left it, as its launcher icon does. [requestCode] keeps the
     * intents of different notification kinds apart.
     */
    @JvmStatic
    fun createContentIntent(requestCode: Int): PendingIntent {
        val context = PressReaderApp.getInstance().getContext()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
