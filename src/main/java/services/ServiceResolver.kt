package services

import com.evsanor.pressreader.android.core.Service

object ServiceResolver {
    /** The service the user is working with now; null before any is set up. */
    @JvmStatic
    fun current(): Service? = ServiceProvider.getCurrent()
}
