/*
 * Declares an empty base interface that service interfaces such as MomeryApiService extend.
 */
package com.melvelor.memoryhelper.net.service

interface UwsApiService
