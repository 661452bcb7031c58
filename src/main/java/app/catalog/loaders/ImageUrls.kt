/*
 * Builds reactive loaders for image and thumbnail host addresses and for the client configuration,
 * each tagged with a request name through RequestTransformers. Thumbnail loading settles on one
 * randomly picked host, which RandomStringPicker also hands to imageBaseUrl.
 */
package app.catalog.loaders

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import rx.RequestTransformers
import services.ServiceProvider

object ImageUrls {
    @JvmField
    val imageBaseUrl: gu.a_2<String> = gu.a_2.r("")

    /**
     * Single-entry host list passed to k in fetchThumbnailUrls.
     */
    @JvmField
    val defaultImageHosts: List<String> = listOf("https://cdn-img.newsapp.example/display/docserver/getimage.aspx")

    @JvmStatic
    /** The images address of [service], as [fetchImageUrls] loads it. */
    fun forService(service: Service?): jt.s_2<String> = fetchImageUrls(service)

    /**
     * The request name is the service base URL followed by /getImagesUrls.
     */
    fun fetchImageUrls(service: Service?): jt.s_2<String> = wt.p_2(ImagesUrlFetcher(service))
            .p(fu.a_2.c)
            .k("https://cdn-res.newsapp.example/res/en-us/g3/t259784075/images/")
            .g(RequestTransformers.forRequest("${service?.getBaseUrl()}/getImagesUrls"))

    @JvmStatic
    fun fetchThumbnailUrls(service: Service?): wt.r_2<List<String>, String> {
        // Kind 0 of ServiceFetchCallable answers the list of thumbnail hosts.
        @Suppress("UNCHECKED_CAST")
        val hosts: io.reactivex.Single<List<String>> = (wt.p_2(ServiceFetchCallable(0, service)) as jt.s_2<List<String>>)
                .p(fu.a_2.c)
                .k(defaultImageHosts)
                .g(RequestTransformers.forRequest("${service?.getBaseUrl()}/getThumbnailUrls"))
        // Maps the loaded host list to one host chosen at random by RandomStringPicker; an empty
        // list makes that pick throw.
        return wt.r_2(hosts) {
            RandomStringPicker.instance.invoke(it)
        }
    }

    /**
     * Always uses the default service and the fixed v1/clientconfig path, whatever service callers
     * work with.
     */
    @JvmStatic
    fun fetchClientConfig(): jt.s_2<JsonElement> = RestRequest(ServiceProvider.getDefaultService(), "v1/clientconfig").get()
            .g(RequestTransformers.forRequest("v1/clientconfig"))
}
