package app.extensions

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

/** Gives a dialog's title view the theme's title text appearance; views that are not text keep theirs. */
fun View?.applyDialogTitleStyle() {
    val title = this as? TextView ?: return
    TextViewCompat.setTextAppearance(title, androidx.appcompat.R.style.TextAppearance_AppCompat_Title)
}

/** Tints a dialog's header icon with the theme's colour for controls (colorControlNormal). */
fun ImageView.applyDialogIconStyle() {
    val value = TypedValue()
    if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorControlNormal, value, true)) {
        val color = if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
    }
}
