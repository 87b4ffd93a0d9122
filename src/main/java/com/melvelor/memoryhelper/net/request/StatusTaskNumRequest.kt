package com.melvelor.memoryhelper.net.request

/** Body of all-tasks/statistics-of-category: the category whose status counts are asked for. */
data class StatusTaskNumRequest(var user_id: Int, var category_id: Int)
