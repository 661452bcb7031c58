package signin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.di4.PressReaderApp
import brivatia.BaseDialogFragment2
import com.guardian.editions.R

/**
 * Sign-in at the alternate sign-in page that the configuration names: the page opens in the web
 * viewer app, and its token redirect comes back to the app through the main activity.
 */
class AlternateSignInFragment : BaseDialogFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        root.addView(TextView(context).apply {
            setText(R.string.sign_in_caption)
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, 0, 0, padding)
        })
        root.addView(Button(context).apply {
            setText(R.string.sign_in)
            setOnClickListener { openSignInPage() }
        })
        return root
    }

    private fun openSignInPage() {
        val url = PressReaderApp.getInstance().getAppConfiguration().autoDownload.alternateSignInUrl
        pageController.openUrl(activity, url)
        finish()
    }
}
