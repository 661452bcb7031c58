package app.home

import androidx.lifecycle.Observer
import app.core.Result

/**
 * Follows the hub's empty state: the loading view shows while the state's data is true; any
 * other state, or none, hides it.
 */
class LoadingVisibilityHandler(private val fragment: HomeFragment2) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.setLoading((value as? Result<*>)?.data == true)
    }
}
