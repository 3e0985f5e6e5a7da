/*
 * Builds request URLs by appending a service name such as SERVICE_SIGNIN or SERVICE_PROJECT to the
 * fixed URL_PREFIX.
 */
package com.velretec.om.view.cloud

import com.google.api.client.http.GenericUrl

class CloudUrl(urlSuffix: String) : GenericUrl(URL_PREFIX + urlSuffix) {
    companion object {
        val URL_PREFIX = "https://home-cloud.example/"
        val SERVICE_SIGNIN = "signin"
        val SERVICE_PROJECT = "project"
    }
}
