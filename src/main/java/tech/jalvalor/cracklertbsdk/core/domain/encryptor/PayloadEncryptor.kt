/*
 * Builds the payload that PayloadDecryptor reads. It AES-GCM encrypts the UTF-8 string under a
 * fresh 12-byte nonce with a 128-bit tag and puts the nonce in front. It base64-encodes the result
 * as URL-safe text with no padding or wrapping, then gzips that text. On failure it logs through
 * SdkManager.logError and returns a one-byte array.
 */
package tech.jalvalor.cracklertbsdk.core.domain.encryptor

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkManager

internal class PayloadEncryptor(val encryptionKey: ByteArray) {
    internal companion object {
        fun String.encryptAndGzip(key: ByteArray) = try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val secretKey = SecretKeySpec(key, "AES")

            // GCM must not reuse a nonce under one key, so each call draws a new random one.
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            val spec = GCMParameterSpec(128, iv)

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec)
            val encryptedData = cipher.doFinal(this.toByteArray(Charsets.UTF_8))
            val base64EncodedString =
                Base64.encodeToString(
                    iv + encryptedData,
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Closing the stream through use writes the gzip trailer, so the buffer is read only
            // after this block.
            GZIPOutputStream(byteArrayOutputStream).use { gzipOut ->
                gzipOut.write(base64EncodedString.toByteArray(Charsets.UTF_8))
            }
            byteArrayOutputStream.toByteArray()
        } catch (e: Throwable) {
            SdkManager.logError("", e.toString(), "encryptAndGzip")
            ByteArray(1)
        }
    }
}
