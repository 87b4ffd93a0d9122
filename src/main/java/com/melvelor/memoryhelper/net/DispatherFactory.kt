/*
 * Holds one OkHttp dispatcher shared by every client that installs it. Its executor has no core
 * threads and a SynchronousQueue, so each call either takes an idle thread or starts a new one.
 * Idle threads end after 60 minutes and are named with a rising counter.
 */
package com.melvelor.memoryhelper.net

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Dispatcher

object DispatherFactory {
    var DispatcherMemoryBaseDataSource = Dispatcher(
        ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60,
            TimeUnit.MINUTES,
            SynchronousQueue(),
            object : ThreadFactory {
                // The counter starts at 1 and is atomic, so threads created concurrently still get
                // distinct names.
                val threadNumber = AtomicInteger(1)

                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "DispatcherMemoryBaseDataSource-" + threadNumber.getAndIncrement())
                }

            })
    )
}
