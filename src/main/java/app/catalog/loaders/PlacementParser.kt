/*
 * Turns each ad placement element into an AdUnit and appends it to the shared list, choosing the
 * subtype from the position and placement attributes.
 */
package app.catalog.loaders

import android.sax.StartElementListener
import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit
import org.xml.sax.Attributes

class PlacementParser(private val units: ArrayList<AdUnit>) : StartElementListener {

    override fun start(attributes: Attributes) {
        val placementValue = attributes.getValue("placement")
        val placement = AdPlacement.fromValue(placementValue)
        val position = AdPosition.fromValue(attributes.getValue("position"))
        // INLINE gives an Inline unit, and INTERSTITIAL gives an Interstitial only with the
        // ARTICLE placement; every other pair, including INTERSTITIAL elsewhere, gives a Standard
        // unit.
        val unit = when  {
            position == AdPosition.INLINE -> {
                val unitId = attributes.getValue("unitId")
                // A missing or non-numeric number attribute throws here, and no unit is added for
                // the element.
                val inlinePosition = attributes.getValue("inlinePosition").toInt()
                AdUnit.Inline(unitId, placement, position, inlinePosition)
            }
            position == AdPosition.INTERSTITIAL && placement == AdPlacement.ARTICLE -> {
                val unitId = attributes.getValue("unitId")
                val interstitialFirst = attributes.getValue("interstitialFirst").toInt()
                val interstitialBetween = attributes.getValue("interstitialBetween").toInt()
                val interstitialPerSession = attributes.getValue("interstitialPerSession").toInt()
                // Sizes are comma-separated "WIDTHxHEIGHT" entries
                val sizes = attributes.getValue("interstitialSizes").split(',').map {
                    // "320x480,768x1024" yields (320,480) and (768,1024); an entry without x
                    // throws, and a third number after another x is ignored.
                    val (width, height) = it.split('x')
                    Pair(width.toInt(), height.toInt())
                }
                AdUnit.Interstitial(
                    unitId, placement, position,
                    interstitialFirst, interstitialBetween, interstitialPerSession,
                    sizes
                )
            }
            else -> {
                val unitId = attributes.getValue("unitId")
                AdUnit.Standard(unitId, placement, position)
            }
        }
        units.add(unit)
    }
}
