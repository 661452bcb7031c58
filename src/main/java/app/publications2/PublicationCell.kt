/*
 * Shows one publication as a fixed-size column: a cover image loaded asynchronously from a URL,
 * then an optional title and an optional subtitle, each on one line. Only the image reacts to
 * taps, and it passes each click to the caller's callback with a bounded ripple. Width, heights
 * and corner radius come from the same dimension resources that PublicationPlaceholder uses, so
 * the loading layout and the loaded layout line up.
 */
package app.publications2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.guardian.editions.R
import theme.EditionsTheme

/**
 * The title also serves as the image's content description, so a null title leaves the cover
 * without one for accessibility services.
 */
@Suppress("LongMethod")
@Composable
fun PublicationCell(onPublicationClicked: () -> Unit, modifier: Modifier = Modifier.Companion, imageUrl: String?, title: String?, subtitle: String?) {
    // The column has a fixed full-cell height instead of wrapping its content, so cells keep the
    // same outer size whether or not the title and subtitle are present.
    Column(
        modifier = modifier.width(width = dimensionResource(R.dimen.publications_publication_cell_width)).height(height = dimensionResource(R.dimen.publications_publication_cell_full_height)),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        // Crossfade fades the loaded image in over the placeholder, and Crop scales it to fill the
        // cover box, cutting off any overflow instead of letterboxing. Clip comes before
        // clickable, so the ripple is drawn inside the rounded corners. The interaction source is
        // remembered so the same instance is kept across recompositions.
        AsyncImage(model = ImageRequest.Builder(context = LocalContext.current).data(data = imageUrl).crossfade(enable = true).build(), contentDescription = title,
            // Placeholder drawable is shown while the cover image loads
            placeholder = rememberDrawablePainter(drawable = ContextCompat.getDrawable(LocalContext.current, R.drawable.bg_publication_item_placeholder)),
            contentScale = ContentScale.Companion.Crop,
            modifier = Modifier.Companion
                .width(width = dimensionResource(R.dimen.publications_publication_cell_width))
                .height(height = dimensionResource(R.dimen.publications_publication_cell_height))
                .clip(
                    shape = RoundedCornerShape(size = dimensionResource(R.dimen.publication_corner_radius)),
                )
                .clickable(
                    indication = ripple(bounded = true),
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { onPublicationClicked() },
                ))
        // This is the same 8 dp gap that PublicationPlaceholder uses, so the text starts at the
        // same offset as the loading bar.
        Spacer(modifier = Modifier.Companion.height(height = 8.dp))
        // Each text is drawn only when it is non-null, so a missing title moves the subtitle up
        // into the first row.
        if (title != null) {
            Text(text = title, color = EditionsTheme.colors.text, maxLines = 1, style = EditionsTheme.typography.publicationsFrontListTitleV2)
        }
        if (subtitle != null) {
            Text(text = subtitle, color = EditionsTheme.colors.text, maxLines = 1, style = EditionsTheme.typography.publicationsFrontListSubTitleV2)
        }
    }
}
