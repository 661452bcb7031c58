package com.evsanor.pressreader.android.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of the settings screen: a title, an optional description and, for switches, a check
 * box. A tap on the row runs its click action, or toggles the check box when it has one.
 */
class SettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val descriptionView = TextView(context)
    private val checkBox = CheckBox(context)
    private var checkBoxListener: ((Boolean) -> Unit)? = null

    /** What a tap on the row does. */
    var onClickAction: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(descriptionView)
        }
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(checkBox, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        descriptionView.visibility = View.GONE
        checkBox.visibility = View.GONE
        checkBox.setOnCheckedChangeListener { _, isChecked -> checkBoxListener?.invoke(isChecked) }
        if (attrs != null) {
            val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            titleView.text = values.getText(0)
            values.recycle()
        }
        setOnClickListener {
            val action = onClickAction
            when {
                action != null -> action()
                checkBox.visibility == View.VISIBLE -> checkBox.toggle()
            }
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** Shows [description] under the title; null or empty hides it. */
    fun setDescription(description: CharSequence?) {
        descriptionView.text = description
        descriptionView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setItemClickListener(action: () -> Unit) {
        onClickAction = action
    }

    /** Makes the row a switch and tells [listener] each time it is turned on or off. */
    fun setCheckBoxChangedListener(listener: (Boolean) -> Unit) {
        checkBox.visibility = View.VISIBLE
        checkBoxListener = listener
    }

    /** Sets the switch without telling the listener. */
    fun setChecked(checked: Boolean) {
        checkBox.visibility = View.VISIBLE
        val listener = checkBoxListener
        checkBoxListener = null
        checkBox.isChecked = checked
        checkBoxListener = listener
    }

    /** Same as [setChecked]: the listener is not told. */
    fun setCheckedSilently(checked: Boolean) = setChecked(checked)

    val isChecked: Boolean
        get() = checkBox.isChecked

    /** Enables or greys out the row. */
    fun setSettingEnabled(enabled: Boolean) {
        isEnabled = enabled
        checkBox.isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }
}
