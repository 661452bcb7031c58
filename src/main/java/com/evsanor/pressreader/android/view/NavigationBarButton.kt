/*
 * A navigation tab button made of an icon and a title inflated from a layout, with an inactive and
 * an active look. configure must run first: it sets the view id to the tab index and stores the
 * click action, the title, both icon resources and optional margins. setActive then swaps the icon
 * and tints the icon and title with the active or inactive colour. The active flag survives state
 * save and restore through the nested SavedState, and restoring re-applies it through setActive.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.guardian.editions.R
import device.DeviceUtils
import app.navigation.NavTabType.ButtonMapper
import app.navigation.NavTabType.ButtonName

open class NavigationBarButton(context: Context, attrs: AttributeSet?,
                               layoutResourceId: Int = R.layout.navigation_bar_button) : LinearLayout(context, attrs) {

    /**
     * The root child of the inflated layout; clicks are taken here, not on this LinearLayout.
     */
    private val rootView: View
    private val icon: ImageView
    private val title: TextView
    /**
     * Read at click time, so it can be replaced after construction; while it is null, clicks on
     * the root view do nothing.
     */
    private var clickAction: View.OnClickListener? = null
    private var buttonName: ButtonName? = null
    private var mapper: ButtonMapper? = null
    /**
     * The only field that onSaveInstanceState persists.
     */
    private var active: Boolean = false
    private var inactiveIconRes: Int = 0
    private var activeIconRes: Int = 0

    init {
        // attachToRoot is true, so the root of the layout becomes a child of this button.
        LayoutInflater.from(context).inflate(layoutResourceId, this, true)
        rootView = findViewById(R.id.root_view)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        findViewById<View>(R.id.badge)
        rootView.setOnClickListener { v -> if (clickAction != null) clickAction!!.onClick(v) }
        // The button takes the layout params declared on the inflated root, so its size follows
        // the layout file until configure or the caller replaces them.
        setLayoutParams(rootView.getLayoutParams())

    }

    open fun configure(pageTabIdx: Int, tabName: ButtonName?, @StringRes title: Int, @DrawableRes iconRes: Int, @DrawableRes activeIconRes: Int, hasPadding: Boolean,
                       action: OnClickListener?, mapper: ButtonMapper) {
        // The tab index becomes the view id, so two buttons in one bar with the same index would
        // share an id.
        setId(pageTabIdx)
        setAction(action)
        setTitle(title)
        buttonName = tabName
        this.mapper = mapper

        // Both icon ids are kept so that setActive can switch between them; the button starts by
        // showing the inactive icon until setActive is called.
        inactiveIconRes = iconRes
        this.activeIconRes = activeIconRes

        icon.setImageResource(iconRes)
        if (hasPadding) {
            // With padding, one new params object (wrap content, centred horizontally at the top,
            // bottom margin 8dp on large tablets or 4dp otherwise) goes to both the root view and
            // this button, replacing the params copied in init.
            val rootLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            rootLayoutParams.bottomMargin = DeviceUtils.dpToPx(if (DeviceUtils.isLargeTablet()) 8 else 4)
            rootLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            rootView.setLayoutParams(rootLayoutParams)
            this.setLayoutParams(rootLayoutParams)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast fails for any state that onSaveInstanceState did not produce. The active look
        // is rebuilt from the icon ids already held in fields, so configure must have run before
        // restore.
        val savedState = state as NavigationBarButton.SavedState
        super.onRestoreInstanceState(savedState.getSuperState())
        setActive(savedState.active)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        // Only the active flag is saved; the icons, title and action must come from configure
        // again.
        savedState.active = this.active
        return savedState
    }

    fun setAction(clickAction: OnClickListener?) {
        this.clickAction = clickAction
    }

    fun getButtonName(): ButtonName? {
        return buttonName
    }

    fun setActive(value: Boolean) {
        // The colours are resolved from resources on every call, and the same colour goes to the
        // icon's colour filter and the title text; for example, setActive(true) shows
        // activeIconRes and tints both with navigation_bar_button_active.
        val res = context.resources
        val activeColor = ResourcesCompat.getColor(res, R.color.navigation_bar_button_active, null)
        val inactiveColor = ResourcesCompat.getColor(res, R.color.navigation_bar_button_inactive, null)
        val iconRes = if (value) activeIconRes else inactiveIconRes

        icon.setImageResource(iconRes)
        icon.setColorFilter(if (value) activeColor else inactiveColor)
        title.setTextColor(if (value) activeColor else inactiveColor)
        this.active = value
    }

    override fun setEnabled(enabled: Boolean) {
        // A disabled button is drawn at half opacity, and enabling it restores full opacity.
        alpha = if (enabled) 1.0f else 0.5f
        super.setEnabled(enabled)
    }

    fun setImageResource(iconRes: Int, activeIconRes: Int) {
        // Replaces both icons but always displays the inactive one, whatever the current active
        // state, until the next setActive.
        inactiveIconRes = iconRes
        this.activeIconRes = activeIconRes
        icon.setImageResource(iconRes)
    }

    fun setTitle(@StringRes value: Int) {
        // A title of UNSET (0) leaves the text from the layout unchanged.
        if (value != UNSET) {
            title.setText(value)
        }
    }

    class SavedState : View.BaseSavedState {
        var active: Boolean = false

        internal constructor(superState: Parcelable?) : super(superState) {}

        /**
         * Reads the flag from the position where writeToParcel wrote it, right after the
         * superclass data.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            active = `in`.readInt() != 0
        }

        /**
         * This constructor leaves active false; the class-loader createFromParcel reads the flag
         * afterwards.
         */
        private constructor(`in`: Parcel, loader: ClassLoader?) : super(`in`, loader) {}

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The flag is written as 1 or 0, and any non-zero int reads back as true.
            out.writeInt(if (active) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {

                override fun createFromParcel(`in`: Parcel, loader: ClassLoader): NavigationBarButton.SavedState {
                    val state = NavigationBarButton.SavedState(`in`, loader)
                    state.active = `in`.readInt() != 0
                    return state
                }

                override fun createFromParcel(source: Parcel): NavigationBarButton.SavedState {
                    return NavigationBarButton.SavedState(source)
                }

                override fun newArray(size: Int): Array<NavigationBarButton.SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private val UNSET = 0
    }
}
