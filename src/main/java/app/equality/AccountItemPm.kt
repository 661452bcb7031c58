package app.equality

import com.evsanor.pressreader.android.core.Service

/**
 * One account row of the account list: the [service] it shows, whether it is offline or the
 * current one, its icon, the e-mail or user name shown under it and the cover image to use.
 */
data class AccountItemPm(
    val isOffline: Boolean,
    val isCurrent: Boolean,
    val service: Service,
    val icon: String?,
    val email: String?,
    val isIssueCover: Boolean,
    val coverUrl: String?
) : TypeMatcher {

    /** Rows for the same service are the same row. */
    override fun isSameItem(other: Any?): Boolean = other is AccountItemPm && other.service.id == service.id

    override fun isSameContent(other: Any?): Boolean = this == other
}
