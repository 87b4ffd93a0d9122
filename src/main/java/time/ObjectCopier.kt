/*
 * Round-trips the object through Gson; a null source comes back as null, so the non-null assertion
 * throws.
 */
package time

/** Deep copies through JSON, so the copy shares no objects with the original. */
object ObjectCopier {
    @JvmStatic
    fun <T> copy(source: T, type: Class<T>): T = JsonUtils.fromJson(JsonUtils.toJson(source), type)!!
}
