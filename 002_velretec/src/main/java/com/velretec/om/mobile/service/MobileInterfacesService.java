/*
 * REST resource under /api/v1 that serves mobile-interface data only to callers whose path hash
 * equals the configured hash. Both endpoints read the shared, context-injected RestDataDto. They
 * compare the hash, then return either the interface DTO as JSON or a raw byte payload. A mismatch
 * gives 400 and any throwable gives 500. Each request and its final status are logged.
 */
package com.velretec.om.mobile.service;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.ui.dto.MobileInterfaceDto;

import java.text.MessageFormat;
import java.util.Objects;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.log4j.Logger;

@Path("/api/v1")
public class MobileInterfacesService {
    @Context
    private RestDataDto restData;
    private Logger logger = Logger.getLogger(MobileInterfacesService.class);

    @GET
    @Path("/interface/hash/{hash}/object")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getObject(@PathParam("hash") String hash,
                              @HeaderParam("X-App-Id") String applicationId) {
        String message = "Request GET '/interface/hash/{hash}/object', hash={0}, applicationId={1}";
        logger.info(MessageFormat.format(message, hash, applicationId));

        Response response = null;
        try {
            RestConfig restConfig = restData.getRestConfig();
            // Objects.equals tolerates a missing hash. For example, "abc" against a configured
            // "abd" gives 400, while a null config throws NullPointerException and ends as 500.
            if (Objects.equals(hash, restConfig.getHash())) {
                MobileInterfaceDto mobileInterfaceDto = restData.getMobileInterface();
                ObjectMapper mapper = new ObjectMapper();
                // NON_NULL omits fields whose value is null, so absent DTO properties do not
                // appear in the JSON at all.
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                // The JSON is serialized to a string here, so the response entity is already text
                // and is not converted again.
                String jsonString = mapper.writeValueAsString(mobileInterfaceDto);
                response = Response.status(Status.OK).entity(jsonString).type(MediaType.APPLICATION_JSON).build();
            } else {
                response = Response.status(Status.BAD_REQUEST).build();
            }
        } catch (Throwable ex) {
            logger.error(MessageFormat.format(message, hash, applicationId), ex);
            response = Response.status(Status.INTERNAL_SERVER_ERROR).build();
        }
        if (response != null) {
            String responseMessage = "Response {0}";
            // Logs only the numeric status, for example "Response 200", "Response 400" or
            // "Response 500".
            logger.info(MessageFormat.format(responseMessage, response.getStatus()));
        }
        return response;
    }

    @GET
    @Path("/interface/hash/{hash}")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response getData(@PathParam("hash") String hash,
                            @HeaderParam("X-App-Id") String applicationId) {
        String message = "Request GET '/interface/hash/{hash}', hash={0}, applicationId={1}";
        logger.info(MessageFormat.format(message, hash, applicationId));

        Response response = null;
        try {
            RestConfig restConfig = restData.getRestConfig();
            // Uses the same hash gate as getObject, so both endpoints accept exactly the same
            // hash.
            if (Objects.equals(hash, restConfig.getHash())) {
                byte[] data = restData.getMyVelretecData();
                // Response.ok sends the stored byte array unchanged as the octet-stream body, with
                // status 200.
                response = Response.ok(data).build();
            } else {
                response = Response.status(Status.BAD_REQUEST).build();
            }
        } catch (Throwable ex) {
            logger.error(MessageFormat.format(message, hash, applicationId), ex);
            response = Response.status(Status.INTERNAL_SERVER_ERROR).build();
        }
        if (response != null) {
            String responseMessage = "Response {0}";
            logger.info(MessageFormat.format(responseMessage, response.getStatus()));
        }
        return response;

    }

}
