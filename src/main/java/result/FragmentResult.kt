package result

import android.os.Bundle
import androidx.fragment.app.Fragment

object FragmentResult {

    /**
     * Registers [listener] for the results sent through [router] under [requestKey] (on its parent
     * FragmentManager, as RouterNavigator sends them); the listener follows the router's lifecycle.
     */
    @JvmStatic
    fun setListener(router: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        router.parentFragmentManager.setFragmentResultListener(requestKey, router) { key, bundle ->
            listener(key, bundle)
        }
    }
}
