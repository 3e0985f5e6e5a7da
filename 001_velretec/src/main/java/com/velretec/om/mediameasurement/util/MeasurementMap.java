package com.velretec.om.mediameasurement.util;

public class MeasurementMap {
	
	/**
	 * Creates map filled with zero bits
	 * @param size number of bits
	 */
	protected MeasurementMap(int size) {
		int reszta = size%8==0?0:1;
		mBytes = new byte[size/8+reszta];
	}
	private MeasurementMap(byte[] src) {
		mBytes = src;
	}
	
	protected static MeasurementMap valueOf(byte[] src) {
		return new MeasurementMap(src);
	}
	
	public boolean testBit(int i) {
		if ((mBytes[i/8] & (1 << (i%8))) > 0)
			return true;
		else
			return false;
	}
	
	public void setBit(int i) {
		mBytes[i/8] |= (1 << (i%8));
	}
	
	protected byte[] toByteArray() {
		return mBytes;
	}
	
	public int getValuesCount() {
		int count = 0;
		for (int i=0; i<bitLength(); i++) {
			if (testBit(i)) count++;
		}
		return count;
	}
	
	/**
	 * Searches for next bit set in the map after the given position.
	 * @return index of the next set bit or -1 if there is none
	 */
	protected int getNext(int previous) {
		for (int i=previous+1; i<bitLength(); i++) {
			if (testBit(i)) return i;
		}
		return -1;
	}
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (int i=0; i<bitLength(); i++) {
			s.append(testBit(i)?1:0);
		}
		return s.toString();
	}
	
	private int bitLength() {
		return mBytes.length*8;
	}
	
	private final byte[] mBytes;
}
