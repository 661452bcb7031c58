/*
 * Reacts to the popup's auto-translate switch. Switching on saves the source-to-target pair,
 * unless canAddLanguagePair reports the limit reached; in that case it shows AutoTranslatePrompt
 * instead and turns the switch back. Switching off records analytics and removes that exact pair.
 */
package app.reachability

import android.widget.CompoundButton
import app.analytics.AnalyticsEventListener
import app.di4.PressReaderApp
import app.resources.TranslationLanguages.Language
import autotranslate.AutoTranslatePrompt

class AutoTranslationSwitchListener(val popup: TranslatedPopup, val source: Language, val target: Language, val type: DisplayMode, val flowType: AnalyticsEventListener.DownloadFlowType, val listener: TranslatedPopup.TranslatedPopupListener) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, on: Boolean) {
        if (on && PressReaderApp.getInstance().remoteConfig.autoTranslationController.canAddLanguagePair(source)) {
            // Pair limit reached: ask the user before switching on
            val prompt = AutoTranslatePrompt()
            val view = popup.contentView
            val content = AutoTranslatePrompt.Content(source, target)
            // The prompt's flow type comes from the display mode, not from the flowType field.
            val downloadFlowType = when (type) {
                DisplayMode.ARTICLE_DETAILS -> AnalyticsEventListener.DownloadFlowType.DOWNLOADED_ARTICLE
                DisplayMode.TEXT_VIEW -> AnalyticsEventListener.DownloadFlowType.DOWNLOADED_ISSUE
            }
            val context = view.context
            prompt.show(context,content, downloadFlowType, object : AutoTranslatePrompt.Listener {
                override fun onPositive() {
                }

                override fun onNegative() {
                    // Declining refreshes the caller's translation state and closes the popup.
                    listener.onTranslationChanged()
                    popup.dismiss()
                }

            })
            // Turning the switch back fires this same listener with on set to false, which runs
            // the off branch and removes any pair for this source and target.
            popup.autoTranslateSwitch.isChecked = !on

        } else {
            val config = PressReaderApp.getInstance().remoteConfig
            val translationManager = config.autoTranslationController
            val analytics = PressReaderApp.getInstance().analyticsManager
            if (on) {
                // replaceLanguagePair first drops every pair from the same source, so a source
                // keeps a single target.
                translationManager.replaceLanguagePair(source, target)
            } else {
                analytics.trackAutoTranslationDisabled(target.name2ISO, source.name2ISO, flowType)
                val lotta = LanguagePair(source.name2ISO, target.name2ISO)
                translationManager.userSettings.removeAutoTranslationLanguagePair(lotta);
            }
        }
    }

}
