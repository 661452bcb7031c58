package navigation

import android.content.Intent

/** Takes the result that a finished screen hands back to the screen that opened it. */
interface ResultHandler {
    fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?)
}
