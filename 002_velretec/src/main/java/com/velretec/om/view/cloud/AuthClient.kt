/*
 * Signs the user in through the OAuth2 authorization-code flow of the provider described by
 * authProvider, and keeps the resulting credential in a file data store under the user's home
 * directory. The constructor builds one AuthorizationCodeFlow. signIn first reuses a stored
 * credential it judges still usable; otherwise it starts a local redirect receiver, opens the
 * browser on the authorization URL, waits for the code, exchanges it for tokens and stores them.
 * isLoggedIn and getRequestFactory read that same stored entry, and signOut clears the store.
 */
package com.velretec.om.view.cloud

import com.google.api.client.auth.oauth2.AuthorizationCodeFlow
import com.google.api.client.auth.oauth2.BearerToken
import com.google.api.client.auth.oauth2.Credential
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver
import com.google.api.client.http.BasicAuthentication
import com.google.api.client.http.GenericUrl
import com.google.api.client.http.HttpRequestFactory
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.client.util.Preconditions
import com.google.api.client.util.store.FileDataStoreFactory

import java.awt.Desktop
import java.io.File
import java.io.IOException
import java.net.URI

import org.apache.log4j.Logger

class AuthClient(val authProvider: AuthProvider) {

    private val logger = Logger.getLogger(AuthClient::class.java)

    private lateinit var authorizationFlow: AuthorizationCodeFlow

    private lateinit var localServerReceiver: LocalServerReceiver

    init {
        // The flow sends the access token as a bearer header, authenticates to the token server
        // with apiKey and apiSecret through HTTP basic auth, and also passes apiKey as the client
        // id.
        authorizationFlow = AuthorizationCodeFlow.Builder(
                BearerToken.authorizationHeaderAccessMethod(),
                HTTP_TRANSPORT,
                JSON_FACTORY,
                GenericUrl(authProvider.tokenServerUrl),
                BasicAuthentication(authProvider.apiKey, authProvider.apiSecret),
                authProvider.apiKey,
                authProvider.authorizationServerUrl)
                .setScopes(authProvider.scopes)
                .setDataStoreFactory(DATA_STORE_FACTORY)
                .build()
    }

    @Throws(IOException::class)
    fun signIn(): Credential {
        // Returning a usable stored credential here means no browser window or local server is
        // opened.
        val credential = getValidCredential()
        if (credential != null) {
            return credential
        }

        // The finally block stops the receiver whether the code exchange succeeds or throws, which
        // frees the redirect port for the next attempt.
        try {
            // init local server receiver url
            localServerReceiver = LocalServerReceiver.Builder()
                    .setHost(authProvider.redirectHost)
                    .setPort(authProvider.redirectPort)
                    .build()

            // The redirect URI is built from the provider's host and port. The same URI must go in
            // both the authorization request and the token request, because OAuth servers reject
            // an exchange whose redirect URI does not match.
            val redirectUri = localServerReceiver.getRedirectUri()

            // open web browser with authorization url
            val authorizationUrl = authorizationFlow.newAuthorizationUrl()
                    .setRedirectUri(redirectUri)
                    .setState(STATE)
            // browse only logs failures, so the flow carries on to waitForCode even if no browser
            // opened. The user can still use the printed address.
            browse(authorizationUrl.build())

            // receive authorization code and store the credential in data store
            val code = localServerReceiver.waitForCode()
            // waitForCode blocks until the browser is redirected back to the local receiver, and
            // only then is the code traded for tokens.
            val response = authorizationFlow.newTokenRequest(code)
                    .setRedirectUri(redirectUri)
                    .execute()
            // The credential is stored under the fixed OAUTH_CLIENT_ID key, which every later load
            // in this class uses.
            return authorizationFlow.createAndStoreCredential(response, OAUTH_CLIENT_ID)
        } finally {
            localServerReceiver.stop()
        }
    }

    fun signOut() {
        // This clears every entry in the credential store, not only the OAUTH_CLIENT_ID entry.
        authorizationFlow.credentialDataStore.clear()
    }

    fun isLoggedIn(): Boolean {
        return getValidCredential() != null
    }

    fun getRequestFactory(): HttpRequestFactory {
        // This skips the validity check in getValidCredential. The loaded credential becomes the
        // request initializer, which attaches its access token to each request built by the
        // factory.
        val credential = authorizationFlow.loadCredential(OAUTH_CLIENT_ID)
        return HTTP_TRANSPORT.createRequestFactory(credential)
    }

    private fun getValidCredential(): Credential? {
        val credential = authorizationFlow.loadCredential(OAUTH_CLIENT_ID)
        // A refresh token makes any credential usable. Without one, a missing expiry counts as
        // non-expiring, and a known expiry must exceed 60 seconds: for example, 30 is rejected and
        // 120 is accepted.
        val isCredentialValid = credential != null &&
                (credential.refreshToken != null ||
                        credential.expiresInSeconds == null ||
                        credential.expiresInSeconds > 60)
        if (isCredentialValid) {
            return credential
        }

        return null
    }

    private fun browse(url: String) {
        Preconditions.checkNotNull(url)

        // The address is printed first so the user can open it by hand if the automatic launch
        // below fails.
        println("Please open the following address in your browser:")
        println("  $url")
        try {
            // Lowercased OS names containing "nux" (such as linux) or "nix" go through xdg-open.
            // All other systems use the AWT Desktop API, but only when BROWSE is supported;
            // otherwise nothing is launched.
            val myOS = System.getProperty("os.name").lowercase()
            if (myOS.contains("nix") || myOS.contains("nux")) {
                val runtime = Runtime.getRuntime()
                runtime.exec("xdg-open $url")
            } else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                val desktop = Desktop.getDesktop()
                if (desktop.isSupported(Desktop.Action.BROWSE)) {
                    println("Attempting to open that address in the default browser now...")
                    desktop.browse(URI.create(url))
                }
            }
        } catch (e: IOException) {
            logger.warn("Unable to open browser", e)
        } catch (e: InternalError) {
            // desktop access may fail with an InternalError instead of an exception
            logger.warn("Unable to open browser", e)
        }
    }

    companion object {
        /**
         * Global instance of the HTTP transport.
         */
        val HTTP_TRANSPORT = NetHttpTransport()

        /**
         * Global instance of the JSON factory.
         */
        val JSON_FACTORY: JsonFactory = JacksonFactory()

        /**
         * Directory to store authorization tokens.
         */
        private val DATA_STORE_DIR = File(
                System.getProperty("user.home"), ".store/velretec-cloud")

        /**
         * Global instance of the {@link DataStoreFactory}.
         */
        private var DATA_STORE_FACTORY = FileDataStoreFactory(DATA_STORE_DIR)

        /**
         * The store factory is shared across instances and this key is fixed, so every AuthClient
         * reads and writes the same stored credential.
         */
        private const val OAUTH_CLIENT_ID = "user"

        private const val STATE = "12345678"
    }
}
