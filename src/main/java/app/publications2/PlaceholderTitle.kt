package app.publications2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A shimmering bar standing in for a section title while publications load. */
@Composable
fun PlaceholderTitle(modifier: Modifier = Modifier) {
    PublicationBackground(modifier)
}
