package app.account2

import android.os.Bundle
import android.view.View
import app.issue.IssueContext
import app.languages.Translations
import app.reader.toolbar.RalraRoTextFragment
import app.translation.TranslationPopup
import app.translation.ViewMode
import app.util.DeviceUtils
import brivatia.BaseFragment2
import com.guardian.editions.R
import theme.ThemedContext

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
                val language = d as Translations.Language
                // The themed wrapper gives the popup the app theme, whatever the fragment
                // context's theme.
                val popup = TranslationPopup(ThemedContext(fragment.context, R.style.Theme_Pressreader))
                // Binds the fragment's current article in text view as a downloaded issue.
                popup.bind(
                    fragment.requireViewModel().currentArticle(),
                    language,
                    ViewMode.TEXT_VIEW,
                    IssueContext.Origin.DOWNLOADED_ISSUE,
                    true,
                    RalraRoTextFragment.TranslationCallback(fragment)
                )
                val value: View = fragment.translationBadgeView
                value.getLocationOnScreen(IntArray(2))
                // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                popup.showAtLocation(value, 81, 0, DeviceUtils.dpToPx(144))
            }
        }
    }

    private fun BaseFragment2.openLocalStore(
        c: AccountState
    ) {
        // Returns once finishing, so no store opens over a closing screen.
        if (isFinishing) return
        val bundle = Bundle()
        val serviceRef = c.service
        // The server URL goes in only for custom servers; otherwise the key is absent.
        if (serviceRef.isCustomServer) {
            bundle.putString("SERVER_URL", serviceRef.serverUrl)
        }
        bundle.putBoolean("toLocalStore", true)
        pageController.openStore(dialogRouter, bundle, -1)
    }
}
