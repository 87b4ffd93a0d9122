package mvp

/** Base of the events views receive through LiveData. */
open class BaseEvent
