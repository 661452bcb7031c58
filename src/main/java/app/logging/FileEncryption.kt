/*
 * Encrypts a file with AES/CBC: encryptFile opens both files and calls encryptStream, which hashes
 * the password plus a fixed suffix with MD5 into a key, gets the cipher from createCipher and
 * copies the input through a CipherOutputStream; any failure is rethrown as RuntimeException.
 */
package app.logging

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object FileEncryption {
    private const val BUFFER_SIZE = 10 * 1024

    fun createCipher(encryptionKey: ByteArray): Cipher {
        return try {
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                // Bytes 0 to 15 of encryptionKey also serve as the IV, so the array needs at least
                // 16 bytes; the 16-byte MD5 digest from encryptStream gives a 128-bit AES key.
                val ivParameterSpec = IvParameterSpec(encryptionKey, 0, 16)
                val secretKeySpec = SecretKeySpec(encryptionKey, "AES")
                init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            }
        } catch (e: Throwable) {
            throw RuntimeException(e)
        }
    }

    @Throws(IOException::class)
    fun encryptFile(inputFile: File, outputFile: File, password: String) {
        inputFile.inputStream().use { input ->
            outputFile.outputStream().use { output ->
                encryptStream(input, output, password)
                output.flush()
            }
        }
    }

    fun encryptStream(inputStream: FileInputStream, outputStream: FileOutputStream, password: String) {
        try {
            val md5Password = MessageDigest.getInstance("MD5").run {
                val hashedPass = password + "SALT_PLACEHOLDER"
                update(hashedPass.toByteArray(Charset.forName("UTF-8")))
                digest()
            }

             val cipher = createCipher(md5Password)
             val buffer = ByteArray(BUFFER_SIZE)
             // Closing the CipherOutputStream writes the final PKCS5-padded block and closes
             // outputStream; output rounds up to the next multiple of 16, e.g. 10 bytes become 16
             // and 32 become 48.
             CipherOutputStream(outputStream, cipher).use { cipherOut ->
                 var written: Int
                 do {
                     written = inputStream.read(buffer)
                     if(written <= 0) break
                     cipherOut.write(buffer, 0, written)
                     cipherOut.flush()
                 } while (written > 0)
             }

        } catch (e: Throwable) {
            throw RuntimeException(e)
        }
    }
}
