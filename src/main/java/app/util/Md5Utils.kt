/*
 * Hashes the text's UTF-8 bytes with MD5 and prints two hex digits per byte, giving 32 characters;
 * byte -1 prints as ff.
 */
package app.util

import java.security.MessageDigest

/** MD5 of a password, as lower-case hex: the form the server's login and register take. */
object Md5Utils {
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
