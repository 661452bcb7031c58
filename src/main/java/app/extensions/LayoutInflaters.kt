package app.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guardian.editions.R

/**
 * Small view helpers shared by adapters and screens.
 */
object LayoutInflaters {

    /** The inflater of the parent's context, for inflating rows into that parent. */
    @JvmStatic
    fun from(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Greys the view out and stops it taking input. */
    @JvmStatic
    fun disable(view: View) {
        view.isEnabled = false
        view.alpha = 0.5f
    }

    /** Shows the content view with its loading progress hidden. */
    @JvmStatic
    fun hideAdChrome(view: View) {
        view.findViewById<View>(R.id.progress)?.visibility = View.GONE
        view.visibility = View.VISIBLE
    }
}
