/*
 * Converts a Braze captioned image card into a hub banner by copying its id, title, description,
 * url, domain and image url in that order; any other input throws ClassCastException.
 */
package app.hub.mapping

import app.mapping.Converter
import com.braze.models.cards.CaptionedImageCard
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * This is the mapper for converting com.braze.models.cards.CaptionedImageCard to HubItem.BrazeBanner
 */
class BrazeBannerMapper : Converter() {
    override fun convert(from: Any): Any {
        (from as CaptionedImageCard).apply {
            return HubItem.BrazeBanner(
                id,
                title,
                description,
                url,
                domain,
                imageUrl
            )
        }
    }
}
