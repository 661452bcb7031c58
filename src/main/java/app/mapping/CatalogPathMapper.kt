/*
 * Turns a catalog navigation-path response into a deep link by mutating the caller's Uri.Builder.
 * Each entry of a JSON array either ends the walk at once with an order link for a publication, or
 * adds one filter parameter chosen by its root name. After the walk the builder is built with
 * whatever it holds, including the path and parameters the caller set before.
 */
package app.mapping

import android.net.Uri
import com.google.gson.JsonElement

class CatalogPathMapper(
    val builder: Uri.Builder
) : (JsonElement) -> Any {
    override fun invoke(response: JsonElement): Any {
        // A response that is not an array adds nothing, so the link comes back as the caller left
        // it.
        if (response.isJsonArray) {
            for (e in response.asJsonArray) {
                val obj = e.asJsonObject

                when {
                    "Publication" == obj.get("itemType").asString -> {
                        // Returns on the first Publication entry, so later entries are ignored
                        // while parameters from earlier ones stay; for Languages iso fr then
                        // Publication cid 5, the link has path order with language=fr and cid=5.
                        builder.path("order")
                        val cid = obj.getAsJsonObject("item").get("cid").asString
                        return builder
                            .appendQueryParameter("cid", cid)
                            .build()
                    }
                else -> {
                        // Root names other than the four below add nothing.
                        when (obj.getAsJsonObject("root").get("name").asString) {
                            "Countries" -> {
                                val country = obj.getAsJsonObject("item").get("iso")
                                // A JSON null iso makes the item a region, so its name is sent as
                                // region instead of country.
                                if (country.isJsonNull) {
                                    builder.appendQueryParameter(
                                        "region",
                                        obj.getAsJsonObject("item").get("name").asString
                                    )
                                } else {
                                    builder.appendQueryParameter("country", country.asString)
                                }
                            }
                            "Languages" -> {
                                builder.appendQueryParameter(
                                    "language",
                                    obj.getAsJsonObject("item").get("iso").asString
                                )
                            }
                            "BaseContentCatalog" -> {
                                builder.appendQueryParameter(
                                    "category",
                                    obj.getAsJsonObject("item").get("name").asString
                                )
                            }
                            "PublicationTypes" -> {
                                val type = obj.getAsJsonObject("item").get("name").asString
                                // Any type other than exactly Newspapers is sent as Magazines.
                                if ("Newspapers" == type) {
                                    builder.appendQueryParameter("type", "Newspapers")
                                } else {
                                    builder.appendQueryParameter("type", "Magazines")
                                }
                            }
                        }
                    }
                }
            }
        }

        return builder.build()
    }
}
