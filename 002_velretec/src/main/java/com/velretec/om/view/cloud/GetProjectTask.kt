/*
 * Fetches one project record from the cloud as a JavaFX Task, whose call() runs a GET through the
 * AuthClient's request factory and maps the JSON body to a ProjectDto.
 */
package com.velretec.om.view.cloud

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.velretec.cloud.dto.ProjectDto
import javafx.concurrent.Task

class GetProjectTask(private var authClient: AuthClient, private var projectId: String?) : Task<ProjectDto?>() {

    override fun call(): ProjectDto? {
        // A null or empty id yields null without sending any request.
        if (projectId.isNullOrEmpty()) return null

        val url = CloudUrl("${CloudUrl.SERVICE_PROJECT}/$projectId")
        val request = authClient.requestFactory.buildGetRequest(url)

        val response = request.execute()
        val responseCode = response.statusCode

        return if (responseCode in 200..299) {
            ObjectMapper().readValue(response.parseAsString(), object : TypeReference<ProjectDto>() {})
        } else {
            null
        }
    }
}
