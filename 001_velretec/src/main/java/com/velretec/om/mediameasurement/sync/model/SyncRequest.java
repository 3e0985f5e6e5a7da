package com.velretec.om.mediameasurement.sync.model;

import java.util.List;

/**
 * Asks the cloud for, or sends it, the measurements of several modules since the last sync.
 */
public class SyncRequest extends BusinessObject {

	private long lastSync;
	private List<SyncModel> syncBodies;

	public SyncRequest() {
	}

	public SyncRequest(long lastSync, List<SyncModel> syncBodies) {
		this.lastSync = lastSync;
		this.syncBodies = syncBodies;
	}

	@Override
	public BusinessObjectType getType() {
		return BusinessObjectType.SYNC_REQUEST;
	}

	public long getLastSync() {
		return lastSync;
	}

	public void setLastSync(long lastSync) {
		this.lastSync = lastSync;
	}

	public List<SyncModel> getSyncBodies() {
		return syncBodies;
	}

	public void setSyncBodies(List<SyncModel> syncBodies) {
		this.syncBodies = syncBodies;
	}
}
