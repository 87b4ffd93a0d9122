/*
 * Tags the calling thread's network traffic with a fixed stats tag each time a socket is created.
 * The socket itself is returned unchanged, and the thread's tag stays set after this returns.
 */
package com.melvelor.memoryhelper.net.datasource

import android.net.TrafficStats

import java.net.Socket

import javax.net.SocketFactory

class DefaultDelegatingSocketFacotry(factory: SocketFactory) : DelegatingSocketFactory(factory) {
    override fun configureSocket(socket: Socket): Socket {
        TrafficStats.setThreadStatsTag(10000)
        return socket
    }
}
