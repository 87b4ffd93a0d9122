/*
 * Event that wraps one message string for the view's LiveData.
 */
package mvp

class MessageEvent(val message: String) : BaseEvent()
