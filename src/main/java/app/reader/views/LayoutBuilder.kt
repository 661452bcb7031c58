/*
 * Builds a vertical, clickable LinearLayout in code, adding one child per call: titles, text,
 * buttons, switches and images. Callers create the builder, call the add methods in the order the
 * children should appear from top to bottom, then read container and attach it themselves. Every
 * child gets its layout params from createLayoutParams, so each one is centred horizontally. Text
 * children are made by createTextView, which applies the shared shadow setting. Each add method
 * gives its flags bits its own meanings, so the same bit can override different arguments in
 * different methods.
 */
package app.reader.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.guardian.editions.R
import app.account.ui.SwitchClickListener
import app.util.DeviceUtils

// Each bit in a "flags" argument replaces the matching argument with its default value.
class LayoutBuilder(private val context: Context, flags: Int) {
    /**
     * Resolved once from resources and used only as the text colour of the maybe-later button.
     */
    private val accentColor: Int
    /**
     * The root layout; it receives every added child in call order.
     */
    val container: LinearLayout
    private val resources: Resources
    /**
     * Taken from bit 0x8 of the constructor flags. When it is set, each text view made by
     * createTextView gets a soft drop shadow.
     */
    private val shadowEnabled: Boolean
    /**
     * Fixed white and used as the label colour in addButton, whereas addText and addTitle take
     * their colour as an argument.
     */
    private val textColor: Int

    init {
        this.accentColor = ContextCompat.getColor(context, R.color.pressreader_main_green)
        this.shadowEnabled = (flags and 0x8) != 0
        this.resources = context.resources
        this.container = LinearLayout(this.context).apply {
            // 1 is LinearLayout.VERTICAL, so children stack from top to bottom.
            orientation = 1
            // Because the root is clickable, it consumes taps that land between its children.
            isClickable = true
        }
        this.textColor = Color.WHITE
    }

    /**
     * Width and height take either pixel sizes or -1 (MATCH_PARENT) and -2 (WRAP_CONTENT).
     * Centring horizontally is what lines the children up in the vertical container.
     */
    private fun createLayoutParams(
        width: Int,
        height: Int,
        topMargin: Int,
        bottomMargin: Int,
        leftMargin: Int,
        rightMargin: Int,
    ): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(width, height).apply {
            this.topMargin = topMargin
            this.bottomMargin = bottomMargin
            this.leftMargin = leftMargin
            this.rightMargin = rightMargin
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    /**
     * text may be a string resource id (Int) or a String; any other type leaves the view empty.
     * Alignment follows gravity: exactly START or LEFT aligns to the view start, and every other
     * value, including combined gravities such as START or TOP together, centres the text.
     */
    private fun createTextView(
        text: Any, textSize: Float, typeface: Typeface, textColor: Int, gravity: Int,
        topMargin: Int, bottomMargin: Int, leftMargin: Int, rightMargin: Int, maxWidth: Int,
        width: Int, height: Int, id: Int,
    ): AppCompatTextView {
        return AppCompatTextView(this.context).apply {
            this.id = id
            setTextColor(textColor)
            if (text is Int) {
                setText(text)
            } else if (text is String) {
                setText(text)
            }
            // Sizes are raw pixels, so callers must pass values already converted from dp or from
            // dimension resources.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTypeface(typeface)
            setGravity(gravity)
            setTextAlignment(if (gravity == Gravity.START || gravity == Gravity.LEFT) {
                View.TEXT_ALIGNMENT_VIEW_START
            } else {
                View.TEXT_ALIGNMENT_CENTER
            })
            layoutParams =
                createLayoutParams(width, height, topMargin, bottomMargin, leftMargin, rightMargin)
            // A maxWidth of zero or less means no width cap.
            if (maxWidth > 0) {
                setMaxWidth(maxWidth)
            }
            if (this@LayoutBuilder.shadowEnabled) {
                // The shadow has a 4dp radius, a 2dp downward offset, and is black at alpha 51 out
                // of 255, about 20 percent.
                setShadowLayer(
                    DeviceUtils.dp(4).toFloat(), 0f, DeviceUtils.dp(2).toFloat(), Color.argb(51, 0,
                        0, 0)
                )
            }
        }
    }

    /**
     * style is passed as defStyleAttr, so the button takes its look from whatever the current
     * theme assigns to that attribute.
     */
    private fun createButton(
        textRes: Int, style: Int, textSize: Float, color: Int, topMargin: Int, bottomMargin: Int,
        width: Int, height: Int, id: Int, listener: View.OnClickListener,
    ): MaterialButton {
        return MaterialButton(this.context, null as AttributeSet?, style).apply {
            this.id = id
            setTextColor(color)
            setText(textRes)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            layoutParams = createLayoutParams(width, height, topMargin, bottomMargin, 0, 0)
            setOnClickListener(listener)
        }
    }

    /**
     * Flag bits are: 0x4 sets the bottom margin to 0, 0x8 forces white text, 0x10 centres the
     * text, 0x20 and 0x40 set 8dp left and right margins, 0x80 removes the width cap, 0x400 uses
     * the default_text_size dimension, and 0x800 sets the id to 0. The top margin has no override
     * bit. For example, flags 0x84 with maxWidth 300 gives a bottom margin of 0 and no cap, so the
     * view fills the container's width.
     */
    fun addText(
        text: Any,
        topMargin: Int,
        bottomMargin: Int,
        textColor: Int,
        gravity: Int,
        leftMargin: Int,
        rightMargin: Int,
        maxWidth: Int,
        textSize: Float,
        id: Int,
        flags: Int = 0,
    ) {
        var adjustedBottomMargin = bottomMargin

        if (flags and 0x4 != 0) {
            adjustedBottomMargin = 0
        }
        val adjustedTextColor = if (flags and 0x8 != 0) {
            Color.WHITE
        } else textColor
        val adjustedGravity = if (flags and 0x10 != 0) {
            Gravity.CENTER_HORIZONTAL
        } else gravity
        val adjustedLeftMargin = if (flags and 0x20 != 0) {
            DeviceUtils.dp(8)
        } else leftMargin
        val adjustedRightMargin = if (flags and 0x40 != 0) {
            DeviceUtils.dp(8)
        } else rightMargin
        val adjustedMaxWidth = if (flags and 0x80 != 0) {
            0
        } else maxWidth
        val adjustedTextSize = if (flags and 0x400 != 0) {
            resources.getDimensionPixelSize(R.dimen.default_text_size)
                .toFloat()
        } else textSize
        val adjustedId = if (flags and 0x800 != 0) {
            0
        } else id
        // The typeface is always regular sans-serif, because addText takes no typeface argument.
        val typeface =
            Typeface.create(Typeface.SANS_SERIF, 0)
        // With a positive cap the view wraps its content (-2), so that setMaxWidth can bound it;
        // without a cap it fills the width (-1). Height always wraps.
        val textView = createTextView(
            text, adjustedTextSize, typeface, adjustedTextColor,
            adjustedGravity, topMargin, adjustedBottomMargin, adjustedLeftMargin, adjustedRightMargin, adjustedMaxWidth,
            if (adjustedMaxWidth > 0) -2 else -1, -2, adjustedId
        )
        container.addView(textView)
    }

    /**
     * Only bit 0x4 is honoured, and it sets the bottom margin to 0. The button is always 280 by 52
     * dp, uses the default text size with white text, and takes its look from the theme's
     * materialButtonStyle.
     */
    fun addButton(
        textRes: Int, topMargin: Int, bottomMargin: Int, listener: View.OnClickListener, id: Int,
        flags: Int = 0,
    ) {
        var adjustedBottomMargin = bottomMargin
        if (flags and 0x4 != 0) {
            adjustedBottomMargin = 0
        }

        val buttonWidth = DeviceUtils.dp(280)
        val buttonHeight = DeviceUtils.dp(52)
        val button = createButton(
            textRes, R.attr.materialButtonStyle,
            resources.getDimensionPixelSize(R.dimen.default_text_size).toFloat(), textColor,
            topMargin, adjustedBottomMargin, buttonWidth, buttonHeight, id, listener
        )
        this.container.addView(button)
    }

    /**
     * Adds a borderless button labelled with the maybe_later string in the accent colour. It has
     * no margins and the same 280 by 52 dp size as addButton.
     */
    fun addMaybeLaterButton(listener: View.OnClickListener, id: Int, flags: Int = 0) {
        val maybeLaterButtonWidth = DeviceUtils.dp(280)
        val maybeLaterButtonHeight = DeviceUtils.dp(52)
        val button = createButton(
            R.string.maybe_later,
            com.facebook.login.R.attr.borderlessButtonStyle,
            resources.getDimensionPixelSize(R.dimen.default_text_size).toFloat(),
            this.accentColor,
            0,
            0,
            maybeLaterButtonWidth,
            maybeLaterButtonHeight,
            id,
            listener
        )
        this.container.addView(button)
    }

    /**
     * Flag bits are: 0x4 sets the bottom margin to 0, 0x8 uses card_title_size, 0x10 forces bold
     * sans-serif, 0x20 forces white, 0x40 centres the text, and 0x200 sets the id to 0. Note that
     * 0x8 changes the size here but the colour in addText. A null typeface also falls back to bold
     * sans-serif. Titles never get side margins or a width cap, and they always fill the width.
     */
    fun addTitle(
        text: Any,
        topMargin: Int,
        bottomMargin: Int,
        textSize: Float,
        typeface: Typeface?,
        textColor: Int,
        gravity: Int,
        id: Int,
        flags: Int = 0,
    ) {
        var adjustedBottomMargin = bottomMargin
        var adjustedTextSize = textSize
        if (flags and 0x4 != 0) {
            adjustedBottomMargin = 0
        }
        if (flags and 0x8 != 0) {
            adjustedTextSize =
                resources.getDimensionPixelSize(R.dimen.card_title_size)
                    .toFloat()
        }
        val adjustedTypeface = if (flags and 0x10 != 0) {
            Typeface.create(Typeface.SANS_SERIF, 1)
        } else typeface ?: Typeface.create(Typeface.SANS_SERIF, 1)
        val adjustedTextColor = if (flags and 0x20 != 0) {
            Color.WHITE
        } else textColor
        val adjustedGravity = if (flags and 0x40 != 0) {
            Gravity.CENTER_HORIZONTAL
        } else gravity
        val adjustedId = if (flags and 0x200 != 0) {
            0
        } else id
        val textView = createTextView(
            text, adjustedTextSize, adjustedTypeface, adjustedTextColor,
            adjustedGravity, topMargin, adjustedBottomMargin, 0, 0, 0, -1, -2, adjustedId
        )
        this.container.addView(textView)
    }

    /**
     * The row is inflated without attaching it (attachToRoot false), so its layout params can be
     * set before it is added. Tapping the description area triggers a SwitchClickListener built
     * with the switch.
     */
    fun addSwitch(
        title: String,
        description: String,
        bottomMargin: Int,
        checkedChangeListener: CompoundButton.OnCheckedChangeListener,
        id: Int,
        textColor: Int,
    ) {
        val switchWidth = DeviceUtils.dp(328)
        val inflater =
            LayoutInflater.from(this.context)
        // This local container shadows the class field; this.container still refers to the root
        // layout.
        val container =
            inflater.inflate(R.layout.switch_compat_with_title, this.container, false)
        val switchCompat =
            container.findViewById<SwitchCompat>(R.id.switch_compat_with_title_switchcompat)
        val titleTextView =
            container.findViewById<TextView>(R.id.switch_compat_with_title_title)
        val descriptionTextView =
            container.findViewById<TextView>(R.id.switch_compat_with_title_description)
        container.findViewById<View>(R.id.switch_compat_with_title_description_container)
            .setOnClickListener(
                SwitchClickListener(
                    2,
                    switchCompat
                )
            )
        titleTextView.text = title
        descriptionTextView.text = description
        // -1 is opaque white as ARGB and works as the signal to keep the layout's own text
        // colours, so pure white cannot be applied through this argument.
        if (textColor != -1) {
            titleTextView.setTextColor(textColor)
            descriptionTextView.setTextColor(textColor)
        }
        // Empty on and off labels leave the switch thumb without text.
        switchCompat.textOn = ""
        switchCompat.textOff = ""
        switchCompat.setOnCheckedChangeListener(checkedChangeListener)
        // An id of 0 keeps the id the inflated layout already gives the switch.
        if (id != 0) {
            switchCompat.id = id
        }
        container.layoutParams =
            createLayoutParams(switchWidth, -2, 0, bottomMargin, 0, 0)
        this.container.addView(container)

    }

    /**
     * Bit 0x4 sets the bottom margin to 0, and bit 0x20 forces white. White, whether passed in or
     * forced, means no tint: the colour filter is applied only for other colours, so a white
     * request leaves the drawable in its own colours.
     */
    fun addImage(res: Int, bottomMargin: Int, color: Int, flags: Int = 0) {
        var adjustedBottomMargin = bottomMargin
        if (flags and 0x4 != 0) {
            adjustedBottomMargin = 0
        }
        val adjustedColor = if (flags and 0x20 != 0) {
            Color.WHITE
        } else color
        val image = AppCompatImageView(this.context).apply {
            setImageResource(res)
            layoutParams = createLayoutParams(-2, -2, 0, adjustedBottomMargin, 0, 0)
            if (adjustedColor != Color.WHITE) {
                setColorFilter(adjustedColor)
            }
        }
        this.container.addView(image)
    }
}
