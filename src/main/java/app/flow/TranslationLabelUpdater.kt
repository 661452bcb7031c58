/*
 * Runnable that shows the fragment's translation disclaimer and labels it with the target
 * language's name. A visible bottom bar lifts it.
 */
package app.flow

import android.view.View
import android.widget.TextView
import app.di4.PressReaderApp
import app.resources.TranslationLanguages
import com.guardian.editions.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import java.util.Locale
import utils.DeviceUtils

class TranslationLabelUpdater(
        private val fragment: FlowFragment,
        private val translation: TranslationLanguages.Language)
    : Runnable {

    override fun run() = with(fragment) {
        translationDisclaimer.visibility = View.VISIBLE
        val label: TextView = requireView().findViewById(R.id.tv_translated_into)
        // The code becomes a Locale named in the default locale, e.g. "fr" under English gives
        // "French".
        label.text = PressReaderApp.getInstance().appContext.getString(
                R.string.translated_into, Locale(translation.code).getDisplayLanguage(Locale.getDefault()))

        // With a visible bar the disclaimer rises by bar height less 4 dp: a 150 px bar at 3x
        // density gives -138.
        if (bottomBar.visibility == View.VISIBLE) {
            translationDisclaimer.translationY =  -((bottomBar.height - DeviceUtils.dpToPx(4))).toFloat()
            bottomBar.translationY = 0f
        }
    }

}
