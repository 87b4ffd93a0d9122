package callback

/** A request callback that receives one result. */
interface DataRequestCallback<T> : SingleCallback<T>
