/*
 * Serializable named list of Node entries, each pairing a no with a time.
 */
package com.melvelor.memoryhelper.net.result

import java.io.Serializable

data class CurveNodeResult(var name:String, var nodes:List<Node>):Serializable {
    data class Node(var no:Int, var time:Int): Serializable
}
