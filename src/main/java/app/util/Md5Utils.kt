package v

import java.security.MessageDigest

/** MD5 of a password, as lower-case hex: the form the server's login and register take. */
object f_2 {
    fun b(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
