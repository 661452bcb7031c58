package translation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.layout.FragmentClickListener
import brivatia.BaseFragment2
import com.guardian.editions.R

/**
 * Tells the user that translations are made automatically; its button closes the screen through
 * its router.
 */
class TranslationDisclaimerFragment : BaseFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(R.string.translation_disclaimer_title)
                textSize = 20f
            })
            addView(TextView(context).apply {
                setText(R.string.translation_disclaimer)
                setPadding(0, padding, 0, padding)
            })
            addView(Button(context).apply {
                setText(R.string.btn_ok)
                setOnClickListener(FragmentClickListener(this@TranslationDisclaimerFragment, 1))
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.END })
        }
    }

    /** Shows the title and message in a dialog with one OK button that just closes it. */
    fun showAlertDialog(title: String, message: String) {
        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.btn_ok, null)
            .show()
    }
}
