package viewstyle

import android.view.View
import androidx.core.content.ContextCompat
import com.guardian.editions.R

/** Gives this view the app's own surface: the day/night secondary colour behind its content. */
fun View.useAppStyle() {
    setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondary))
}
