/*
 * Builds a loading skeleton as a full-size column. Each row in it is a cell-width title
 * placeholder over a row of items spaced the same way as PlaceholderRow.
 */
package app.publications2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.guardian.editions.R

// Placeholder grid: each of the count rows has a title placeholder above count cell placeholders.
@Composable
fun PublicationCells(count: Int, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxSize()) {
        // One count sets both the number of rows and the items per row, so count 3 gives 9 items
        // in all.
        repeat(count) {
            // The start padding of 8 dp lines the title up with the first item, which sits after
            // the leading 8 dp spacer.
            val width = dimensionResource(id = R.dimen.publications_publication_cell_width)
            PlaceholderTitle(
                Modifier
                    .width(width)
                    .padding(start = 8.dp))
            // This gap only separates a title from its own row. No spacer follows a row, so the
            // next title starts directly beneath it.
            Spacer(modifier = Modifier.height(8.dp))
            Row(Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.width(8.dp))
                repeat(count) {
                    ArticleHotspot()
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    }


}
