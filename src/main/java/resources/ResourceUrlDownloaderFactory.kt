package resources

import android.content.Context
import app.resources.ResourceUrlDownloader
import app.startup.Cache
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Builds the [ResourceUrlDownloader] from the context, the cache and the service manager. */
class ResourceUrlDownloaderFactory(
    private val contextProvider: d_2<Context>,
    private val cacheProvider: d_2<Cache>,
    private val serviceManagerProvider: d_2<ServiceManager>
) : d_2<ResourceUrlDownloader> {
    override fun get(): ResourceUrlDownloader =
        ResourceUrlDownloader(contextProvider.get(), cacheProvider.get(), serviceManagerProvider.get())
}
