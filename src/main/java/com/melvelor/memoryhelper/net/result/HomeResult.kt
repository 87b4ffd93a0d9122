/*
 * Wraps a payload returned by getHttpData; nested HomeTaskResult bundles category, curve and study
 * lists, and neither class is Serializable.
 */
package com.melvelor.memoryhelper.net.result

data class HomeResult<Data>(var data: Data) : UwsBaseHttpResult<Data>() {
    override fun getHttpData(): Data? {
        return data
    }

    data class HomeTaskResult(
        var category: List<CategoryResult.CategoryBean>,
        var curve: List<CurveResult.CurveResultItem>,
        var study: List<StudyResult.Study>

    )
}
