/*
 * Draws a fixed-size tile with a rounded shadow, loads the category's icon from its URL into it,
 * and passes the category back through onCategoryClicked when tapped. The caller handles what a
 * tap means, since this only hands over the item it was given.
 */
package app.publications2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.guardian.editions.R

import app.items.Category

@Composable
fun CategoryButton(
    item: Category,
    modifier: Modifier = Modifier,
    onCategoryClicked: (Category) -> Unit,
) {
    // The caller's modifier comes first, so its settings are applied ahead of the fixed size,
    // shadow and click handling. The remembered interaction source keeps the same instance across
    // recompositions. The ripple is bounded to the tile.
    Box(
        modifier
            .height(height = dimensionResource(id = R.dimen.publications_category_button_height))
            .width(width = dimensionResource(id = R.dimen.publications_category_button_width))
            .shadow(4.dp, RoundedCornerShape(dimensionResource(id = R.dimen.publication_corner_radius)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(true),
                onClick = {
                    onCategoryClicked(item)
                }
            )
    ) {
        // The placeholder drawable shows until the image arrives, then crossfades in. Crop scales
        // the image to fill the tile, keeping its aspect ratio and cutting off the overflow. The
        // clip uses the same corner radius as the shadow so the edges match. A null
        // contentDescription makes accessibility services skip the image.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.iconUrl)
                .crossfade(true)
                .build(),
            placeholder = rememberDrawablePainter(
                ContextCompat.getDrawable(LocalContext.current, R.drawable.bg_publication_item_placeholder)
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.publication_corner_radius))),
            contentScale = ContentScale.Crop
        )
    }

}
