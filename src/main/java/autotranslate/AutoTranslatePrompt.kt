package autotranslate

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsEventListener
import app.di4.PressReaderApp
import app.resources.TranslationLanguages.Language
import com.guardian.editions.R
import prompts.CommentsPrompt

/**
 * Asks whether articles in [Content.source] should from now on be translated to
 * [Content.target] automatically. Accepting stores the language pair (replacing one already kept
 * for the source) and tells the listener; declining only tells the listener.
 */
class AutoTranslatePrompt {

    /**
     * The reading flow the prompt was opened from; set by [show].
     */
    var flowType: AnalyticsEventListener.DownloadFlowType? = null
        private set

    class Content(val source: Language?, val target: Language?)

    interface Listener {
        fun onPositive()

        fun onNegative()
    }

    fun show(
        context: Context,
        content: Content,
        flowType: AnalyticsEventListener.DownloadFlowType,
        listener: Listener
    ) {
        this.flowType = flowType
        val source = content.source
        val target = content.target
        val message = context.getString(
            R.string.translated_popup_auto_translate_from_to,
            source?.displayName ?: "",
            target?.displayName ?: ""
        )
        AlertDialog.Builder(context)
            .setTitle(R.string.pref_auto_translate_title)
            .setMessage(message)
            .setPositiveButton(R.string.btn_yes) { _, _ ->
                if (source != null && target != null) {
                    PressReaderApp.getInstance().remoteConfig.autoTranslationController
                        .replaceLanguagePair(source, target)
                }
                listener.onPositive()
            }
            .setNegativeButton(R.string.btn_no) { _, _ -> listener.onNegative() }
            .setCancelable(false)
            .show()
    }

    /**
     * The same prompt for a caller that listens as a [CommentsPrompt.Listener]: accepting confirms,
     * declining dismisses.
     */
    fun show(
        context: Context,
        content: Content,
        flowType: AnalyticsEventListener.DownloadFlowType,
        listener: CommentsPrompt.Listener
    ) {
        show(context, content, flowType, object : Listener {
            override fun onPositive() = listener.onConfirmed()

            override fun onNegative() = listener.onDismissed()
        })
    }
}
