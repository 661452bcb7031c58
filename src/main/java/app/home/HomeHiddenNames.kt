package app.home

import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout

// The home screen calls some library members by their short hidden names (Material's AppBarLayout,
// AndroidX's ViewPager); each of these hands on to the real member.

/** addOnOffsetChangedListener. */
internal fun AppBarLayout.a(listener: AppBarLayout.OnOffsetChangedListener) = addOnOffsetChangedListener(listener)

/** addOnPageChangeListener. */
internal fun ViewPager.b(listener: ViewPager.OnPageChangeListener) = addOnPageChangeListener(listener)
