package com.melvelor.memoryhelper.net.request

/** Body of recycling/list; pages count from 1. */
data class RecyclingListRequest(var user_id: Int, var page: Int)
