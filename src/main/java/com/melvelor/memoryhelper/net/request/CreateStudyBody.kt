/*
 * Request body with user_id and title required and every other field nullable.
 */
package com.melvelor.memoryhelper.net.request

data class CreateStudyBody(
    var user_id: Int,
    var title: String,
    var priority: Int?,
    var category_id: Int?,
    var curve_id: Int?,
    var first_time:Int?,
    var remarks: String?,
    var answer: String?,
    var images: String?
)
