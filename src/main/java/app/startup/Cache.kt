package app.startup

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import java.util.Locale
import java.util.UUID

/**
 * General information about this installation that is sent with requests: the device id and the
 * algorithm it was made with, the device account's user name and password, the client number,
 * the app version and the user agent. Values that must survive a restart are kept in [preferences].
 */
class Cache(@JvmField val context: Context) {

    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences(AppConfiguration.databaseName + ".general", Context.MODE_PRIVATE)

    /** Algorithm [deviceId] was made with; a stored value wins over the first one. */
    @JvmField
    var deviceIdAlgorithm: Int = preferences.getInt("DeviceId.Algorithm", 1)

    @JvmField
    var deviceId: String = preferences.getString("DeviceId.Value", null) ?: makeDeviceId(deviceIdAlgorithm)

    @JvmField
    val appVersion: String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /** The same version name, under the name startup logs it by. */
    val version: String get() = appVersion

    @JvmField
    val userAgent: String =
        "${AppConfiguration.appName}/$appVersion (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}; ${Locale.getDefault()})"

    /** Name of the default service the device registers with. */
    @JvmField
    val serviceName: String = context.packageName

    /** The device account's name, shown by the server as the device's name. */
    @JvmField
    val userName: String = "${Build.MANUFACTURER} ${Build.MODEL}".trim()

    /** The device account's password: made once and kept. */
    @JvmField
    val userPassword: String = preferences.getString("Device.Password", null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString("Device.Password", it).apply() }

    /** Advertising id; empty when unknown. */
    @JvmField
    var advertisingId: String = preferences.getString("Advertising.Id", "") ?: ""

    @JvmField
    val vendorId: String = androidId()

    /** Version code of this build as text, reported to web pages that ask for it. */
    val codeVersion: String
        get() = clientNumber().toString()

    /**
     * Name of the service whose registrations may transfer their token (compared ignoring case);
     * null when none. Kept in [preferences].
     */
    var tokenTransferServices: String?
        get() = preferences.getString("TokenTransfer.Services", null)
        set(value) {
            preferences.edit().putString("TokenTransfer.Services", value).apply()
        }

    fun clientNumber(): Int = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    /**
     * Moves to the next device id algorithm and makes the device id with it; returns the new
     * algorithm number. The caller stores the pair once a registration succeeds.
     */
    fun nextDeviceIdAlgorithm(): Int {
        deviceIdAlgorithm++
        deviceId = makeDeviceId(deviceIdAlgorithm)
        return deviceIdAlgorithm
    }

    private fun androidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    private fun makeDeviceId(algorithm: Int): String {
        val androidId = androidId()
        return when {
            algorithm <= 1 && androidId.isNotEmpty() -> androidId
            algorithm == 2 && androidId.isNotEmpty() -> UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
            else -> UUID.nameUUIDFromBytes("$androidId:${Build.MANUFACTURER}:${Build.MODEL}:$algorithm".toByteArray()).toString()
        }
    }
}
