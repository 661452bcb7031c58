/*
 * Builds paged tag search requests to the personalization search endpoint, using the configured
 * page size as the limit. Each response goes to TagListParser, which turns it into Interest
 * objects.
 */
package app.catalog.search

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import app.catalog.Interest
import wt.v_2

class TagRepository(
    private val options: SortingConfig,
) {
    fun searchTags(
        offset: Int,
        service: Service,
        query: String,
    ): jt.s_2<List<Interest>> {
        val request = RestRequest(service, "personalization/v1/tags/search")
        request.addQueryParam("query", query)
        request.addQueryParam("offset", offset.toString())
        request.addQueryParam("limit", options.pageSize.toString())
        return wt.r_2(request.get(), TagListParser(this))
    }
}
