/*
 * Draws a full-width bar 20 dp tall with rounded corners and a shimmer effect, and stands in the
 * text area of PublicationPlaceholder.
 */
package app.publications2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.guardian.editions.R
import shimmer.ShimmerEffectModifierLambda

@Composable
fun PublicationBackground(modifier: Modifier = Modifier.Companion) {
    // Clipping comes before the shimmer modifier, so whatever that modifier draws stays inside the
    // rounded shape.
    Box(modifier = modifier.fillMaxWidth().height(height = 20.dp).clip(
            shape = RoundedCornerShape(size = dimensionResource(R.dimen.publication_corner_radius)),
        ).ShimmerEffectModifierLambda())
}
