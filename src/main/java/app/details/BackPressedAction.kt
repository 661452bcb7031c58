/*
 * Callback that hands back handling to the host activity, and does nothing once the fragment is
 * detached.
 */
package app.details

class BackPressedAction( val fragment : SearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
