package app.comments

import android.content.DialogInterface
import android.widget.EditText
import app.homefeed2.MultiTask

/** The add-video dialog's OK button: hands the typed URL to [callback]. */
class AddVideoClickListener(private val callback: MultiTask, private val urlInput: EditText) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        callback.accept(urlInput.text.toString())
    }
}
