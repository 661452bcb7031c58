package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import result.FragmentResult

/**
 * Registers [listener] for the results that screens opened in this router send under
 * [requestKey]; it follows the router's lifecycle.
 */
fun Fragment.setResultListener(requestKey: String, listener: (String, Bundle) -> Unit) {
    FragmentResult.setListener(this, requestKey, listener)
}
