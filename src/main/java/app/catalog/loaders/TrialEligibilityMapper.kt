package app.catalog.loaders

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement

/**
 * Maps the trial eligibility answer of [service]'s server. Anything but an object, or a missing
 * flag, reads as not eligible.
 */
class TrialEligibilityMapper(val service: Service) : mt.i_2<JsonElement, TrialEligibilityResponse> {
    override fun apply(json: JsonElement): TrialEligibilityResponse {
        if (!json.isJsonObject) {
            return TrialEligibilityResponse()
        }
        val obj = json.asJsonObject
        val eligible = obj.get("eligible")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        val promoCode = obj.get("promoCode")?.takeIf { it.isJsonPrimitive }?.asString
        return TrialEligibilityResponse(eligible, promoCode)
    }
}
