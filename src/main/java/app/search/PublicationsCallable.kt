/*
 * Answers, for one service, whether its manager from ManagerRegistry has newspapers, using the
 * same call as NewspapersCallable.
 */
package app.search

import app.catalog3.ManagerRegistry
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

internal class PublicationsCallable(private val service: Service) : Callable<Boolean> {
    override fun call(): Boolean {
        return ManagerRegistry.getManager(service, false).hasNewspapers()
    }
}
