/*
 * Turns a base URL and a Parameters bundle into a URL with query parameters. These are appended in
 * a fixed order and only for values that are set. buildUrl reads both from a ParametersProvider,
 * and splitUrlAtQuery separates the built URL into base and query. A null or empty base URL gives
 * an empty string, or null from splitUrlAtQuery.
 */
package app.core

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PageUrlBuilder {

    interface ParametersProvider {
        val url: String?;
        val parameters: Parameters
    }

    /**
     * Dates are written as eight digits (year, month, day), kept ASCII by Locale.US.
     */
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    fun buildUrl(provider: ParametersProvider): String =
            provider.url.let { url ->
                if (url.isNullOrEmpty())
                    ""
                else
                    buildUrlFromParameters(url, provider.parameters)
            }

    fun buildUrlFromParameters(url: String?, parameters: Parameters): String =
            if (url.isNullOrEmpty()) "" else Uri.parse(url)
                    .buildUpon()
                    .apply {
                        parameters.cid?.run { appendQueryParameter("cid", this) }
                        parameters.version?.run { appendQueryParameter("v", this.toString()) }
                        // An expungeVersion of "0" is treated as absent and not sent.
                        parameters.expungeVersion?.takeIf { it != "0" }?.run {
                            appendQueryParameter("ver", this)
                        }
                        // A Date wins. dateAsString is used only when date is null, and only if
                        // non-empty.
                        parameters.date?.run { appendQueryParameter("date", dateFormat.format(this)) }
                                ?: parameters.dateAsString?.takeIf { it.isNotEmpty() }?.run { appendQueryParameter("date", this) }
                        parameters.page?.run { appendQueryParameter("page", this.toString()) }
                        parameters.width?.run { appendQueryParameter("width", this.toString()) }
                        parameters.height?.run { appendQueryParameter("height", this.toString()) }
                        parameters.ticket?.run { appendQueryParameter("ticket", this) }
                    }
                    .build()
                    .toString()

    data class Parameters @JvmOverloads constructor(
        val cid: String? = null,
        val page: Int? = null,
        val date: Date? = null,
        val dateAsString: String? = null,
        val version: Int? = null,
        val expungeVersion: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val ticket: String? = null
    )

    /**
     * For example, a built string "base?cid=x" gives ("base", "?cid=x"). When no parameter was
     * added, the second part is empty.
     */
    fun splitUrlAtQuery(url: String?, parameters: Parameters): Pair<String, String>? =
            if (url.isNullOrEmpty())
                null
            else
                buildUrlFromParameters(url, parameters)
                    .split('?').let {
                        if (it.size > 1)
                            Pair(it[0], "?" + it[1])
                        else
                            Pair(it[0], "")
                    }
}
