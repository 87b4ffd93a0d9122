package media

/**
 * An image of a study item: path is where it is shown from (a content URI or a file), realPath a
 * file under the app's files directory for local items (id -1).
 */
data class MediaItem(
    var id: Long = -1L,
    var path: String = "",
    var realPath: String = "",
    var isCut: Boolean = false,
    var isCompressed: Boolean = false
)
