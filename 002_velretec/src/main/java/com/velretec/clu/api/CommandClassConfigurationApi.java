/*
 * Sends the CONFIGURATION object's HTTP requests through one ApiClient: reading its state,
 * reading, replacing and deleting an event callback, and posting get, set, bulk get, bulk set and
 * reset commands with JSON bodies. Each operation comes as a pair, where the short method only
 * forwards to its WithHttpInfo twin and then either returns the decoded body via getData or drops
 * the response. The WithHttpInfo method rejects a null required identifier with an ApiException
 * carrying status 400 before anything is sent. It then puts every identifier into request headers
 * rather than the path, picks the Accept and Content-Type values, and hands everything to
 * invokeAPI. The only state is the apiClient field, which each call reads when it runs, so
 * replacing it changes where all later requests go.
 */
package com.velretec.clu.api;

import com.velretec.clu.client.ApiClient;
import com.velretec.clu.client.ApiException;
import com.velretec.clu.client.ApiResponse;
import com.velretec.clu.client.Configuration;
import com.velretec.clu.client.Pair;
import com.velretec.clu.model.COMMANDCLASSCONFIGURATION;
import com.velretec.clu.model.COMMANDCLASSCONFIGURATIONBULKGET;
import com.velretec.clu.model.COMMANDCLASSCONFIGURATIONBULKSET;
import com.velretec.clu.model.COMMANDCLASSCONFIGURATIONEVENT;
import com.velretec.clu.model.COMMANDCLASSCONFIGURATIONGET;
import com.velretec.clu.model.COMMANDCLASSCONFIGURATIONPARAMETER;
import com.velretec.clu.model.Event;
import com.velretec.clu.model.EventCallback;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.GenericType;

/**
 * Holds no per-request state: each call builds fresh header, query, cookie and form collections,
 * so one instance can be reused for any number of operations.
 */
public class CommandClassConfigurationApi {
    /**
     * Client that every operation uses to stringify headers, choose media types and send the
     * request. It is not final, so setApiClient can replace it. If it is null, an operation gets
     * past its required-parameter checks and then fails with a NullPointerException at the first
     * parameterToString call.
     */
    private ApiClient apiClient;

    public CommandClassConfigurationApi() {
        // Stores the reference returned by Configuration.getDefaultApiClient() once, so replacing
        // the default afterwards does not affect an instance already built.
        this(Configuration.getDefaultApiClient());
    }

    public CommandClassConfigurationApi(ApiClient apiClient) {
        // Accepts the client as given with no null check; a null shows up only when an operation
        // runs.
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        // Takes effect from the next operation on, because every method reads the field while
        // building its request rather than caching it.
        this.apiClient = apiClient;
    }

    public void objectCONFIGURATIONEventCallbackDelete(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONEVENT EVENT_ID, String EVENT_CALLBACK_ID) throws ApiException {
        // Discards the ApiResponse, so a caller learns of a failure only through ApiException.
        objectCONFIGURATIONEventCallbackDeleteWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID, EVENT_CALLBACK_ID);
    }

    public ApiResponse<Void> objectCONFIGURATIONEventCallbackDeleteWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONEVENT EVENT_ID, String EVENT_CALLBACK_ID) throws ApiException {
        // DELETE carries no body, so the post body stays null.
        Object localVarPostBody = null;

        // Required-parameter checks run in argument order before any header is built, so the first
        // null wins. With CLU_ID and OBJECT_ID both null, the message names CLU_ID. The 400 status
        // is set locally and no request is sent.
        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONEventCallbackDelete");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONEventCallbackDelete");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONEventCallbackDelete");
        }
        if (EVENT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectCONFIGURATIONEventCallbackDelete");
        }
        if (EVENT_CALLBACK_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'EVENT_CALLBACK_ID' when calling objectCONFIGURATIONEventCallbackDelete");
        }
        // GET, PUT and DELETE of the event callback share this path. The HTTP method and the
        // EVENT-ID and EVENT-CALLBACK-ID headers tell the requests apart, since no identifier goes
        // into the path.
        String localVarPath = "/object/CONFIGURATION/eventCallback";
        // Query, cookie and form collections stay empty in every operation of this class but are
        // still passed to invokeAPI, which takes all of them.
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        // Each guard is always true here because the checks above already threw on null. Every
        // identifier goes through parameterToString and is sent as a header, including the API
        // key.
        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
        if (EVENT_ID != null) localVarHeaderParams.put("EVENT-ID", apiClient.parameterToString(EVENT_ID));
        // Only this operation sends EVENT-CALLBACK-ID; the GET and PUT on the same path name their
        // target by EVENT-ID alone.
        if (EVENT_CALLBACK_ID != null) localVarHeaderParams.put("EVENT-CALLBACK-ID", apiClient.parameterToString(EVENT_CALLBACK_ID));


        // No response media type is listed because no reply body is read, so the Accept value is
        // whatever selectHeaderAccept returns for an empty array.
        final String[] localVarAccepts = {
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // Likewise no content type is offered, since the request has no body.
        final String[] localVarContentTypes = {
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        // No authentication schemes are named; the key travels only as the X-API-KEY header added
        // above.
        String[] localVarAuthNames = new String[] {};
        // Null is passed where the reading operations pass a GenericType, which matches the Void
        // type of the result.
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONEventCallbackDelete", localVarPath, "DELETE", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
    }

    public Event objectCONFIGURATIONEventCallbackGet(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONEVENT EVENT_ID) throws ApiException {
        // Returns only the decoded Event; call the WithHttpInfo form to keep the whole
        // ApiResponse.
        return objectCONFIGURATIONEventCallbackGetWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID).getData();
    }

    public ApiResponse<Event> objectCONFIGURATIONEventCallbackGetWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONEVENT EVENT_ID) throws ApiException {
        // Needs no EVENT_CALLBACK_ID: the request names the event only, and the reply is read as a
        // single Event.
        Object localVarPostBody = null;

        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONEventCallbackGet");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONEventCallbackGet");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONEventCallbackGet");
        }
        if (EVENT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectCONFIGURATIONEventCallbackGet");
        }
        String localVarPath = "/object/CONFIGURATION/eventCallback";
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
        if (EVENT_ID != null) localVarHeaderParams.put("EVENT-ID", apiClient.parameterToString(EVENT_ID));


        // JSON is the only media type offered for the reply, which is read into Event.
        final String[] localVarAccepts = {
                "application/json"
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] {};

        // The anonymous subclass keeps the Event type argument at runtime, which is how invokeAPI
        // is told what to read the body into.
        GenericType<Event> localVarReturnType = new GenericType<Event>() {};
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONEventCallbackGet", localVarPath, "GET", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType, false);
    }

    public void objectCONFIGURATIONEventCallbackPut(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONEVENT EVENT_ID, EventCallback eventCallback) throws ApiException {
        // Sends eventCallback as the PUT body and discards the response.
        objectCONFIGURATIONEventCallbackPutWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID, eventCallback);
    }

    public ApiResponse<Void> objectCONFIGURATIONEventCallbackPutWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONEVENT EVENT_ID, EventCallback eventCallback) throws ApiException {
        // Unlike the identifiers, eventCallback is not checked for null here; whatever value is
        // given goes to invokeAPI as the body.
        Object localVarPostBody = eventCallback;

        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONEventCallbackPut");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONEventCallbackPut");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONEventCallbackPut");
        }
        if (EVENT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectCONFIGURATIONEventCallbackPut");
        }
        // Same path as the GET and DELETE above; only the HTTP method makes this a write.
        String localVarPath = "/object/CONFIGURATION/eventCallback";
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
        if (EVENT_ID != null) localVarHeaderParams.put("EVENT-ID", apiClient.parameterToString(EVENT_ID));


        // An empty accept list, as for every operation that returns nothing.
        final String[] localVarAccepts = {
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // The body is declared as JSON, the only content type this class offers for request
        // bodies.
        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] {};
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONEventCallbackPut", localVarPath, "PUT", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
    }

    public COMMANDCLASSCONFIGURATION objectCONFIGURATIONGet(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
        // Returns only the decoded configuration object for the given CLU and object identifiers.
        return objectCONFIGURATIONGetWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID).getData();
    }

    public ApiResponse<COMMANDCLASSCONFIGURATION> objectCONFIGURATIONGetWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
        Object localVarPostBody = null;

        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONGet");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONGet");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONGet");
        }
        // This read uses the base object path with no method suffix; which object is read depends
        // entirely on the CLU-ID and OBJECT-ID headers.
        String localVarPath = "/object/CONFIGURATION";
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));


        final String[] localVarAccepts = {
                "application/json"
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        // Same empty auth list as the other operations; the identifying values are all in headers.
        String[] localVarAuthNames = new String[] {};

        // Type token for the reply, built the same way as in the event callback read.
        GenericType<COMMANDCLASSCONFIGURATION> localVarReturnType = new GenericType<COMMANDCLASSCONFIGURATION>() {};
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONGet", localVarPath, "GET", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType, false);
    }

    public void objectCONFIGURATIONMethodBulkGetCommandPost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONBULKGET COMMANDCLASSCONFIGURATIONBULKGET) throws ApiException {
        // Posts the bulk get request and discards the response. Although the name says get, no
        // return type is decoded, because null is passed as the return type.
        objectCONFIGURATIONMethodBulkGetCommandPostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, COMMANDCLASSCONFIGURATIONBULKGET);
    }

    public ApiResponse<Void> objectCONFIGURATIONMethodBulkGetCommandPostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONBULKGET COMMANDCLASSCONFIGURATIONBULKGET) throws ApiException {
        // The parameter has the same name as its type; Java resolves the bare name here to the
        // parameter, so the body is the value the caller passed.
        Object localVarPostBody = COMMANDCLASSCONFIGURATIONBULKGET;

        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONMethodBulkGetCommandPost");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONMethodBulkGetCommandPost");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONMethodBulkGetCommandPost");
        }
        // Command operations post to the method segment followed by the command name. The four
        // command calls in this class differ from one another only in that suffix and the body
        // type.
        String localVarPath = "/object/CONFIGURATION/method/bulkGetCommand";
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));


        final String[] localVarAccepts = {
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // The request body is JSON, while the empty accept list above means no reply body is read.
        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] {};
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONMethodBulkGetCommandPost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
    }

    public void objectCONFIGURATIONMethodBulkSetCommandPost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONBULKSET COMMANDCLASSCONFIGURATIONBULKSET) throws ApiException {
        // Posts the bulk set request and discards the response.
        objectCONFIGURATIONMethodBulkSetCommandPostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, COMMANDCLASSCONFIGURATIONBULKSET);
    }

    public ApiResponse<Void> objectCONFIGURATIONMethodBulkSetCommandPostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONBULKSET COMMANDCLASSCONFIGURATIONBULKSET) throws ApiException {
        // As with the bulk get, the parameter shadows its type name, and it is not checked for
        // null before being sent.
        Object localVarPostBody = COMMANDCLASSCONFIGURATIONBULKSET;

        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONMethodBulkSetCommandPost");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONMethodBulkSetCommandPost");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONMethodBulkSetCommandPost");
        }
        // Only the path and the body type separate this call from the bulk get one above.
        String localVarPath = "/object/CONFIGURATION/method/bulkSetCommand";
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));


        final String[] localVarAccepts = {
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] {};
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONMethodBulkSetCommandPost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
    }

    public void objectCONFIGURATIONMethodGetCommandPost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONGET COMMANDCLASSCONFIGURATIONGET) throws ApiException {
        // Posts a single get command and discards the response, so this call returns no value
        // either.
        objectCONFIGURATIONMethodGetCommandPostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, COMMANDCLASSCONFIGURATIONGET);
    }

    public ApiResponse<Void> objectCONFIGURATIONMethodGetCommandPostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONGET COMMANDCLASSCONFIGURATIONGET) throws ApiException {
        // The body may be null; only the three identifiers are validated.
        Object localVarPostBody = COMMANDCLASSCONFIGURATIONGET;

        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONMethodGetCommandPost");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONMethodGetCommandPost");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONMethodGetCommandPost");
        }
        // Same headers as the other commands; the command itself is chosen by the path suffix.
        String localVarPath = "/object/CONFIGURATION/method/getCommand";
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));


        final String[] localVarAccepts = {
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] {};
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONMethodGetCommandPost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
    }

    public void objectCONFIGURATIONMethodResetPost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONPARAMETER body) throws ApiException {
        // Takes the same COMMANDCLASSCONFIGURATIONPARAMETER body type as the set command and
        // differs from it only in the path.
        objectCONFIGURATIONMethodResetPostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, body);
    }

    public ApiResponse<Void> objectCONFIGURATIONMethodResetPostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONPARAMETER body) throws ApiException {
        // The body is named body here, not after its type as in the bulk and get commands, but it
        // is handled the same way and not checked for null.
        Object localVarPostBody = body;

        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONMethodResetPost");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONMethodResetPost");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONMethodResetPost");
        }
        // Reset is posted like any other command, with a JSON body and no reply read.
        String localVarPath = "/object/CONFIGURATION/method/reset";
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));


        final String[] localVarAccepts = {
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] {};
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONMethodResetPost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
    }

    public void objectCONFIGURATIONMethodSetCommandPost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONPARAMETER body) throws ApiException {
        // Posts a single set command with its parameter body and discards the response.
        objectCONFIGURATIONMethodSetCommandPostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, body);
    }

    public ApiResponse<Void> objectCONFIGURATIONMethodSetCommandPostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSCONFIGURATIONPARAMETER body) throws ApiException {
        // As in reset, a null body is not rejected here and is passed on to invokeAPI.
        Object localVarPostBody = body;

        if (X_API_KEY == null) {
            throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectCONFIGURATIONMethodSetCommandPost");
        }
        if (CLU_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectCONFIGURATIONMethodSetCommandPost");
        }
        if (OBJECT_ID == null) {
            throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectCONFIGURATIONMethodSetCommandPost");
        }
        // Last of the command paths; like the others it carries no identifier, which travels in
        // the headers.
        String localVarPath = "/object/CONFIGURATION/method/setCommand";
        List<Pair> localVarQueryParams = new java.util.ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new java.util.HashMap<String, String>();
        Map<String, String> localVarCookieParams = new java.util.HashMap<String, String>();
        Map<String, Object> localVarFormParams = new java.util.HashMap<String, Object>();

        if (X_API_KEY != null) localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
        if (CLU_ID != null) localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
        if (OBJECT_ID != null) localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));


        final String[] localVarAccepts = {
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] {};
        // The operation name passed first is the class name and method name, the same pattern
        // every call in this class uses.
        return apiClient.invokeAPI("CommandClassConfigurationApi.objectCONFIGURATIONMethodSetCommandPost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
    }
}
