/*
 * A focusable popup that tells the user which language the content was translated into and lets
 * them switch automatic translation on or off for that source and target. The constructor inflates
 * the layout, sizes the window to fit the screen and caches its views. show then fills in the
 * texts and sets the switch state from the same settings the controller reads. It also attaches
 * the click and switch listeners, replacing those from the previous call, so one popup can be
 * reused for another language pair.
 */
package app.reachability

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.analytics.AnalyticsEventListener
import app.device.DeviceUtils
import app.di4.PressReaderApp
import app.resources.TranslationLanguages.Language
import app.text.TextStyler
import app.theme.DialogThemeContext
import app.extensions.LayoutInflaters
import com.guardian.editions.R

class TranslatedPopup(context: DialogThemeContext) : PopupWindow(context) {


    val container: View
    val languageText: AppCompatTextView
    val autoTranslateContainer: View
    val fromToText: AppCompatTextView
    val autoTranslateSwitch: SwitchCompat
    val disclaimerText: View

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_translated, null)
        // The content view must be set before the findViewById calls below, because they search
        // it.
        setContentView(view)

        // Each dimension is capped at the screen size, so a 400-pixel width on a 360-pixel-wide
        // screen becomes 360.
        val width = context.getResources().getDimension(R.dimen.translated_popup_width).toInt()
        val tallflatwide = DeviceUtils.getScreenSize(context)
        val maxWidth = tallflatwide.x
        val isFlat = (width > maxWidth)
        setWidth(if (isFlat) maxWidth else width);
        val height = context.getResources().getDimension(R.dimen.translated_popup_height).toInt()
        val maxHeight = tallflatwide.y
        setHeight(if (height > maxHeight) maxHeight else height);
        isFocusable = true;
        // A fully transparent ColorDrawable leaves only the inflated layout visible.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        container = contentView.findViewById<View>(R.id.translated_into_container)
        languageText = contentView.findViewById<AppCompatTextView>(R.id.translated_into_language_text_view)
        autoTranslateContainer = contentView.findViewById<View>(R.id.auto_translate_container)
        fromToText = contentView.findViewById<AppCompatTextView>(R.id.auto_translate_from_to_text_view)
        autoTranslateSwitch = contentView.findViewById<SwitchCompat>(R.id.auto_translate_switch)
        disclaimerText = contentView.findViewById<View>(R.id.disclaimer_text_view)

    }

    fun show(source: Language, translation: Language?, type: DisplayMode, flowType: AnalyticsEventListener.DownloadFlowType, showAutoTranslation: Boolean, listener: TranslatedPopupListener) {
        val translationManager = PressReaderApp.getInstance().remoteConfig.autoTranslationController;
        // The auto-translate row appears only when some display mode is enabled and the caller
        // asks for it.
        if (translationManager.hasAnyEnabledType() && showAutoTranslation) {
            autoTranslateContainer.visibility = View.VISIBLE
        } else {
            autoTranslateContainer.visibility = View.GONE
        }
        languageText.setText(translation?.displayName)
        fromToText.setText(TextStyler.applyColor(
                contentView.context,
                contentView.context.getString(R.string.translated_popup_auto_translate_from_to, source.displayName, translation?.displayName),
                R.color.colorOnSecondary
        ))
        var isAutoTranslationEnabled = false
        // The switch starts on only when the global setting is on, this mode is enabled and the
        // exact source-to-target pair is saved.
        if (translationManager.userSettings.preferences.getBoolean("auto_translation_in_settings", true)) {
            if (translationManager.enabledByType[type] == true) {
                if (translationManager
                        .userSettings.autoTranslationLanguagePair.any {
                            (it.from == source.name2ISO && it.to == translation?.name2ISO)
                        }) {
                    isAutoTranslationEnabled = true
                }
            }
        }

        // The previous listener is cleared and the state is set before this call attaches a new
        // change listener.
        autoTranslateSwitch.setOnCheckedChangeListener(null)
        autoTranslateSwitch.setChecked(isAutoTranslationEnabled)
        container.setOnClickListener(PopupFeedbackClickListener(0, listener, this))
        if (translation != null) {
            // The listener is attached only after setChecked, so restoring the state adds or
            // removes no pair. When there is no translation, the switch is disabled and gets no
            // listener.
            autoTranslateSwitch.setOnCheckedChangeListener(AutoTranslationSwitchListener(this, source, translation, type, flowType, listener))
        } else {
            LayoutInflaters.disable(autoTranslateSwitch)
        }

        disclaimerText.setOnClickListener(PopupDisclaimerClickListener(0, this))
    }

    interface TranslatedPopupListener {
        fun onTranslationChanged()
        fun onSettingsClicked()
    }
}
