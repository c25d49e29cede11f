/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, under a key built from a fixed
 * string. It returns the ciphertext as Base64 text, or prints the error and returns null if
 * anything throws.
 */
package app.login

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesEncryptor {
    fun encrypt(phoneNum: String): String? {
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secretKeySpec = SecretKeySpec("PLACEHOLDER_KEY!".toByteArray(), "AES")
            // Mode 1 is Cipher.ENCRYPT_MODE. Base64 flag 2 below is NO_WRAP, so the result has no
            // line breaks.
            cipher.init(1, secretKeySpec)
            Base64.encodeToString(cipher.doFinal(phoneNum.toByteArray(charset("UTF-8"))), 2)
        } catch (e: Exception) {
            val sb = StringBuilder()
            sb.append("Error encode: ")
            sb.append(e)
            println(sb.toString())
            null
        }
    }
}
