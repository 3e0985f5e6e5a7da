/*
 * Builds JAX-RS clients over HTTPS using a TLSv1.2 SSLContext. The context is initialised with
 * null key managers and null trust managers, so the installed default managers are used, along
 * with a fresh SecureRandom. Getting and initialising the context can throw the declared checked
 * exceptions, which pass straight to the caller.
 */
package com.velretec.om.wizard.common.https

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.ws.rs.client.Client
import javax.ws.rs.client.ClientBuilder

class JerseyHttpClientFactory {
    companion object {
        @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
        fun getJerseyHTTPSClient(): Client {
            val sslContext = getSslContext()
            return ClientBuilder
                    .newBuilder()
                    .sslContext(sslContext)
                    .build()
        }

        @Throws(NoSuchAlgorithmException::class, KeyManagementException::class)
        private fun getSslContext(): SSLContext {
            val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, SecureRandom())
            return sslContext
        }
    }
}
