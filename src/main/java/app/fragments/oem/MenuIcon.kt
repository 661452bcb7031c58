package app.fragments.oem

import androidx.annotation.DrawableRes

/** A menu or navigation tab icon: [outline] when the tab is idle, [filled] when it is active. */
data class MenuIcon(@DrawableRes val outline: Int, @DrawableRes val filled: Int)
