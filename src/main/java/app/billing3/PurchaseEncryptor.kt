/*
 * Builds an encrypted token for a purchase operation. It joins the operation value, the current
 * service's id and ticket, and a UTC timestamp with commas. The bytes are encrypted with AES in
 * CBC mode with PKCS5 padding, using the fixed key and IV, and returned as URL-safe Base64 without
 * padding or line wraps. The current service is read again on each call.
 */
package app.billing3

import android.util.Base64
import com.evsanor.pressreader.android.core.ServiceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class PurchaseEncryptor(private val serviceManager: ServiceManager) {

    companion object {
        val KEY = "AES_KEY_PLACEHOLDER_0123456789AB".toByteArray()
        val IV = byteArrayOf(
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte()
        )
    }

    fun encrypt(operation: PurchaseOperation): String {
        // With no current service, id and ticket are null, and the template writes the text null
        // in their places.
        val service = serviceManager.getCurrentService()

        // The pattern appends a literal Z, which matches the time only because the zone is set to
        // UTC on the next line.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val date = format.format(Date())
        val title = service?.id
        val key = service?.ticket

        // For BUY with id 5 and ticket t, the plaintext is "BUY,5,t," followed by the timestamp.
        val info = "${operation.value},$title,$key,$date"
        val rawData = info.toByteArray()

        val secretKey = SecretKeySpec(KEY, "AES")
        val ivParameterSpec = IvParameterSpec(IV)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)

        val encrypted = cipher.doFinal(rawData)

        // The flags are distinct bits, so adding them combines them the same way as OR.
        val encoded = Base64.encode(encrypted, Base64.NO_PADDING + Base64.NO_WRAP + Base64.URL_SAFE)
        return String(encoded)
    }

    enum class PurchaseOperation(val value: String) {
        BUY("BUY"),
        WEBVIEW("WEBVIEW")
    }

}
