/*
 * Thin client over CloudApi that turns Retrofit responses into return values or exceptions. A new
 * Retrofit instance with a Gson converter is built from url on every call, and each call runs
 * synchronously on the caller's thread. The three measurement methods accept only status 200 with
 * no error field in the Result and throw CloudException otherwise. The two read methods return
 * null when the body is empty. The project-id methods report problems through IOException or a
 * null result instead.
 */
package com.velretec.om.mediameasurement.sync.manager;

import com.velretec.om.mediameasurement.sync.exception.CloudException;
import com.velretec.om.mediameasurement.sync.model.Header;
import com.velretec.om.mediameasurement.sync.model.Request;
import com.velretec.om.mediameasurement.sync.model.Result;
import com.velretec.om.mediameasurement.sync.model.SyncModel;
import com.velretec.om.mediameasurement.sync.model.SyncRequest;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CloudClient {

	private static Logger log = Logger.getLogger(CloudClient.class);

	/**
	 * Used as the Retrofit base URL, which must end with "/"; both built-in addresses do.
	 */
	public final String url;

	/**
	 * Falls back to the built-in address when the system property is not set.
	 */
	public CloudClient() {
		// The measurement cloud's address is a setting (system property velretec.mm.sync.url).
		url = System.getProperty("velretec.mm.sync.url", "http://mm.sync.example:9988/sync-cloud/");
	}

	public CloudClient(String url) {
		this.url = url;
	}

	/**
	 * Retrofit's builder throws IllegalArgumentException if url does not end with a slash, so a
	 * bad setting fails here on the first request.
	 */
	private CloudApi createApi() {
		Retrofit retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build();

		return retrofit.create(CloudApi.class);
	}

	protected List<SyncModel> getValues(Request<SyncRequest> request) throws IOException, CloudException {
		Response<Result<List<SyncModel>>> result = createApi().getValues(request).execute();
		// Network failures from execute() arrive as IOException; any status other than 200 becomes
		// CloudException.
		if (result.code() == 200) {
			Result<List<SyncModel>> body = result.body();
			// A 200 reply whose Result carries an error field also counts as a failure.
			if (body != null && body.getError() != null) {
				throw new CloudException();
			}
			// An empty body gives null, which CloudSyncJob treats as a failed sync.
			return body != null ? body.getData() : null;
		} else {
			throw new CloudException();
		}
	}

	protected List<SyncModel> getValueMap(Request<SyncRequest> request) throws IOException, CloudException {
		Response<Result<List<SyncModel>>> result = createApi().getValueMap(request).execute();
		if (result.code() == 200) {
			Result<List<SyncModel>> body = result.body();
			if (body != null && body.getError() != null) {
				throw new CloudException();
			}
			return body != null ? body.getData() : null;
		} else {
			throw new CloudException();
		}
	}

	/**
	 * Nothing is returned; success means status 200 with no error field in the Result.
	 */
	protected void putValues(Request<SyncRequest> request) throws IOException, CloudException {
		Response<Result<String>> result = createApi().putValues(request).execute();
		if (result.code() == 200) {
			Result<String> body = result.body();
			if (body != null && body.getError() != null) {
				throw new CloudException();
			}
		} else {
			throw new CloudException();
		}
	}

	/**
	 * Any status other than 200 returns null rather than throwing; network failures still throw
	 * IOException.
	 */
	public String generateProjectId() throws IOException {
		Response<Result<String>> result = createApi().generateId().execute();
		if (result.code() == 200) {
			return result.body().getData();
		}
		return null;
	}

	public boolean validateProjectId(String id) throws IOException {
		// The header carries only the project id; its other two fields are null.
		Header header = new Header(null, null, id);
		Request<SyncRequest> request = new Request<>(header, null);
		Response<Result<Boolean>> result;
		try {
			result = createApi().validateId(request).execute();
		} catch (Exception e) {
			log.warn("Can't validate project ID. " + e.toString());
			throw new IOException("Can't validate project ID.", e);
		}
		if (result.code() == 200) {
			Result<Boolean> body = result.body();
			// A 200 reply without a boolean is reported as an error, not as false.
			if (body == null || body.getData() == null) {
				throw new IOException("Can't validate project ID.");
			}
			return body.getData();
		}
		// For example, status 500 produces the message "Can't validate project ID. Status 500".
		throw new IOException("Can't validate project ID. Status " + result.code());
	}

	/**
	 * Manual check against a local server that prints a newly generated project id.
	 */
	public static void main(String[] args) {
		try {
			CloudClient client = new CloudClient("http://localhost:9988/sync-cloud/");
			Response<Result<String>> result = client.createApi().generateId().execute();
			if (result.code() == 200) {
				System.out.println(result.body().getData());
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
