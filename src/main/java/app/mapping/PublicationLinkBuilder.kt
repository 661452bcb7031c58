/*
 * Completes a publication deep link from the route lookup response, using the matcher
 * DeepLinkResolver captured for the optional date.
 */
package app.mapping

import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonElement
import java.util.regex.Matcher

class PublicationLinkBuilder(
    val builder: Uri.Builder, val matcher: Matcher
) : (JsonElement) -> Any {
    override fun invoke(response: JsonElement): Any {
        // A JSON null response leaves the builder untouched, so the link has no path.
        if (!response.isJsonNull) {
            builder
                .path("open")
                .appendQueryParameter("cid", response.asJsonObject.get("CID").asString)

            // /fr/paper/123 adds date=123, while /fr/paper/textview puts textview in group three
            // and adds no date.
            if (!matcher.group(3).isNullOrEmpty() && TextUtils.isDigitsOnly(matcher.group(3))) {
                builder.appendQueryParameter("date", matcher.group(3))
            }
        }

        return builder.build()
    }
}
