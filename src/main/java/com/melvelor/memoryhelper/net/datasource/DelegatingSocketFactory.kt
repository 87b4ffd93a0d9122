/*
 * Wraps another SocketFactory so that every socket it makes passes through one hook,
 * configureSocket. Each createSocket overload forwards its arguments to the delegate and returns
 * whatever the hook returns. Subclasses change only the hook. If the delegate throws, the hook
 * does not run.
 */
package com.melvelor.memoryhelper.net.datasource

import java.io.IOException
import java.net.InetAddress
import java.net.Socket

import javax.net.SocketFactory

open class DelegatingSocketFactory(private val delegate: SocketFactory) : SocketFactory() {
    @Throws(IOException::class)
    override fun createSocket(): Socket {
        // The no-argument form returns an unconnected socket, so the hook runs before any
        // connection is made. The other overloads hand the hook a socket the delegate has already
        // connected.
        val socket = delegate.createSocket()

        return configureSocket(socket)
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket {
        val socket = delegate.createSocket(host, port)

        return configureSocket(socket)
    }

    @Throws(IOException::class)
    override fun createSocket(
        host: String,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket {
        val socket = delegate.createSocket(host, port, localAddress, localPort)

        return configureSocket(socket)
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        val socket = delegate.createSocket(host, port)

        return configureSocket(socket)
    }

    @Throws(IOException::class)
    override fun createSocket(
        host: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket {
        val socket = delegate.createSocket(host, port, localAddress, localPort)

        return configureSocket(socket)
    }

    /**
     * The default returns the socket as is; an override may configure it or return a different
     * Socket.
     */
    @Throws(IOException::class)
    open fun configureSocket(socket: Socket): Socket {
        return socket
    }
}
