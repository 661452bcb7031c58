package app.publications2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One placeholder cell of a loading publications row: a shimmering cover with its text bar. */
@Composable
fun ArticleHotspot(modifier: Modifier = Modifier) {
    PublicationPlaceholder(modifier)
}
