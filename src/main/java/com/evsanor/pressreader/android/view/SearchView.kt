/*
 * A search bar built on a RelativeLayout. The two-argument constructor reads themed attributes for
 * backgrounds, text colours and icon colours, then inflates the search layout and wires the edit
 * text, magnifier and close icons to listeners that receive this view. Those listeners and outside
 * callers then drive the public methods: updateIconState switches the field background and the
 * left icon between search and back styles from focus and text, and setInProgress trades the
 * spinner against the close button. Deferred work is posted to one main-looper handler, also
 * exposed as uiHandler. The views are lateinit and only the two-argument constructor assigns them.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.guardian.editions.R
import app.reader.views.SearchClearClickListener
import app.reader.views.SearchFocusListener
import app.reader.views.SearchKeyListener
import app.reader.views.SearchViewRunnable
import gq.DelayedFocusTask
import l5.DeviceUtils
import app.account2.MultiClickListener2
import app.account2.NavigationClickListener
import m3.ColorResources
import app.analytics3.SearchViewClickListener
import app.analytics3.ThemeAttrIds

class SearchView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : RelativeLayout(context, attrs, defStyle) {
    companion object {
        /**
         * Passed as defStyle by the two-argument constructor.
         */
        const val DEFAULT_FLAG = -1
    }
    interface SearchListener {
        fun onQueryChanged(query: String)
        fun onSearchCleared()
    }

    lateinit var searchEditText: EditText
    private lateinit var searchClose: ImageView
    lateinit var searchMagIcon: ImageView
    private lateinit var progressIndicator: View
    var listener: SearchListener? = null
    /**
     * Both backgrounds start as the same drawable and can each be overridden by a theme attribute;
     * updateIconState picks between them.
     */
    private var focusedBackground: Drawable? = null
    private var unfocusedBackground: Drawable? = null
    /**
     * Tints the magnifier icon and doubles as the hint text colour, while backIconColor tints the
     * back arrow.
     */
    private var searchIconColor: Int = 0
    private var backIconColor: Int = 0

    /**
     * showBackIcon lets the back arrow appear only while input is active; forceShowBackIcon shows
     * it in every state, as checked in updateIconState.
     */
    var showBackIcon: Boolean = true
    var forceShowBackIcon: Boolean = false

    private val handler: Handler = Handler(Looper.getMainLooper())

    /** The main-thread handler the view posts its deferred work to. */
    val uiHandler: Handler
        get() = handler

    /**
     * Reads attributes from the current theme with no default style attribute or resource, and
     * recycles the TypedArray in finally even if a lookup throws.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, DEFAULT_FLAG) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            ThemeAttrIds.seventhStyleable,
            0, 0)
        val textColor: Int
        val hintTextColor: Int
        val backgroundColor: Int
        try {
            // Falls back to the white background when the attribute is missing or empty
            val focusedBackgroundDrawable =
                (if (attributes.hasValue(5))
                    attributes.getDrawable(5)
                else
                    null)
                    ?: resources.getDrawable(
                        R.drawable.search_white_bg,
                        null
                    )
            // Seeding both fields with one drawable means a theme that sets neither index 3 nor
            // index 4 gets the same background for both states; the later checks override each
            // field on its own.
            focusedBackground = focusedBackgroundDrawable
            unfocusedBackground = focusedBackgroundDrawable

            // An explicit colour wins; otherwise the text is black on tablets and white elsewhere.
            textColor = if (attributes.hasValue(16))
                attributes.getColor(16, 0)
            else if (DeviceUtils.isTablet())
                Color.BLACK
            else Color.WHITE

            if (attributes.hasValue(4)) {
                val unfocusedBackgroundDrawable =
                    attributes.getDrawable(4)
                unfocusedBackground = unfocusedBackgroundDrawable
            }
            if (attributes.hasValue(3)) {
                val focusedBackgroundDrawable = attributes.getDrawable(
                    3
                )
                focusedBackground = focusedBackgroundDrawable
            }

            if (attributes.hasValue(6)) {
                attributes.getDrawable(
                    6
                )
            }
            searchIconColor = attributes.getColor(
                11,
                resources.getColor(R.color.search_hint_color))
            hintTextColor = searchIconColor

            attributes.getColor(
                10,
                resources.getColor(R.color.search_hint_color_focused)
            )

            // This value becomes the back icon tint; it also tints the magnifier here and, when
            // the boolean resource is true, the close icon.
            backgroundColor = if (attributes.hasValue(12))
                attributes.getColor(12, 0)
            else
                ColorResources.ColorLookup.getColor(
                    context,
                    R.color.local_store_search_back_icon_color
                )
            backIconColor = backgroundColor

            if (attributes.hasValue(7)) {
                setBackground(
                    attributes.getDrawable(
                        7
                    )
                )
            }
        } finally {
            attributes.recycle()
        }

        LayoutInflater.from(context).inflate(R.layout.publication_search_view, this)
        searchEditText = findViewById(R.id.et_search_view)
        searchClose = findViewById(R.id.searchClose)
        searchMagIcon = findViewById(com.facebook.login.R.id.search_mag_icon)
        progressIndicator = findViewById(R.id.loading_indicator)

        // The view starts in the unfocused look until updateIconState runs.
        searchEditText.setBackground(unfocusedBackground)
        searchMagIcon.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        if (resources.getBoolean(R.bool.publications_search_tint_close_button)) {
            searchClose.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        }

        searchEditText.setTextColor(textColor)
        searchEditText.setHintTextColor(hintTextColor)

        // The resource string gets three dots appended, so "Search" becomes "Search...".
        searchEditText.setHint("${context.getString(R.string.search_local_store)}...")

        // Each listener is handed this view so it can call back into its methods;
        // setOnSearchIconClickListener and setOnCloseClickListener replace the magnifier and close
        // listeners set here.
        searchMagIcon.setOnClickListener(NavigationClickListener(1, this))

        searchEditText.setOnFocusChangeListener(SearchFocusListener(this))

        searchClose.setOnClickListener(
            SearchViewClickListener(2, this)
        )
        searchEditText.addTextChangedListener(SearchTextWatcher(this))
        searchEditText.setOnEditorActionListener(SearchEditorActionListener(this)
        )
        searchEditText.setOnKeyListener(SearchKeyListener(this))
    }

    /**
     * Does nothing when the field is unfocused; otherwise it drops focus, hides the keyboard and
     * posts a SearchViewRunnable to run on a later main-loop pass.
     */
    fun clearSearchFocus() {
        if (searchEditText.hasFocus()) {
            searchEditText.clearFocus()
            hideKeyboard()

            handler.post(SearchViewRunnable(this))
        }
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    fun setOnSearchIconClickListener(clickListener: () -> Unit) {
        searchMagIcon.setOnClickListener(MultiClickListener2(3, clickListener))
    }

    fun setOnCloseClickListener(clickListener: () -> Unit) {
        searchClose.setOnClickListener(SearchClearClickListener(this, clickListener))
    }

    /**
     * Focus is requested at once, and DelayedFocusTask is posted to the main handler 300 ms later.
     */
    fun requestSearchFocus() {
        searchEditText.requestFocus()
        handler.postDelayed(DelayedFocusTask(1, this), 300)
    }

    fun updateIconState() {
        // Input counts as active when the field is focused or holds text, and a null text counts
        // as empty; for example, an unfocused field holding "abc" still gives true and keeps the
        // focused background.
        val hasInput = (searchEditText.hasFocus() || searchEditText.text?.isNotEmpty() ?: false)
        searchEditText.setBackground(if (hasInput) focusedBackground
                else unfocusedBackground)

        // forceShowBackIcon shows the arrow even when idle; otherwise the arrow needs active input
        // and showBackIcon.
        if (forceShowBackIcon || (hasInput && showBackIcon)) {
            searchMagIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
            searchMagIcon.setColorFilter(backIconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            searchMagIcon.setImageResource(R.drawable.ic_search)
            searchMagIcon.setColorFilter(searchIconColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun setHint(textResource: Int) {
        searchEditText.setHint(textResource)
    }

    fun setInProgress(isInProgress: Boolean) {
        progressIndicator.visibility = if (isInProgress) VISIBLE else GONE
        // The close button shows only when not loading and the text is non-empty, so it and the
        // spinner are never both visible.
        searchClose.visibility = if (!isInProgress && searchEditText.text.isNotEmpty()) VISIBLE
            else GONE
    }

    fun setText(query: String?) {
        searchEditText.setText(query)
        // Puts the cursor after the last character; a null query empties the field and puts the
        // cursor at 0.
        searchEditText.setSelection(query?.length ?: 0)
    }
}
