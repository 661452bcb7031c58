/*
 * File filter that, while no affiliation is saved, looks for an APK of this app's own package,
 * reads its affiliation_postloaded string resource into the saved affiliation, and accepts the
 * file only when that read fails.
 */
package app.startup

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.core.SavedAffiliation
import timber.log.Timber
import java.io.File
import java.io.FilenameFilter

internal class AffiliationApkFilter(
    private val savedAffiliation: SavedAffiliation,
    private val packageManager: PackageManager,
    private val context: Context
) : FilenameFilter {

    override fun accept(dir: File?, name: String): Boolean {
        // Once a value is saved, every later name is rejected here, so only the first matching APK
        // is read.
        if (name.endsWith(".apk")
            && TextUtils.isEmpty(this.savedAffiliation.value as CharSequence?)
        ) {
            val apkFullPath =
                File(dir, name).absolutePath
            val packageInfo = packageManager.getPackageArchiveInfo(apkFullPath, 0)

            var showNotification = false
            // APKs that cannot be parsed or belong to another package are rejected without
            // touching the saved value.
            if (packageInfo != null && packageInfo.packageName == context.packageName) {
                try {
                    // Point the archive's application info at the APK so its resources can be read
                    packageInfo.applicationInfo.sourceDir = File(dir, name).absolutePath
                    packageInfo.applicationInfo.publicSourceDir =
                        packageInfo.applicationInfo.sourceDir

                    val remoteResources =
                        packageManager.getResourcesForApplication(packageInfo.applicationInfo)

                    @SuppressLint("DiscouragedApi") val resId: Int =
                        remoteResources
                            .getIdentifier("affiliation_postloaded", "string", packageInfo.packageName)

                    // A missing resource gives id 0, and getString then throws, which lands in the
                    // catch and accepts the file.
                    this.savedAffiliation.value = remoteResources.getString(resId)
                } catch (e: Exception) {
                    Timber.d(e)
                    showNotification = true
                }
            }

            return showNotification
        } else {
            return false
        }
    }
}
