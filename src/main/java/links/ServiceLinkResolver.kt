package links

import apptoken.AppToken
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Gives the links the app opens the token of the current service: its authorization ticket, or
 * an empty text while there is no current service or it has no ticket.
 */
class ServiceLinkResolver(private val serviceManager: ServiceManager) : AppToken {
    override fun getToken(type: AppToken.Type): String =
        serviceManager.getCurrentService()?.ticket.orEmpty()
}
