/*
 * Converts between stored Measurement lists and SyncModel messages. In a message, a Base64 bitmap
 * marks which 15-minute slots after a start timestamp carry a value, and a float list holds those
 * values in slot order. prepareSyncBody and generateSyncModelLackingInCloud build the bitmap from
 * measurements, and parseMeasurements turns a received model back into measurements.
 * prepareCloudUpdateModel picks the values that are earlier than the received start or missing
 * from the received bitmap. Slot counts run from the given start to the current time rounded up to
 * the next quarter hour.
 */
package com.velretec.om.mediameasurement.util;

import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.Module;
import com.velretec.om.mediameasurement.sync.model.SyncModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.net.util.Base64;

public class SyncUtils {
	
	public static SyncModel prepareSyncBody(Module module, List<Measurement> body, long timestamp) {
		MeasurementMap map = generateValuesMap(body, timestamp); 
		return new SyncModel(module.getName(), module.getIndex(),
				new String(encodeValueMap(map.toByteArray())), null, timestamp, module.getType(), (int)module.getMeasurementTypeId());
	}
	
	private static MeasurementMap generateValuesMap(List<Measurement> body, long startTime) {
		MeasurementMap map = new MeasurementMap(calculateNumberOfValues2(startTime));
		long temporaryStartTime = calculateStartTime2();
		for (Measurement m : body) {
			// Measurements later than the rounded-up current time are skipped. Each other one sets
			// bit (timestamp - startTime)/900000, so start plus 45 minutes sets bit 3.
			if(m.getTimestamp() > temporaryStartTime) {
				continue;
			}
			map.setBit((int) ((m.getTimestamp()-startTime)/900000));
		}
		
		return map;
	}
	
	public static MeasurementMap decodeValueMap(String encodedValueMap) {
		return MeasurementMap.valueOf(Base64.decodeBase64(encodedValueMap));
	}
	
	private static byte[] encodeValueMap(byte[] valueMap) {
		return Base64.encodeBase64(valueMap);
	}
	
	/**
	 * Rounds minutes up to a quarter: an exact quarter stays the same, 0 maps to 15, and 46 to 59
	 * map to 60.
	 */
	private static int getNextQuarter(int minutes){
		if(minutes<=15) return 15;
		if(minutes<=30) return 30;
		if(minutes<=45) return 45;
		return 60;
	}
	
	public static List<Measurement> parseMeasurements(SyncModel syncModel, Module module) {
		MeasurementMap map = decodeValueMap(syncModel.getHeader());
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(syncModel.getTimestamp());
		
		List<Measurement> measurements = new ArrayList<Measurement>();
		int index = -1;
		for (Float value : syncModel.getBody()) {
			// Values are matched in order to successive set bits. For example, with bits 0 and 2,
			// two values land at the start and at start plus 30 minutes.
			index = map.getNext(index);
			// Only the case of more values than set bits is caught; extra set bits are simply left
			// unused.
			if (index==-1) throw new RuntimeException("Different size of values map and values list for module "+syncModel.getName()+" header"+map.getValuesCount()+" values, body="+syncModel.getBody().size()+" values");
			measurements.add(new Measurement(cal.getTimeInMillis()+index*1000L*60*15, value, module.getId()));
		}
		
		return measurements;
	}
	
	public static SyncModel prepareCloudUpdateModel(SyncModel syncModel, Module module, List<Measurement> measurements) {
		// The update starts at the first measurement's time, or at the received start when the
		// list is empty.
		long startTime = measurements.isEmpty() ? syncModel.getTimestamp() : measurements.get(0).getTimestamp();
		MeasurementMap map = decodeValueMap(syncModel.getHeader());
		
		MeasurementMap updateMap = new MeasurementMap(calculateNumberOfValues2(startTime));
		SyncModel update = new SyncModel(module.getName(), module.getIndex(), null, null, startTime, module.getType(), (int)module.getMeasurementTypeId());
		List<Float> values = new ArrayList<Float>();
		
		for (Measurement m : measurements) {
			int index = (int)((m.getTimestamp()-startTime)/900000);
			// Measurements before the received start are always sent. Later ones are sent only if
			// their slot, counted from the received start, is clear in the received bitmap, while
			// the update bitmap counts slots from its own start.
			if(m.getTimestamp()<syncModel.getTimestamp()) {
				values.add(m.getValue());
				updateMap.setBit(index);	
			} else {
				int bitIndx = (int)((m.getTimestamp()-syncModel.getTimestamp())/900000);
				if(map.testBit(bitIndx)) {
					continue;
				}
				values.add(m.getValue());
				updateMap.setBit(index);
			}
		}
		update.setBody(values);
		update.setHeader(new String(encodeValueMap(updateMap.toByteArray())));
		return update;
	}

	public static SyncModel generateSyncModelLackingInCloud(Module module, long timestamp, List<Measurement> measurements) {
		List<Float> lackingMeasurements = new ArrayList<Float>();
		for (Measurement m : measurements) {
			lackingMeasurements.add(m.getValue());
		}
		MeasurementMap map = generateValuesMap(measurements, timestamp); 
		return new SyncModel(module.getName(), module.getIndex(), new String(encodeValueMap(map.toByteArray())), lackingMeasurements, timestamp, module.getType(), (int)module.getMeasurementTypeId());
	}
	
	private static long calculateStartTime() {
		Calendar startTime = Calendar.getInstance();
		long currentTimeInMillis = System.currentTimeMillis();
		startTime.setTimeInMillis(currentTimeInMillis);
		return startTime.getTimeInMillis();
	}
	
	/**
	 * Counts whole 15-minute slots from the timestamp to the present moment, rounded down, so 40
	 * minutes gives 2.
	 */
	public static int calculateNumberOfValues(long timestamp) {
		return (int)((calculateStartTime()-timestamp)/900000);
	}
	
	public static long calculateStartTime2(){
		Calendar startTime = Calendar.getInstance();
		long currentTimeInMillis = System.currentTimeMillis();
		startTime.setTimeInMillis(currentTimeInMillis);
		// Setting MINUTE to 60 makes the lenient Calendar roll into the next hour, so 10:52
		// becomes 11:00.
		startTime.set(Calendar.MINUTE, getNextQuarter(startTime.get(Calendar.MINUTE)));
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);
		
		return startTime.getTimeInMillis();
	}
	
	private static int calculateNumberOfValues2(long timestamp) {
		// The plus one makes room for the slot at the rounded current time, so a start of 10:00
		// and a rounded now of 11:00 give 5 slots.
		return (int)((calculateStartTime2()-timestamp)/900000) + 1;
	}
	protected static int getShiftTime() {
		// The default zone's offset from UTC plus the current daylight offset, in milliseconds.
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
	
	}
}
