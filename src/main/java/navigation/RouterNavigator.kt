package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/** Hands a screen's result to the listeners registered on a router under a request key. */
object RouterNavigator {
    /**
     * Sends [result] under [requestKey] through [router]'s parent FragmentManager, where
     * setFragmentResultListener(router, requestKey, ...) listens.
     */
    @JvmStatic
    fun navigate(result: Bundle, router: Fragment, requestKey: String) {
        router.setFragmentResult(requestKey, result)
    }
}
