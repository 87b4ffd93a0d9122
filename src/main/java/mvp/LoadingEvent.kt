/*
 * Singleton event posted to signal loading; it carries no data.
 */
package mvp

object LoadingEvent : BaseEvent()
