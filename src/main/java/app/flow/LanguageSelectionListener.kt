/*
 * Handles a language picked in the action dialog by translating the fragment on top of the router.
 * An article in a FlowFragment is reopened in that language, sometimes after an offer dialog; any
 * other TranslationAware fragment translates in place. The original language sits in a
 * Ref.ObjectRef, so its element is read when the selection happens, not when the listener is
 * built.
 */
package app.flow

import app.actions.ActionDialog
import app.article.Article
import app.article.actions2.FlowType
import app.article.actions2.TranslationAware
import app.reachability.DisplayMode
import app.resources.TranslationLanguages
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.flow.base.FlowFragment
import kotlin.jvm.internal.Ref
import brivatia.BaseFragment2

class LanguageSelectionListener(
        private val router: FlowRouterFragment,
        private val source: Article?,
        private val original: Ref.ObjectRef<TranslationLanguages.Language?>)
    : ActionDialog.ActionDialogListener {

    override fun onLanguageSelected(language: TranslationLanguages.Language) = with(router) {
        // Falls back to the main activity's router when this router has no top fragment; if
        // neither has one, or it is not TranslationAware, nothing happens.
        val fragment: BaseFragment2? = topBaseFragment ?: (activityAsMain?.routerFragment)?.topBaseFragment

        if (fragment is TranslationAware) {
            val autoTranslation = viewModel.viewState.autoTranslation

            // A null source or a non-flow fragment goes to the in-place branch instead.
            if (source != null && fragment is FlowFragment) {
                // In text view mode the offer dialog gets a DeferredLanguageChange, so the article
                // reopens only through that runnable; with a null original language, neither
                // dialog nor reopen happens.
                if (flowMode == FlowType.TextView
                        && autoTranslation.shouldOfferTranslation(
                            original.element, language, DisplayMode.TEXT_VIEW)) {
                    original.element?.run {
                        showArticleDialog(this, language, DeferredLanguageChange(router, source, language))
                    }
                } else {
                    openArticle(null, source, language, flowMode)
                }
            } else {
                // The fragment is translated before any offer dialog, and that dialog gets no
                // follow-up action.
                fragment.translateTo(language)
                if (flowMode == FlowType.TextView
                        && autoTranslation.shouldOfferTranslation(
                            original.element, language, DisplayMode.ARTICLE_DETAILS)) {
                    original.element?.run { showArticleDialog(this, language, null) }
                }
            }
        }
    }

}
