package brivatia

import android.content.Intent

/**
 * Receives the result of a screen that finished. Callers deliver through [onFragmentResult];
 * implementations override whichever of the three names they use, and an unhandled result
 * answers false.
 */
interface ResultHandler {

    fun onFragmentResult(fragment: BaseFragment2, resultCode: Int, data: Intent?): Boolean =
        handleResult(fragment, resultCode, data)

    fun handleResult(from: BaseFragment2, requestCode: Int, data: Intent?): Boolean =
        onControllerResult(from, requestCode, data)

    fun onControllerResult(controller: BaseFragment2, requestCode: Int, intent: Intent?): Boolean = false
}
