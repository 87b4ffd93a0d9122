package com.melvelor.memoryhelper.net.request

/** Body of all-tasks/batch-reset: the tasks to put back to not started. */
data class ResetRequest(var user_id: Int, var task_ids: IntArray)
