/*
 * Drives the library selection toolbar. bind subscribes to the model's selected-items subject, and
 * on each emission it shows the selection's count and on-disk size and tints and enables the
 * delete, lock and unlock icons. bind also hides the view and gives each toolbar button a click
 * listener that holds the model. The same subscriber is added to the disposables holder, and
 * onDetachedFromWindow calls d() on that holder after the superclass call.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.account2.ConfirmDialogClickListener
import app.account2.ModelClickListener
import app.account2.MultiClickListener
import app.analytics3.VoteDownHeaderClick
import app.analytics3.VoteUpHeaderClick
import app.autodownload.ConsumerPredicate
import app.library3.Issue
import app.mylibrary.MyLibraryViewModel
import app.publications.view.ToolbarClickListener
import app.storage.StreamUtils
import com.guardian.editions.R
import m3.b_2

class ToolbarActionsView(context: Context, attributeSet: AttributeSet?): FrameLayout(context, attributeSet) {

    init {
        // Inflating in init puts the toolbar's child views in place, so every findViewById in bind
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.mylibrary_toolbar, this)
    }

    /**
     * Holds the selection subscriber added in bind.
     */
    private val disposables = lt.a_2()

    fun bind(model: MyLibraryViewModel) {
        val selectedSubscriber = qt.k_2(ConsumerPredicate { selected ->
            val selectedItems = selected as Set<Issue>
            // Adds up the file lengths in each selected issue's local directory. An issue with no
            // directory, or one whose listing is null, adds 0. For example, files of 1000 and 500
            // bytes give 1500. Only direct children of the directory are listed.
            val totalStorageUsed = selectedItems.flatMap { it.localDirectory(true)?.listFiles()?.toList()?: listOf() }.map {
                it.length()
            }.sum()
            // An empty selection clears the label. Otherwise, three issues show "3 / " followed by
            // the formatted total.
            findViewById<TextView>(R.id.selection_size).text = if (selectedItems.isEmpty()) "" else
                "%d / %s".format(selectedItems.size, StreamUtils.formatSize(totalStorageUsed))

            // Delete and lock need an unprotected issue in the selection, unlock needs a protected one
            val unprotectingEnabled: Boolean = selectedItems.any { !it.isProtected }
            val protectingEnabled: Boolean = selectedItems.any { it.isProtected }

            val activeColor = b_2.d_2.a(context, R.color.colorOnSecondary)
            val inactiveColor = b_2.d_2.a(context, R.color.colorControlNormal)
            // Delete and lock share one tint and one enabled flag. If every selected issue is
            // protected, both are greyed out. An empty selection greys out all three icons.
            val unprotectColor = if (unprotectingEnabled) activeColor else inactiveColor
            findViewById<ImageView>(R.id.delete).setColorFilter(PorterDuffColorFilter(unprotectColor, PorterDuff.Mode.SRC_IN))
            findViewById<ImageView>(R.id.lock).setColorFilter(PorterDuffColorFilter(unprotectColor, PorterDuff.Mode.SRC_IN))
            findViewById<ImageView>(R.id.delete).isEnabled = unprotectingEnabled
            findViewById<ImageView>(R.id.lock).isEnabled = unprotectingEnabled

            val protectColor = if (protectingEnabled) activeColor else inactiveColor
            findViewById<ImageView>(R.id.unlock).setColorFilter(PorterDuffColorFilter(protectColor, PorterDuff.Mode.SRC_IN))
            findViewById<ImageView>(R.id.unlock).isEnabled = protectingEnabled

        }, ot.a_2.e, ot.a_2.c)
        model.selectedItemsSubject.d(selectedSubscriber)
        disposables.b(selectedSubscriber)

        // Each bind hides the toolbar, whatever the current selection is.
        visibility = GONE

        findViewById<View>(R.id.cancel_edit_mode).setOnClickListener(MultiClickListener(2, model))
        findViewById<View>(R.id.select_all).setOnClickListener(VoteUpHeaderClick(3, model))
        findViewById<View>(R.id.unselect_all).setOnClickListener(VoteDownHeaderClick(2, model))
        findViewById<View>(R.id.lock).setOnClickListener(ModelClickListener(2, model))
        findViewById<View>(R.id.unlock).setOnClickListener(ToolbarClickListener(model))
        // Unlike the other listeners, the delete listener also receives this view along with the
        // model.
        findViewById<View>(R.id.delete).setOnClickListener(ConfirmDialogClickListener(1, this, model))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.d()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}
