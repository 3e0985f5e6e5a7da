package com.velretec.om.mediameasurement.sync.model;

import java.util.List;

/**
 * The measurements of one module exchanged with the measurement cloud: the module (name, index,
 * type, measurement type id), the start time, a Base64 bit map of which 15-minute slots hold a
 * value (header) and the values of those slots in order (body).
 */
public class SyncModel {

	private String name;
	private int index;
	private String header;
	private List<Float> body;
	private long timestamp;
	private int type;
	private int measurementType;

	public SyncModel() {
	}

	public SyncModel(String name, int index, String header, List<Float> body, long timestamp, int type,
			int measurementType) {
		this.name = name;
		this.index = index;
		this.header = header;
		this.body = body;
		this.timestamp = timestamp;
		this.type = type;
		this.measurementType = measurementType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public List<Float> getBody() {
		return body;
	}

	public void setBody(List<Float> body) {
		this.body = body;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(int measurementType) {
		this.measurementType = measurementType;
	}
}
