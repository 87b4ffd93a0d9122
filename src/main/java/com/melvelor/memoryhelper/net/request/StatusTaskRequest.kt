package com.melvelor.memoryhelper.net.request

/** Body of all-tasks/list-of-category; status 0 all, 10 not started, 20 in progress, 30 finished. */
data class StatusTaskRequest(var user_id: Int, var status: Int, var category_id: Int, var page_num: Int)
