package links

import app.core.StringResolver
import app.library3.MyLibraryCatalog
import app.mapping.DeepLinkResolver
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import ct.d_2
import startup.BillingManager

/** Builds the [DeepLinkResolver] over a new [DeepLinkHandler], as the component's deep-link injection does. */
class LinkResolverFactory(
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val myLibraryCatalogProvider: d_2<MyLibraryCatalog>,
    private val stringResolverProvider: d_2<StringResolver>
) : d_2<DeepLinkResolver> {
    override fun get(): DeepLinkResolver = DeepLinkResolver(
        DeepLinkHandler(
            appConfigurationProvider.get(),
            myLibraryCatalogProvider.get(),
            stringResolverProvider.get(),
            BillingManager()
        )
    )
}
