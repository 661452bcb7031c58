/*
 * Lays out count placeholder items in one full-width row, with an 8 dp gap before, between and
 * after them.
 */
package app.publications2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PlaceholderRow(count: Int, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.width(8.dp))
        // With count 3 this emits four 8 dp spacers around three items. A count of 0 or less
        // leaves only the leading spacer.
        repeat(count) {
            ArticleHotspot()
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}
