/*
 * Marker subtype of BaseView that adds no members of its own.
 */
package mvp

interface CoroutineView : BaseView
