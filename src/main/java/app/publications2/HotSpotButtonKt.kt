package app.publications2

import android.content.res.ColorStateList
import android.util.Pair

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton

import hotzonestatus.HotSpotStatus as ProcessingStatus
import app.styles.LocalColor

@Composable
fun HotSpotButton(modifier: Modifier = Modifier, status: ProcessingStatus) {
    val color = LocalColor.current.defaultLapel.toArgb()

    // factory runs only when the view is created, so color is read once; update pushes a later
    // status passed here to the view.
    AndroidView(
        factory = { context ->
            HotSpotFloatingButton(context).apply {
                backgroundTintList = ColorStateList.valueOf(color)
                updateIcon(Pair(status, false))
            }
        }, update = { view ->
            view.updateIcon(Pair(status, false))
        }, modifier = modifier
    )

}
