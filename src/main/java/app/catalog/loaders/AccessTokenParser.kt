/*
 * Copies the access token and its expiry from a JSON object into UploadClient's shared fields,
 * where LogUploadFunction later reads them.
 */
package app.catalog.loaders

import com.google.gson.JsonElement

class AccessTokenParser : (JsonElement) -> Unit {
    override fun invoke(o: JsonElement) {
        with (o.asJsonObject) {
            UploadClient.run {
                accessToken = get("access_token").asString
                // If expires_on is missing this throws after accessToken has already been
                // replaced.
                tokenExpiry = get("expires_on").asLong
            }
        }
    }

    companion object {
        @JvmField
        val instance = AccessTokenParser()
    }
}
