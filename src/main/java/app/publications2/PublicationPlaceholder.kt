/*
 * Mirrors the layout of PublicationCell without any data. It is a column with the same fixed width
 * and height, holding a shimmering rounded box the size of the cover, then an 8 dp gap, then one
 * shimmering bar from PublicationBackground where the text would be.
 */
package app.publications2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.guardian.editions.R
import shimmer.ShimmerEffectModifierLambda

@Composable
fun PublicationPlaceholder(modifier: Modifier = Modifier.Companion) {
    Column(
        modifier = modifier.width(width = dimensionResource(R.dimen.publications_publication_cell_width)).height(height = dimensionResource(R.dimen.publications_publication_cell_full_height)),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        // fillMaxWidth takes the column's width, which is the cell width, and together with the
        // cover height this matches the image box in PublicationCell.
        Box(modifier = Modifier.Companion.fillMaxWidth().height(height = dimensionResource(R.dimen.publications_publication_cell_height)).clip(
                shape = RoundedCornerShape(size = dimensionResource(R.dimen.publication_corner_radius)),
            ).ShimmerEffectModifierLambda())
        Spacer(modifier = Modifier.Companion.height(height = 8.dp))
        // Only one 20 dp bar is drawn, so the placeholder does not show separate title and
        // subtitle rows.
        PublicationBackground()
    }
}
