/*
 * Badge that shows translation progress. bindResource maps a Result<Boolean> onto the badge's own
 * visibility, a spinner, a status text and, only in AUTO_TRANSLATION mode, an icon. Set mode
 * before binding, because DEFAULT never touches the icon.
 */
package com.evsanor.pressreader.android.reading.nativeflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.guardian.editions.R
import app.core.Result as Resource

class TranslationBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * In DEFAULT the icon keeps whatever visibility it had, which is hidden from init onward.
     */
    enum class Mode { AUTO_TRANSLATION, DEFAULT }

    private val badgeContainer: View
    private val textView: AppCompatTextView
    private val imageView: ImageView
    private val progressBar: ProgressBar

    var mode: Mode = Mode.DEFAULT

    /**
     * Inflates into this view and starts with the icon and spinner hidden.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_translation_badge, this, true)
        badgeContainer = view.findViewById(R.id.badge_container)
        textView = view.findViewById(R.id.text_view)
        imageView = view.findViewById(R.id.image_view)
        imageView.visibility = View.GONE
        progressBar = view.findViewById(com.facebook.login.R.id.progress_bar)
        progressBar.visibility = View.GONE

        imageView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    /**
     * Loading shows the spinner and the "translating" text. Success(true) hides the spinner and
     * shows "translated". Success(false) or any other result hides the whole badge, leaving the
     * inner views as they were.
     */
    fun bindResource(resource: Resource<Boolean>) {
        when (resource) {
            is Resource.Loading -> {
                if (mode == Mode.AUTO_TRANSLATION) imageView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                textView.text = context.getString(R.string.translation_badge_translating)
                visibility = View.VISIBLE
            }
            is Resource.Success -> {
                if (resource.data) {
                    if (mode == Mode.AUTO_TRANSLATION) imageView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    textView.text = context.getString(R.string.translation_badge_translated)
                    visibility = View.VISIBLE
                } else {
                    this.visibility = View.GONE
                }
            }
            else -> this.visibility = View.GONE
        }
    }

    /**
     * Clicks are attached to the inner container, so only that area reacts to them.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        badgeContainer.setOnClickListener(l)
    }
}
