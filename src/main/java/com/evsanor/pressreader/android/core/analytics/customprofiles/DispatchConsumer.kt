/*
 * Bundles several callback interfaces in one class, and each method casts obj to the type it
 * expects. accept forwards to a plain callback for kinds 0 to 2 and otherwise updates an
 * ArticleItemView menu. onChoice passes the choice to a RequestManager.Request for kind 2 and
 * otherwise refreshes a ViewerFragment. onCancelled, dismiss and retryIfDialogMissing cast obj
 * without checking kind. A caller must pair each kind with the matching obj, or the cast throws.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import com.evsanor.pressreader.android.oem.Main
import content.ContentItem
import dialogs.AlertDialogs
import dialogs.DialogCallbacks
import items.ArticleItemView
import requests.RequestManager
import app.di5.ProgressFragment
import viewer.ViewAction
import viewer.ViewerFragment

internal class DispatchConsumer(
    private val kind: Int,
    private val obj: Any
) : mt.e_2<Any?>, DialogCallbacks.CancelListener, DialogCallbacks.ChoiceListener, AlertDialogs.DismissCallback,
    app.core.OrderHelper.DismissCallback {

    /**
     * The radio screen's issue order ended (kind 3, on a radio.ui.RadioFragment): the radio may
     * start reading the issue only when the order went through.
     */
    override fun dismiss(isSuc: Boolean) {
        val fragment = obj as radio.ui.RadioFragment
        fragment.viewModel.interactivePlayback.value = isSuc
    }
    override fun retryIfDialogMissing() {
        val main = obj as Main
        // The retry dialog is shown when there is no alert dialog or when the existing one is not
        // showing; if one is already showing, nothing happens.
        if (main.alertDialog?.apply { if (!isShowing) main.showRetryDialog() } == null) {
            main.showRetryDialog()
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val cb = obj as (Any?) -> Unit
                cb.invoke(t)
            }
            1 -> {
                val cb = obj as (Any?) -> Unit
                cb.invoke(t)
            }
            2 -> {
                val cb = obj as (Any?) -> Unit
                cb.invoke(t)
            }
            else -> {
                val itemView = obj as ArticleItemView
                val data = t as ContentItem?
                itemView.menu?.update()
            }
        }
    }

    override fun onCancelled() {
        val fragment = obj as ProgressFragment
        fragment.hideProgressDialog()
        // Cancelling closes the progress dialog before finishing with result 0 and false.
        fragment.finishWithResult(0, false)
    }

    override fun onChoice(shouldShowAgain: Boolean) {
        when (kind) {
            2 -> {
                val vm = obj as RequestManager.Request
                vm.callback.invoke(shouldShowAgain)
            }
            else -> {
                val fragment = obj as ViewerFragment
                if (shouldShowAgain) {
                    fragment.handleViewAction(ViewAction.Refresh)
                }
            }
        }
    }
}
