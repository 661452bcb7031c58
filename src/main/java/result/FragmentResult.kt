package result

import android.os.Bundle
import androidx.fragment.app.Fragment

object FragmentResult {

    /**
     * Registers [listener] for the results that screens in [router] send under [requestKey]; the
     * listener follows the router's lifecycle.
     */
    @JvmStatic
    fun setListener(router: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        router.childFragmentManager.setFragmentResultListener(requestKey, router) { key, bundle ->
            listener(key, bundle)
        }
    }
}
