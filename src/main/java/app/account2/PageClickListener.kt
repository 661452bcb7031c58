/*
 * Handles a click in one of two ways. It either opens the local store from a FlowViewModel for the
 * account's service, or shows a TranslatedPopup of translation languages for a
 * RalraRoTextFragment, placed at the bottom centre of the fragment's window.
 */
package app.account2

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsEventListener
import app.reachability.DisplayMode
import app.reachability.TranslatedPopup
import app.reader.toolbar.RalraRoTextFragment
import app.resources.TranslationLanguages
import app.theme.DialogThemeContext
import app.util.DeviceUtils
import brivatia.BaseFragment2
import com.guardian.editions.R

class PageClickListener(private val c: BaseFragment2, private val d: Any, private val b: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        // The third constructor argument picks the branch. 0 casts the fragment and value to
        // FlowViewModel and AccountState, anything else to RalraRoTextFragment and Language.
        when(b) {
            0 -> {
                val q = c as FlowViewModel
                val c = d as AccountState
                q.openLocalStore(c)
            }
            else -> {
                val fragment = c as RalraRoTextFragment
                val language = d as TranslationLanguages.Language
                val popup = TranslatedPopup(DialogThemeContext(fragment.context, R.style.Theme_Pressreader))
                // Shows the issue language and [language] for the text view of a downloaded issue.
                popup.show(
                    fragment.flowState.getTranslationLanguage(),
                    language,
                    DisplayMode.TEXT_VIEW,
                    AnalyticsEventListener.DownloadFlowType.DOWNLOADED_ISSUE,
                    true,
                    RalraRoTextFragment.ToolsListener(fragment)
                )
                // The badge view supplies the window for the popup, which sits at bottom centre,
                // lifted by 144 dp converted to pixels.
                val value: View = fragment.translationBadgeView
                value.getLocationOnScreen(IntArray(2))
                // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                popup.showAtLocation(value, 81, 0, DeviceUtils.dpToPx(144))
            }
        }
    }

    /**
     * Runs as an extension on the FlowViewModel, so isFinishing, pageController and dialogRouter
     * all come from that fragment; if it is finishing, nothing opens.
     */
    private fun BaseFragment2.openLocalStore(
        c: AccountState
    ) {
        if (isFinishing) return
        val bundle = Bundle()
        val serviceRef = c.service
        // SERVER_URL is added only for a non-null service whose isCustom is true; a null service
        // still opens the store without it.
        if (serviceRef?.isCustom == true) {
            bundle.putString("SERVER_URL", serviceRef.baseUrl)
        }
        // toLocalStore is always true here, and the bundle reaches openStore together with the
        // dialog router.
        bundle.putBoolean("toLocalStore", true)
        pageController.openStore(dialogRouter, bundle, -1)
    }
}
