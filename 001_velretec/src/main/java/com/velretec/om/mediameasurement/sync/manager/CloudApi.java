/*
 * Retrofit description of the sync cloud's HTTP endpoints, resolved against the base URL
 * CloudClient supplies. Four POST calls send a Request<SyncRequest> as a JSON body and return a
 * Result wrapper, while generateId is a GET with no body. Every call carries the same fixed
 * User-Agent header.
 */
package com.velretec.om.mediameasurement.sync.manager;

import com.velretec.om.mediameasurement.sync.model.Request;
import com.velretec.om.mediameasurement.sync.model.Result;
import com.velretec.om.mediameasurement.sync.model.SyncModel;
import com.velretec.om.mediameasurement.sync.model.SyncRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CloudApi {

	@Headers("User-Agent: OM")
	@POST("measurement/getValues")
	Call<Result<List<SyncModel>>> getValues(@Body Request<SyncRequest> request);

	@Headers("User-Agent: OM")
	@POST("measurement/getValueMap")
	Call<Result<List<SyncModel>>> getValueMap(@Body Request<SyncRequest> request);

	@Headers("User-Agent: OM")
	@POST("measurement/putValues")
	Call<Result<String>> putValues(@Body Request<SyncRequest> request);

	/**
	 * CloudClient fills only the project id in the header for this call; the request body part is
	 * null.
	 */
	@Headers("User-Agent: OM")
	@POST("project/validateId")
	Call<Result<Boolean>> validateId(@Body Request<SyncRequest> request);

	@Headers("User-Agent: OM")
	@GET("project/generateId")
	Call<Result<String>> generateId();

}
