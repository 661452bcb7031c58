/*
 * Click handler whose type picks the action: 0 reloads the campaign issue, 1 opens publication
 * editing, 2 shows a translation popup above an ArticleDetailsView's badge, and any other type
 * shows a translation disclaimer. Each branch casts the target, so a mismatched target throws
 * ClassCastException.
 */
package app.callbacks

import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.details.PublicationsHubFragment
import app.reachability.TranslatedPopup
import app.analytics.AnalyticsEventListener
import app.resources.TranslationLanguages
import app.utils.DeviceUtils
import app.ui.DialogThemeContext
import app.article.actions2.ReadingSource
import app.reachability.DisplayMode
import app.translation.TranslationDisclaimerFragment
import com.guardian.editions.R
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsActions
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView
import java.util.Locale

class ViewClickListener(val type: Int, val target: Any) : View.OnClickListener {
	override fun onClick(v: View) {
		when(type) {
			0 -> (target as GiftedIssueCampaignFragment).loadCampaignIssue()
			1 -> {
				val fragment = target as PublicationsHubFragment
				val bundle = Bundle()
				bundle.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
				// The hub fragment is set as the custom target controller on whatever navigateTo
				// returns.
				fragment.pageController.navigateTo(fragment.dialogRouter, bundle, 41001).setCustomTargetController(fragment)
			}
			2 -> {
				val badge = target as ArticleDetailsView
				// When translation is disabled in the config, the click does nothing.
				if (badge.config.features.translationEnabled) {
					val context = DialogThemeContext(badge.context, R.style.Theme_Pressreader_Base_DayNight)
					val popup = TranslatedPopup(context)
					// The language code also builds a Locale whose display name labels the
					// language; for example, "fr" gives "French" when the default locale is
					// English.
					val language = TranslationLanguages.Language(badge.state.languageCode, Locale(badge.state.languageCode).displayName, null)
					val translationBadge = badge.translationBadge
					// This flag is true in auto-translation mode or when reading comes from the
					// text view.
					popup.show(language, badge.translation, DisplayMode.ARTICLE_DETAILS, AnalyticsEventListener.DownloadFlowType.DOWNLOADED_ARTICLE, translationBadge.mode == TranslationBadgeView.Mode.AUTO_TRANSLATION || badge.readingSource == ReadingSource.TextView, ArticleDetailsActions(badge))
					translationBadge.getLocationOnScreen(IntArray(2))
					val separator:Int = 144
					// The popup is placed bottom-centre in the badge's window, with a 144 dp
					// offset converted to pixels.
					popup.showAtLocation(translationBadge, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, DeviceUtils.dpToPx(separator))
				}
			}
			else -> {
				val fragment = target as TranslationDisclaimerFragment
				val title = fragment.getString(R.string.translation_disclaimer_title)
				val message = fragment.getString(R.string.translation_disclaimer)
				fragment.showAlertDialog(title, message)
			}
		}
	}
}
