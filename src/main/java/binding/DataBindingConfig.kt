/*
 * Carries one screen's binding setup, with extra variables kept in a SparseArray keyed by variable
 * id.
 */
package binding

import android.util.SparseArray

/**
 * What a data-binding screen inflates: its layout, the view model and the variable id it is bound
 * to, and further variables (click listeners and the like) bound after inflation.
 */
class DataBindingConfig(val layout: Int, val viewModelId: Int, val viewModel: Any?) {
    val bindingParams = SparseArray<Any>()

    /**
     * Keeps the first value per id, so adding id 1 with a and then b keeps a. Returns this so
     * calls can be chained.
     */
    fun addBindingParam(variableId: Int, param: Any): DataBindingConfig {
        if (bindingParams.get(variableId) == null) {
            bindingParams.put(variableId, param)
        }
        return this
    }
}
