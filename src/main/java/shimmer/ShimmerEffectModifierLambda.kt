package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.guardian.editions.R

/**
 * Fills the element with a light band sweeping across the placeholder colour, over and over, as a
 * loading placeholder.
 */
fun Modifier.ShimmerEffectModifierLambda(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val offset by transition.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerOffset",
    )
    val base = colorResource(R.color.colorSecondaryVariant)
    val highlight = Color.White
    val width = 600f
    background(
        Brush.linearGradient(
            colors = listOf(base, highlight, base),
            start = Offset(offset * width, 0f),
            end = Offset(offset * width + width, 0f),
        )
    )
}
