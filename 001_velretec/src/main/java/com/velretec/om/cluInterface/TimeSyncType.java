package com.velretec.om.cluInterface;

/**
 * How a CLU type reads and sets its clock (options SettingTimeType / GettingTimeType of its
 * interface file): as Unix seconds or as local time.
 */
public enum TimeSyncType {
	LOCAL,
	UNIX
}
