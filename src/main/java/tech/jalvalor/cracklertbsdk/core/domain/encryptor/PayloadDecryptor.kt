/*
 * Reverses the payload format that PayloadEncryptor builds. It gunzips the input and
 * base64-decodes it as URL-safe text with no padding or wrapping. It then takes the first 12 bytes
 * as the GCM nonce and AES-GCM decrypts the rest with a 128-bit tag. Any failure is logged through
 * SdkManager.logError and gives an empty string.
 */
package tech.jalvalor.cracklertbsdk.core.domain.encryptor

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkManager

internal class PayloadDecryptor(val decryptionKey: ByteArray) {
    internal companion object {
        fun decrypt(data: ByteArray, key: ByteArray): String {
            return try {
                val decompressedData = data.decompressGzip()
                val decodedData =
                    Base64.decode(decompressedData, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                // The decrypter reads back the nonce that the encryptor prepends; a decoded array
                // shorter than 12 bytes throws here and ends in the empty result.
                val iv = decodedData.sliceArray(0 until 12)
                val cipherText = decodedData.sliceArray(12 until decodedData.size)

                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                val secretKey = SecretKeySpec(key, "AES")
                val gcmSpec = GCMParameterSpec(128, iv)

                cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)
                // doFinal checks the tag, so a wrong key or altered bytes throw instead of
                // returning garbage.
                val decryptedData = cipher.doFinal(cipherText)
                String(decryptedData)
            } catch (e: Throwable) {
                SdkManager.logError("", e.toString(), "unzipAndDecrypt")
                ""
            }
        }

        fun ByteArray.decompressGzip(): ByteArray {
            return try {
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    GZIPInputStream(ByteArrayInputStream(this)).use { input ->
                        input.copyTo(byteArrayOutputStream)
                    }
                    byteArrayOutputStream.toByteArray()
                }
            } catch (e: Throwable) {
                SdkManager.logError("", e.toString(), "decompressGzip")
                // The one-byte array cannot be base64-decoded into a usable nonce and ciphertext,
                // so decrypt still ends in the empty string.
                ByteArray(1)
            }
        }
    }
}
