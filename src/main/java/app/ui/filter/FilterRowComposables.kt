/*
 * Provides a reusable composable lambda that draws the filled close icon, with "Back" as its
 * content description.
 */
package app.ui.filter

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

val closeIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, "Back")
}
