/*
 * Bottom sheet that offers a font size title, a spacer and two rows that make article text one
 * step smaller or larger. The init block puts the MenuItem2 rows into a ListView through
 * MenuAdapter, sets that list as the content and starts the sheet expanded. onCreate then sizes
 * the window from a dimension resource. The theme passed to BottomSheetDialog is resolved in the
 * companion against a Theme_Pressreader wrapper, and the same wrapper is used as the dialog's
 * context.
 */
package app.actions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.guardian.editions.R
import app.menu.MenuAdapter
import app.menu.MenuItem2
import app.settings.MenuItemSpacer

class FontSizeBottomSheetDialog(context: Context) : BottomSheetDialog(ContextThemeWrapper(context, R.style.Theme_Pressreader), getTheme1(ContextThemeWrapper(context, R.style.Theme_Pressreader))) {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val size = context
            .resources
            .getDimensionPixelSize(
                R.dimen.bottom_sheet_width
            )
        val window = window
        if (window != null) {
            // A width of zero or less falls back to full width: a dimension of 0 gives
            // MATCH_PARENT, while 360 px gives a 360 px wide window. The height always fills the
            // parent.
            window.setLayout(
                if (size <= 0) ViewGroup.LayoutParams.MATCH_PARENT else size,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    companion object {
        /**
         * Looks up the bottomSheetDialogTheme attribute in the wrapped theme and resolves
         * references. When the attribute is absent, it uses the design library's light bottom
         * sheet theme.
         */
        private fun getTheme1(context: ContextThemeWrapper): Int {
            val value = TypedValue()
            return if (context.theme.resolveAttribute(
                    R.attr.bottomSheetDialogTheme,
                    value,
                    true
                )
            ) {
                value.resourceId
            } else R.style.Theme_Design_Light_BottomSheetDialog
        }
    }

    init {
        val entries = ArrayList<MenuItem2>()
        // Title row built only from the font size label, with null for the two trailing arguments.
        entries.add(
            MenuItem2(
                1,
                0,
                context.getString(R.string.btn_font_size),
                null,
                null
            )
        )
        entries.add(MenuItemSpacer())
        // the text of the open article gets a step smaller or larger (TextStyles keeps the step)
        entries.add(MenuItem2(R.drawable.ic_font_size, context.getString(R.string.font_size_smaller), TextScaleAction(false)))
        entries.add(MenuItem2(R.drawable.ic_font_size, context.getString(R.string.font_size_larger), TextScaleAction(true)))
        val menu = ListView(context)
        // A transparent divider keeps the rows visually continuous.
        menu.divider = ColorDrawable(Color.TRANSPARENT)
        menu.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        menu.adapter = MenuAdapter(context, entries)
        setContentView(menu)
        // Set after the content, so the sheet opens fully expanded instead of at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}

/** A row of the font size sheet: one step larger or smaller text in every article view. */
class TextScaleAction(private val larger: Boolean) : app.menu.MenuItemCallback() {
    override fun perform() {
        if (larger) app.article.ui.TextStyles.increaseTextScale() else app.article.ui.TextStyles.decreaseTextScale()
    }
}
