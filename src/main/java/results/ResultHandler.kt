package results

import android.content.Intent

/** Takes the result of an activity that a screen started, handed on by its host. */
interface ResultHandler {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
