package library

import app.library3.MyLibraryCatalog
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Builds the user's [MyLibraryCatalog] over the service manager. */
class MyLibraryCatalogFactory(private val serviceManagerProvider: d_2<ServiceManager>) : d_2<MyLibraryCatalog> {
    override fun get(): MyLibraryCatalog = MyLibraryCatalog(serviceManagerProvider.get())
}
