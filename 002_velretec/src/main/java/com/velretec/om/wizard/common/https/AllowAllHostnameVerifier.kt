/*
 * Implements a HostnameVerifier whose verify returns true for every host name and session.
 */
package com.velretec.om.wizard.common.https

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class AllowAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostName: String, session: SSLSession): Boolean {
        return true
    }
}
