package app.tips

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.di4.PressReaderApp
import com.google.android.gms.internal.play_billing.d1_2

/**
 * Shows a screen's pending tips in a full-screen dialog over the activity. The tips are the
 * [tipKeys] that the user has not hidden yet; a tap anywhere closes them.
 */
abstract class DialogHolder(val activity: FragmentActivity, val container: View) {

    val dialog: Dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)

    /**
     * Posted by [showDelayed]; hosts remove it when their view goes away.
     */
    val showRunnable = Runnable { show() }

    /**
     * The keys of the tips this screen can show.
     */
    open val tipKeys: Array<String>
        get() = emptyArray()

    init {
        (container.parent as? ViewGroup)?.removeView(container)
        dialog.setContentView(container)
        container.setOnClickListener { dialog.dismiss() }
    }

    abstract fun showTips(dialog: View, tips: ArrayList<String>)

    abstract fun markTipsSeen(tips: ArrayList<String>)

    fun showDelayed(delayMillis: Long) {
        d1_2.a()
        d1_2.a.removeCallbacks(showRunnable)
        d1_2.a.postDelayed(showRunnable, delayMillis)
    }

    /**
     * Shows the pending tips; returns whether anything was shown.
     */
    open fun show(): Boolean {
        val app = PressReaderApp.getInstance()
        if (!app.appConfiguration.features.tipsEnabled) return false
        if (activity.isFinishing || dialog.isShowing) return false
        val keys = tipKeys
        val tips = ArrayList(keys.toList())
        app.userSettings.filterSeenTips(tips, keys)
        if (tips.isEmpty()) return false
        showTips(container, tips)
        dialog.show()
        markTipsSeen(tips)
        return true
    }
}
