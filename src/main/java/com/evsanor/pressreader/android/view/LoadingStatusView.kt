/*
 * A frame that shows one of three states from an inflated layout: a spinner with optional text, a
 * message with an optional retry button, or nothing. The init block inflates getLayoutId() into
 * the frame, finds the three children and then applies XML attributes. Callers then switch state
 * with hideAll, showLoading or showMessage. Each of these sets the visibility of every child, so
 * no part of the previous state stays on screen.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.guardian.editions.R
import inflation.InflaterProvider

open class LoadingStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    var progress: View
    var text: TextView
    var button: View
    private var hideWhenEmpty: Boolean = false

    init {
        // getLayoutId is open and is called here during construction, so an override runs before
        // the subclass's own properties are initialised and cannot depend on them.
        InflaterProvider.get(context).inflate(getLayoutId(), this)
        progress = findViewById(R.id.loading_status_view_progress)
        text = findViewById(R.id.loading_status_view_text)
        button = findViewById(R.id.loading_status_view_button)

        applyAttributes(attrs)
    }

    @LayoutRes
    open fun getLayoutId(): Int {
        return R.layout.loading_status_view
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // The indices are positions in the LoadingStatusView styleable: index 1 gives the
            // initial text and index 0 gives the hideWhenEmpty flag, which defaults to false.
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingStatusView, 0, 0)
            findViewById<TextView>(R.id.loading_status_view_text)?.setText(a.getString(1))
            this.hideWhenEmpty = a.getBoolean(0, false)
            a.recycle()
        }
    }

    fun hideAll() {
        // When hideWhenEmpty is false, the frame's own visibility is left unchanged and only its
        // children are hidden.
        if (hideWhenEmpty) {
            visibility = GONE
        }
        progress.visibility = GONE
        text.visibility = GONE
        text.text = null
        button.visibility = GONE
    }

    fun showLoading(loadingMessageText: String?) {
        if (hideWhenEmpty) {
            visibility = VISIBLE
        }
        progress.visibility = VISIBLE
        // A null message hides the text view, but an empty string still shows it.
        text.visibility = if (loadingMessageText == null) GONE else VISIBLE
        text.text = loadingMessageText
        button.visibility = GONE
    }

    fun showMessage(messageText: String?, needTryAgain: Boolean) {
        if (hideWhenEmpty) {
            visibility = VISIBLE
        }
        progress.visibility = GONE
        text.visibility = if (messageText != null) VISIBLE else GONE
        text.text = messageText
        button.visibility = if (needTryAgain) VISIBLE else GONE
    }

}
