package io

import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Builds the [CommentsRepository] over the service manager, as [UserSessionProvider] does. */
class CommentsServiceFactory(private val serviceManagerProvider: d_2<ServiceManager>) : d_2<CommentsRepository> {
    override fun get(): CommentsRepository = CommentsRepository(serviceManagerProvider.get())
}
