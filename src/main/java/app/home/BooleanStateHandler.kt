/*
 * Sets the fragment loading only when the result data is exactly true; a null state counts as
 * false.
 */
package app.home

import app.core.Result

class BooleanStateHandler(private val fragment: HomeFragment) : (Result<*>?) -> Unit {
    override fun invoke(state: Result<*>?) {
        fragment.setLoading(state?.data == true)
    }
}
