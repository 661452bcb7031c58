// Stand-in for Play services' OssLicensesMenuActivity (play-services-oss-licenses is not served): a screen listing the open-source notices shipped in assets/licenses.txt under a settable title.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import java.io.IOException

class OssLicensesMenuActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title?.let { setTitle(it) }
        val notices = try {
            assets.open("licenses.txt").bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            ""
        }
        val text = TextView(this).apply {
            setText(notices)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        setContentView(ScrollView(this).apply { addView(text) })
    }

    companion object {
        private var title: String? = null

        @JvmStatic
        fun setActivityTitle(title: String) {
            this.title = title
        }
    }
}
