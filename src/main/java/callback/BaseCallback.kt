package callback

/** The lifecycle hooks every request callback has. */
interface BaseCallback : LifecycleCallback
