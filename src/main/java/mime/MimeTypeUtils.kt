package mime

object MimeTypeUtils {
    /** Whether the path is a content URI rather than a file path. */
    @JvmStatic
    fun isContent(path: String?): Boolean = path != null && path.startsWith("content://")
}
