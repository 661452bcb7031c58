/*
 * On click, shows a default alert dialog with an empty title and the translation disclaimer text.
 * It uses the context of the view given at construction, not the clicked view.
 */
package app.flow

import android.view.View
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.flow.base.FlowFragment

class TranslationDisclaimerClickListener(private val view: View, private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(view: View) = PressReaderApp.getInstance().notificationsManager.createDefaultAlertDialog(
            this.view.context,
            "",
            fragment.getString(R.string.translation_disclaimer)).show()

}
