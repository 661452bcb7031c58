package app.platform

import android.os.Build

/** Tells which Android release the device runs. */
object SdkVersions {
    @JvmStatic
    fun isAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
