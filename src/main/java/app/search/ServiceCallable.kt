/*
 * When called, reports whether the manager that ManagerRegistry returns for the service has
 * newspapers.
 */
package app.search

import app.catalog3.ManagerRegistry
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

internal class ServiceCallable(private val service: Service) : Callable<Boolean> {
    override fun call(): Boolean {
        val manager = ManagerRegistry.getManager(service, false)
        return manager.hasNewspapers()
    }
}
