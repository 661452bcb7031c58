/*
 * Draws one square interest card: a name and a faded description, centred vertically over an
 * optional image in a rounded container. setBitmap and resetImage show or hide the image and flip
 * hasIssueImage, which adds state_with_image to the drawable state. The image container and the
 * text views copy their parent's state, so state-based drawables in them follow it. setName also
 * picks the card background from a CRC32 of the name, so a given name always gets the same one of
 * eight drawables.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.CornerRadiusHelper
import com.evsanor.pressreader.android.view.RoundedFrameLayout
import java.util.zip.CRC32
import kotlin.math.abs
import m3.b_2
import utils.DeviceUtils
import x3.p0_2

class SearchResultsInterestCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val image: AppCompatImageView?
    val description: TextView
    val name: TextView?
    private var hasIssueImage: Boolean = false
    private val withImageState = intArrayOf(R.attr.state_with_image)
    private val imageContainer: RoundedFrameLayout

    private fun setHasIssueImage(hasIssueImage: Boolean) {
        // Refreshes only on a real change, which avoids rebuilding the drawable state when the
        // value is set to what it already is.
        if (this.hasIssueImage != hasIssueImage) {
            this.hasIssueImage = hasIssueImage
            refreshDrawableState()
        }
    }

    private fun setLTRLayoutDirection(view: View) {
        p0_2.e_2.j(view, 0)
    }

    init {
        // Placeholder background until setName picks one from the name.
        background = b_2.c_2.b(context, R.drawable.interest_search_card_bg1)

        imageContainer = RoundedFrameLayout(context).apply {
            // Takes the cell's drawable state, including state_with_image and pressed, instead of
            // its own.
            isDuplicateParentStateEnabled = true
            setCornerRadius(DeviceUtils.dpToPx(10), CornerRadiusHelper.Mode.ABSOLUTE)
        }
        image = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setForeground(ColorDrawable(0x79000000))
            visibility = View.INVISIBLE
        }
        imageContainer.addView(image, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        addView(imageContainer, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        // Starts with no image: hidden and without state_with_image.
        resetImage()

        val textContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        name = createTextView(context).apply {
            setTextColor(b_2.d_2.a(context, R.color.white))
        }
        description = createTextView(context).apply {
            alpha = 0.5f
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        textContainer.addView(name, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
        textContainer.addView(description, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(textContainer, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        val value = TypedValue()
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        // The theme's selectableItemBackground, with references resolved, gives the image area the
        // standard touch feedback.
        imageContainer.setBackgroundResource(value.resourceId)
    }

    fun createTextView(context: Context?): TextView {
        return TextView(context).apply {
            setLTRLayoutDirection(this)
            val padding = DeviceUtils.dpToPx(5)
            // 5dp of side padding and 2dp at the bottom; text wraps to at most two lines and is
            // cut with an ellipsis.
            setPadding(padding, 0, padding, DeviceUtils.dpToPx(2))
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER_HORIZONTAL
            setMaxLines(2)
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            isDuplicateParentStateEnabled = true
            // Shadow with a 4dp radius, offset 2dp down, in black at alpha (0.5 * 255).toInt() =
            // 127.
            setShadowLayer(DeviceUtils.dpToPx(4).toFloat(), 0f, DeviceUtils.dpToPx(2).toFloat(), Color.argb((0.5f * 0xff).toInt(), 0x00, 0x00, 0x00))
        }
    }

    fun resetImage() {
        image?.visibility = View.INVISIBLE
        image?.setImageDrawable(null)
        setHasIssueImage(false)
        // Skips transition animations so the new state shows at once rather than animating.
        jumpDrawablesToCurrentState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (hasIssueImage) {
            // Reserves one extra slot for the merged state_with_image attribute.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, withImageState)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    // Keeps the cell square when its width is exact.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is reused as the height spec; e.g. an exact width of 300px yields a 300px
        // by 300px cell. Other modes measure normally.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setBitmap(bitmap: Bitmap){
        image?.visibility=View.VISIBLE
        image?.setImageBitmap(bitmap)
        setHasIssueImage(true)
        jumpDrawablesToCurrentState()
    }

    fun setName(name:CharSequence){
        this.name?.setText(name)
        // The background is picked from the name's checksum so it stays the same for a name.
        val crc = CRC32()
        // toByteArray uses UTF-8, so the checksum, and with it the background, depends only on the
        // name's text.
        crc.update(name.toString().toByteArray())
        // CRC32 values lie from 0 to 2^32 - 1, so the remainder is always a valid index; e.g. a
        // checksum of 13 gives 13 % 8 = 5, the sixth drawable.
        val index = (crc.value % interestCardBackgrounds.size).toInt()
        background=b_2.c_2.b(context, interestCardBackgrounds[abs(index)])
    }

    companion object {
        private val interestCardBackgrounds=listOf(
                R.drawable.interest_search_card_bg1,
                R.drawable.interest_search_card_bg2,
                R.drawable.interest_search_card_bg3,
                R.drawable.interest_search_card_bg4,
                R.drawable.interest_search_card_bg5,
                R.drawable.interest_search_card_bg6,
                R.drawable.interest_search_card_bg7,
                R.drawable.interest_search_card_bg8)
    }
}
