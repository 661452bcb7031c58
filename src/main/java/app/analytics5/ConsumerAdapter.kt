package app.analytics5

import app.auth.AuthorizationPresenter
import app.autodownload.MyLibraryThumbnail

class ConsumerAdapter(val kind: Int, val target: Any) :
    mt.e_2<Any?> {

    // Kinds 0 to 2 pass the value to a function, any other kind reports it as an error
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        // Any other kind needs target to be an AuthorizationPresenter and t a Throwable, else the
        // casts throw.
        when (kind) {
            0 -> (target as (Any?) -> Any?).invoke(t)
            1 -> (target as (Any?) -> Any?).invoke(t)
            // Kind 2 reads MyLibraryThumbnail.value and discards it before invoking.
            2 -> {
                val action = target as (Any?) -> Any?
                MyLibraryThumbnail.value
                action.invoke(t)
            }
            else -> AuthorizationPresenter.handleError(target as AuthorizationPresenter, t as Throwable)
        }
    }
}
