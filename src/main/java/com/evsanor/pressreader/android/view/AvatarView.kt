package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Locale

/**
 * A round user picture. Until (or unless) the photo loads, the user's initials are shown on a
 * coloured disc chosen from the name.
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val initialsView = TextView(context)
    private val imageView = ImageView(context)
    private val disc = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    init {
        initialsView.gravity = Gravity.CENTER
        initialsView.setTextColor(Color.WHITE)
        initialsView.background = disc
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(initialsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        reset()
    }

    /** Shows [name]'s initials, and the photo at [photoUrl] over them when there is one. */
    fun setAvatar(name: String?, photoUrl: String?) {
        showInitials(name)
        if (photoUrl.isNullOrEmpty()) {
            clearImage()
        } else {
            imageView.visibility = View.VISIBLE
            Glide.with(context).load(photoUrl).apply(RequestOptions.circleCropTransform()).into(imageView)
        }
    }

    fun setUser(userName: String?, avatarUrl: String?) = setAvatar(userName, avatarUrl)

    /** Shows the avatar named [avatar]: a photo address loads the photo, a user name its initials. */
    fun loadAvatar(avatar: String?) {
        if (avatar != null && (avatar.startsWith("http://") || avatar.startsWith("https://"))) {
            setAvatar(null, avatar)
        } else {
            setAvatar(avatar, null)
        }
    }

    /** Shows an empty disc. */
    fun reset() {
        showInitials(null)
        clearImage()
    }

    /** Frees the photo; the view can be used again afterwards. */
    fun release() {
        clearImage()
    }

    private fun clearImage() {
        Glide.with(context).clear(imageView)
        imageView.setImageDrawable(null)
        imageView.visibility = View.GONE
    }

    private fun showInitials(name: String?) {
        val words = name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
        initialsView.text = words.take(2).joinToString("") { it.substring(0, 1).uppercase(Locale.getDefault()) }
        val hue = ((name?.hashCode() ?: 0) and 0x7fffffff) % 360
        disc.setColor(if (name.isNullOrEmpty()) Color.LTGRAY else Color.HSVToColor(floatArrayOf(hue.toFloat(), 0.45f, 0.75f)))
    }
}
