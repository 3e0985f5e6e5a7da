/*
 * Action that, when run, hands itself to a CheckTimeJob and provides per-CLU time reads and writes
 * through CluHelper. Each CLU's interface from CLUIOMInterface names the feature or method to use
 * and decides whether time is plain epoch seconds or local epoch seconds. Read failures return 0,
 * and write failures are only logged.
 */
package com.velretec.om.utils;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.ConnectionType;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class CluTimeSyncJob extends BaseImageAction {

	static Logger log = Logger.getLogger(CluTimeSyncJob.class);
	final List<CLU> clus;
	static DateFormat dateFormat;
	

	static {
		// Shared formatter pinned to UTC, so formatted times do not depend on the machine's zone.
		dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	public CluTimeSyncJob(List<CLU> cluList) {
		this.clus = cluList;
	}

	@Override
	public void run() {
		new CheckTimeJob(this, "Check time on CLU Job").schedule();
	}

	private long getCurrentCluTime(CLU clu) throws UnsupportedCLUException {

		// A UNIX source scope means plain epoch seconds, e.g. 12,345 ms becomes 12 by integer
		// division; otherwise TimeZoneUtils gives local epoch seconds.
		if (CLUIOMInterface.getInstance().getClu(clu).getSourceScope().equals(ConnectionType.UNIX)) {
			return new Date().getTime() / 1000;
		}
		return  TimeZoneUtils.getLocalEpochSecond(new Date().getTime());
	}
	
	final long readCluTime(CLU clu) {
		Integer commandId = null;
		int commandResult = 0;
		try {
			IfCluType ifClu = CLUIOMInterface.getInstance().getClu(clu);
			String cmdName = ifClu.getHint();
			commandId = CLUIOMInterface.getInstance().getCluDefinition(clu).getFeature(cmdName).getIndex();

			String response = CluHelper.sendCommand(clu.getNameOnCLU() + ":get(" + commandId + ")", clu.getIpAddress());
			if (response == null) {
				return 0;
			}
			String[] rows = response.split(":");
			if (rows.length < 4) {
				// Nie dostano odpowiedź.
				return 0;
			}
			// Field 3 is parsed as a double and truncated, so "a:b:c:42.9" yields 42.
			Double value = Double.valueOf(rows[3]);
			return value.longValue();

		} catch (Throwable t) {
			log.error("Getting time from CLU failed", t);
			return 0;
		}
	}

	final void writeCluTime(CLU clu) {
		Integer commandId = null;
		int commandResult = 0;
		try {
			IfCluType ifClu = CLUIOMInterface.getInstance().getClu(clu);
			ConnectionType targetScope = ifClu.getTargetScope();
			String cmdName = ifClu.getRemark();

			commandId = CLUIOMInterface.getInstance().getCluDefinition(clu).getMethod(cmdName).getId();

			long time = -1;

			// Here the target scope, not the source scope, picks the time base for the value sent
			// with execute.
			if (targetScope.equals(ConnectionType.UNIX)) {
				time = new Date().getTime() / 1000;
			} else {
				time =  TimeZoneUtils.getLocalEpochSecond(new Date().getTime());
			}

			CluHelper.sendCommand(clu.getNameOnCLU() + ":execute(" + commandId + "," + time + ")",
					clu.getIpAddress());

		} catch (Throwable t) {
			// Any Throwable is logged and swallowed, so callers cannot tell a failed write from a
			// sent one.
			log.error("Setting time on CLU failed", t);
		}
	}

}
