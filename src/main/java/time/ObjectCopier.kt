package time

import com.google.gson.Gson

/** Deep copies through JSON, so the copy shares no objects with the original. */
object ObjectCopier {
    private val gson = Gson()

    @JvmStatic
    fun <T> copy(source: T, type: Class<T>): T = gson.fromJson(gson.toJson(source), type)
}
