package com.melvelor.memoryhelper.net.request

/** Body of all-tasks/list: the user whose folders are listed. */
data class TaskFolderRequest(var user_id: Int)
