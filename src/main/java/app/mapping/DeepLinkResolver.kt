/*
 * Rewrites an incoming web URI into an app deep link that keeps all its query parameters and gets
 * a path chosen by matching the URI path. Each when condition compiles a pattern and returns from
 * invoke inside also when it matches. Otherwise the condition yields false, so the next pattern is
 * tried; the branch bodies stay empty. Links that need server data are built after a REST call,
 * whose response goes through r_2 and t_2 together with a mapper and an error fallback.
 */
package app.mapping

import android.net.Uri
import app.functions.FunctionAdapter
import app.di4.ServiceLocator
import app.startup.FunctionAdapter2
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import java.util.regex.Pattern
import jt.s_2
import wt.r_2
import wt.t_2

class DeepLinkResolver(
    val deepLinkHandler: DeepLinkHandler
) : (Uri) -> Any {

    override fun invoke(uri: Uri): Any {
        val deepLink = Uri.Builder()

        // copy query params
        uri.queryParameterNames.forEach {
            deepLink.appendQueryParameter(it, uri.getQueryParameter(it))
        }

        val path = uri.path

        // Checked first and ignoring case, since the generic two-segment pattern below would also
        // match /hotspot/map.
        if ("/hotspot/map".equals(path, true)) {
            deepLink.path("hotspot_map")
            return s_2.i(deepLink.build())
        }

        when {
            // Order matters: the channel and catalog patterns must run before the
            // /<country>/<publication> pattern, which would also match /@name/x and /catalog/x.
            path != null && Pattern.compile("/@([^/]+)/?(.*)").matcher(path).also { matcher ->
                // default path for a channel is:  @<channel>
                // optionally it may be followed with some path, e.g.: @<channel>/channels, etc.
                if (matcher.matches())
                    // For /@news the second group is an empty string, so bookmarkId is present but
                    // empty.
                    return s_2.i(
                        deepLink
                            .path("channel")
                            .appendQueryParameter("profileId", matcher.group(1))
                            .appendQueryParameter("bookmarkId", matcher.group(2))
                            .build()
                    )
            }.matches() -> {}
            // expect /catalog/<optional path>; a non-empty path is resolved through the service.
            path != null && Pattern.compile(
                "/catalog/?(.*)",
                Pattern.CASE_INSENSITIVE
            ).matcher(path).also { matcher ->
                if (matcher.matches()) {
                    // Set before branching, so the empty case, the mapped result and the error
                    // fallback all start from this path.
                    deepLink.path("publications")
                    val catalogPath = matcher.group(1)
                    if (catalogPath.isNullOrEmpty()) {
                        return s_2.i(deepLink.build())
                    } else {
                        val service: Service =
                            ServiceLocator.getInstance().serviceManager.service
                        val request = RestRequest(service, "catalog/navigationpath")
                        request.addQueryParam("prefer", "Category")
                        // For /catalog/news/world the pathUri sent is news/world, with the case of
                        // the captured text kept.
                        request.addQueryParam("pathUri", catalogPath)
                        val response = request.get()
                        // on error the link built so far is returned
                        return t_2(
                            r_2(response, FunctionAdapter2(0, CatalogPathMapper(deepLink) as (Any) -> Any)),
                            ArticleParser(0, deepLink),
                            null
                        )
                    }
                }
            }.matches() -> {}
                // e.g.: /fr/le-domaine-skiable-reste-gele
                // /<country>/<publication>/<optional date>/<optional textview>
                path != null && Pattern.compile(
                    "/([^/]+)/([^/]+)/?([^/]*)/?(textview)?",
                    Pattern.CASE_INSENSITIVE
                ).matcher(path).also { matcher ->
                    if (matcher.matches()) {
                        val service: Service =
                            ServiceLocator.getInstance().serviceManager.service
                        // Only the first two groups are sent; the matcher itself goes to
                        // PublicationLinkBuilder, which reads the third group once the response
                        // arrives.
                        val country = matcher.group(1)
                        val publication = matcher.group(2)

                        val request = RestRequest(
                            service,
                            "client/route/publication/ResolveByCountryAndPublicationName"
                        )
                        request.addQueryParam("country", country)
                        request.addQueryParam("publication", publication)
                        val response = request.get()
                        // on error the link built so far is returned
                        return t_2(
                            r_2(response, FunctionAdapter(2, PublicationLinkBuilder(deepLink, matcher))),
                            ArticleGrouper(0, deepLink),
                            null
                        )
                    }
                }.matches() -> {}
            // /<country>/<publication>/<digits>/<article id>
                path != null && Pattern.compile(
                    "/([^/]+)/([^/]+)/(\\d+)/(\\d+)",
                    Pattern.CASE_INSENSITIVE
                ).matcher(path).also { matcher ->
                    if (matcher.matches()) {
                        // A path like /fr/paper/12/345 fails the previous pattern because its
                        // third group cannot span a slash, so it lands here with articleId 345.
                        deepLink.path("news_feed").appendQueryParameter("articleId", matcher.group(4))
                        return s_2.i(deepLink.build())
                    }
                }.matches() -> {}
        }

        // Reached when the path is null or matches nothing, giving a link with the copied query
        // parameters and no path.
        return s_2.i(deepLink.build())
    }
}
