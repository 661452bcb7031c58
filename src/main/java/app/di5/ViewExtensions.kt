package app.di5

import android.view.View

fun View.hide() {
    visibility = View.GONE
}
