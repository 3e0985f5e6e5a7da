/*
 * Decodes a binary measurement file held in memory into Module and Measurement records.
 * parseHeader must run first: it reads a 4-byte name, a 2-byte type and a little-endian 2-byte
 * header length, then 17-byte module entries up to that length, and it records where the body
 * starts. getModulesList turns the entries into Module objects, and updateModulesList may replace
 * that list; the getId of its entries gives the ids stored on measurements. parseBody then reads
 * rows made of a 4-byte little-endian seconds value followed by one value per module, and it also
 * builds the readable header and body text.
 */
package com.velretec.om.mediameasurement.util;

import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.Module;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class MeasurementFileParser {
	private static Logger log = Logger.getLogger(MeasurementFileParser.class);

	private final byte[] bytes;
	private List<HeaderModule> modules;
	private List<Module> modulesList;
	/**
	 * Offset of the first body byte after parseHeader, and of the end of the data after parseBody.
	 */
	private int lastIndex;

	/**
	 * Readable dumps built while parsing: header keeps growing across parseHeader calls, while
	 * body is reset by each parseBody.
	 */
	public String header ="";
	public String body ="";
	
	public MeasurementFileParser(byte[] bytes) {
		this.bytes = bytes;
		log.info("Raw measurement file: "+Arrays.toString(bytes));
	}
	
	/**
	 * Parses header of this measurement file.
	 * <b>Must be run before any other method is called</b> 
	 */
	public void parseHeader() {
		int i=0;
		modules = new ArrayList<HeaderModule>();
		// The fixed prefix is 8 bytes: 4 for the name, 2 for the type and 2 for the length.
		checkRange(i, 8);
		String name = new String(Arrays.copyOfRange(bytes, i, i+4));
		i+=4;
		String type = ""+((char)bytes[i])+""+((char)bytes[i+1]);
		i+=2;
		// Read as little-endian, so 0x2A 0x00 gives 42. The length is counted from the start of
		// the file, so entries are read until the offset reaches it.
		int size = getIntFrom2InvertedBytes(Arrays.copyOfRange(bytes, i, i+2));
		i+=2;
		header += "NAME: "+name+type+" HEADER_LEN: "+size+"\n";
		log.debug("NAME: "+name+type+" HEADER_LEN: "+size);
		while (i<size) {
			// Each entry is 17 bytes: 2 for the id, 1 for the type, 1 for the size, 4 for the
			// float load, 8 serial characters and 1 for the index.
			checkRange(i, 17);
			int id = getIntFrom2InvertedBytes(Arrays.copyOfRange(bytes, i, i+2));
			i+=2;
			byte moduleType = bytes[i++];
			byte moduleSize = bytes[i++];
			// The size is the byte width of this module's value in each body row; only 0 to 4 is
			// accepted.
			if (moduleSize < 0 || moduleSize > 4) {
				throw new IllegalStateException("Invalid module size in header: "+moduleSize);
			}
			float obciazenie = getFloatFrom4InvertedBytes(Arrays.copyOfRange(bytes, i, i+4));
			i+=4;
			String serial = "";
			// Each byte becomes one char directly, with no charset decoding.
			for (int j=i; j<i+8; j++) {
				serial += ""+((char)bytes[j]);
			}
			i+=8;
			byte index = bytes[i++];
			header +="id:"+id+" type: "+moduleType
					+" size: "+moduleSize+" obciazenie: "+obciazenie+" serial: "+serial+" index: "+index+"\n";
			log.debug("id:"+id+" type: "+moduleType
								+" size: "+moduleSize+" obciazenie: "+obciazenie+" serial: "+serial+" index: "+index);
			HeaderModule module = new HeaderModule(id,moduleType,moduleSize,obciazenie,serial,index);
			modules.add(module);
		}
		lastIndex = i;
	}
	
	/**
	 * Gets list of {@link Module} instances parsed from header.
	 */
	public List<Module> getModulesList() {
		// Built once and then cached, and a list set through updateModulesList is returned
		// instead. Calling this before parseHeader fails, because modules is still null.
		if (modulesList!=null) return modulesList;
		modulesList = new ArrayList<Module>();
		for (HeaderModule module : modules) {
			modulesList.add(new Module(module.serial, module.index, module.type, module.size));
		}
		return modulesList;
	}
	
	/**
	 * Overwrites list of {@link Module} to one passed as a parameter.
	 * This list is used to get the module ids of parsed measurements.
	 * @param modulesList merged list of modules - one returned from getModulesList() and one loaded from the DB
	 */
	public void updateModulesList(List<Module> modulesList) {
		this.modulesList = modulesList;
	}

	/**
	 * Parses body of this measurement file. It's assumed that this operation is called right after header does.
	 * If header was not parsed before exception is thrown.
	 */
	public List<Measurement> parseBody() {
		List<Measurement> measurements = new ArrayList<Measurement>();
		// An empty module list gives no measurements. modulesList must already have been set by
		// getModulesList or updateModulesList, or this line throws.
		if(modulesList.size()==0)
			return measurements;
		int i = lastIndex;
		log.info("Raw body: "+bytesToHex((Arrays.copyOfRange(bytes, i, bytes.length))));
		// The local zone offset plus the daylight offset, in milliseconds, is subtracted from the
		// file's seconds. For example, an offset of 3600000 and a value of 4500 give
		// 4500000-3600000 = 900000.
		int shiftTime = SyncUtils.getShiftTime();
		body = "";
		boolean timestampError = false;
		while(i<bytes.length) {
			// A short row is only logged here; a later checkRange throws if a module's value bytes
			// run past the end.
			if (i+4+modules.size()>bytes.length) {
				log.error("Nieprawidłowa długość pliku. Oczekiwano przynajmniej: "+(i+4+modules.size())+" otrzymano: "+bytes.length+" bajtow.");
				log.error("Ostatnie bajty: "+bytesToHex((Arrays.copyOfRange(bytes, i, bytes.length))));
			}
			int milisLong = getIntFrom4InvertedBytes(Arrays.copyOfRange(bytes, i, i+4));
			i+=4;

			long timestamp = (long)milisLong*1000-shiftTime;
			// Rows must fall on 15-minute boundaries (900000 ms), so 12:15:00 passes and 12:15:01
			// is logged. Parsing goes on, and the error is thrown only after every row has been
			// read.
			if ((timestamp%900000)!=0) {
				log.error("Invalid timestamp: "+timestamp+" formatted: "+(new SimpleDateFormat("HH:mm:ss.SSS dd-MM-yyyy")).format(new Date(timestamp)));
				timestampError = true;
			}
			String s = " ";
			for (int j=0; j<modules.size(); j++) {
				float value;
				HeaderModule module = modules.get(j);
				// The header id indexes modulesList by position, so it must lie within that list.
				if (module.id < 0 || module.id >= modulesList.size()) {
					throw new IllegalStateException("Invalid module id: "+module.id);
				}
				checkRange(i, module.size);
				// One byte is read unsigned and scaled, so 100 with load 8 gives 100/200*8/4 =
				// 1.0.
				if (module.size==1) {
					byte zro = bytes[i];
					int zero = (zro&0xFF);
					value = zero/200.0f * module.load / 4.0f;
				} else if (module.size==2) {
					int zero = getIntFrom2InvertedBytes(Arrays.copyOfRange(bytes, i, i+module.size));
					value = zero * module.load;
				} else {
					// Sizes 0, 3 and 4 are read as a raw little-endian integer with no scaling;
					// size 0 gives 0.
					value = getIntFrom2InvertedBytes(Arrays.copyOfRange(bytes, i, i+module.size));
				}
				s += " id: "+module.id+" value: "+value;
				i+=module.size;
				// Each module adds one measurement per row, keyed by the id of the Module at its
				// position in modulesList.
				measurements.add(new Measurement(timestamp, value, modulesList.get(module.id).getId()));
			}
			body += new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(timestamp))+s+"\n";
			log.debug((new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS")).format(new Date(timestamp))+s);
		}
		lastIndex = i;
		// The measurements parsed so far are discarded when this throws.
		if (timestampError)
			throw new IllegalStateException("Invalid timestamp while parsing");
		return measurements;
	}

	private void checkRange(int from, int length) {
		// Widening to long keeps from+length from overflowing to a negative sum that would pass
		// the check.
		if (from < 0 || length < 0 || (long)from + length > bytes.length) {
			throw new IllegalStateException("Invalid file length. Expected at least: "+((long)from+length)+" got: "+bytes.length+" bytes");
		}
	}

	private void reverse(byte[] array) {
		if(array == null) {
			return;
		}
		int i = 0;
		int j = array.length-1;
		while(j > i) {
			byte tmp = array[j];
			array[j] = array[i];
			array[i] = tmp;
			j--;
			i++;
		}
	}

	private int getIntFrom2InvertedBytes(byte[] array) {
		// Copies up to 4 bytes to the front of a zeroed 4-byte buffer and reverses it, so the
		// input is read as little-endian. For example, {0x34, 0x12} becomes 00 00 12 34, which is
		// 0x1234.
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.put(array);
		buffer.position(0);
		byte[] bytes = buffer.array();
		reverse(bytes);
		return ByteBuffer.wrap(bytes).getInt();
	}

	private int getIntFrom4InvertedBytes(byte[] array) {
		// wrap shares the caller's array, so the reversal changes it in place; the array must hold
		// at least 4 bytes.
		ByteBuffer buffer = ByteBuffer.wrap(array);
		byte[] bytes = buffer.array();
		reverse(bytes);
		return ByteBuffer.wrap(bytes).getInt();
	}

	public long getLongFrom4InvertedBytes(byte[] array) {
		// Same scheme as getIntFrom2InvertedBytes, widened to a long: up to 8 bytes are read as
		// little-endian.
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.put(array);
		buffer.position(0);
		byte[] bytes = buffer.array();
		reverse(bytes);
		return ByteBuffer.wrap(bytes).getLong();
	}
	
	public float getFloat(byte[] array) {
		// Reads the first 4 bytes as a big-endian float, with no reversal.
		ByteBuffer buffer = ByteBuffer.wrap(array);
		return buffer.getFloat();
	}
	private float getFloatFrom4InvertedBytes(byte[] array) {
		// Reverses the caller's array in place, then reads a big-endian float, which amounts to a
		// little-endian 4-byte float.
		ByteBuffer buffer = ByteBuffer.wrap(array);
		byte[] bytes = buffer.array();
		reverse(bytes);
		return ByteBuffer.wrap(bytes).getFloat();
	}
	final private static char[] hexArray = "0123456789ABCDEF".toCharArray();
	private static String bytesToHex(byte[] bytes) {
		// Each byte becomes two uppercase hex digits, high nibble first, so -1 gives FF.
		char[] hexChars = new char[bytes.length * 2];
		for ( int j = 0; j < bytes.length; j++ ) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * Module description read from the file header.
	 */
	static class HeaderModule {
		final int id;
		final int type;
		final int size;
		final float load;
		final String serial;
		final int index;
		
		HeaderModule(int id, int type, int size, float load, String serial, int index) {
			this.id = id;
			this.type = type;
			this.size = size;
			this.load = load;
			this.serial = serial;
			this.index = index;
		}
		
		@Override
		public boolean equals(Object o) {
			// Two entries are equal whenever their ids match, whatever their other fields hold.
			if (o==this) return true;
			if (!(o instanceof HeaderModule)) return false;
			if (((HeaderModule)o).id==id) return true;
			return false;
		}
	}

}
