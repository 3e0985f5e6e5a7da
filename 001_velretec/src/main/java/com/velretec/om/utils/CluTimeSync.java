/*
 * Action that checks and corrects the clocks of a list of CLUs. run() only schedules a
 * CluTimeCheckJob, which calls back into getCurrentCluTime, readCluTime and writeCluTime. Each
 * CLU's model decides whether times are plain UNIX seconds or local epoch seconds. Reads and
 * writes go out as text commands that name a feature or method index on the CLU.
 */
package com.velretec.om.utils;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.TimeSyncType;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class CluTimeSync extends ImageAction {

	static Logger log = Logger.getLogger(CluTimeSync.class);

	final List<CLU> clus;

	public CluTimeSync(List<CLU> clus) {
		this.clus = clus;
	}

	@Override
	public void run() {
		// Returns at once; the network work runs in the Eclipse job, off the UI thread.
		new CluTimeCheckJob(this, "Check time on CLU Job").schedule();
	}

	/**
	 * Used only for log output; the static block pins it to UTC so the logged times are
	 * comparable.
	 */
	static DateFormat utcFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

	static {
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	long getCurrentCluTime(CLU clu) throws UnsupportedCLUException {

		// Only the reading format (getGettingTimeType) is used here; writeCluTime uses the setting
		// format instead.
		if (CLUIOMInterface.getInstance().getClu(clu).getGettingTimeType()
                .equals(TimeSyncType.UNIX)) {
			return new Date().getTime() / 1000;
		} else {
			return TimeUtils.toLocalEpochSeconds(new Date().getTime());
		}

	}

	final long readCluTime(CLU clu) {
		try {

			IfCluType cluModel = CLUIOMInterface.getInstance().getClu(clu);
			String uio = cluModel.getFeatureToGetActualTime();

			int dateTimeInterface = CLUIOMInterface.getInstance().getInterfaceForClu(clu)
					.getFeatureByName(uio).getIndex();

			// Builds "<nameOnCLU>:get(<index>)", where the index is the position of the CLU's
			// actual-time feature in its interface.
			String readCom = clu.getNameOnCLU() + ":get"
					+ "(" + dateTimeInterface + ")";
			String response = CluHelper.sendCommand(readCom,
                    clu.getIpAddress());

			if (response == null) {
				return 0;
			}

			String[] parts = response.split(":");

            // Replies with fewer than four colon fields give 0, which the check job treats as
            // "skip".
            if (parts.length < 4) {
				return 0;
			}

			// The fourth field is parsed as a double and truncated, so "1700000000.9" becomes
			// 1700000000.
			return Double.valueOf(parts[3]).longValue();
		} catch (Throwable e) {
			log.error("Getting time from CLU failed", e);
			return 0;
		}

	}

	final void writeCluTime(CLU clu) {
		try {

			IfCluType cluModel = CLUIOMInterface.getInstance().getClu(clu);
			TimeSyncType cluTimeFormat = cluModel.getSettingTimeType();
			String command = cluModel.getMethodToSetActualTime();
			int dateTimeInterface = CLUIOMInterface.getInstance().getInterfaceForClu(clu)
					.getMethodByName(command).getIndex();
			// Always overwritten by one of the two branches below.
			long time = -1;

			if (cluTimeFormat.equals(TimeSyncType.UNIX)) {
				time = new Date().getTime() / 1000;

			} else {
				time = TimeUtils.toLocalEpochSeconds(new Date().getTime());
			}

			// Builds "<nameOnCLU>:execute(<index>,<seconds>)" with the time taken now, not the
			// time from the check.
			String readCom = clu.getNameOnCLU() + ":execute" + "(" + dateTimeInterface
					+ "," + time + ")";

			CluHelper.sendCommandOrNull(readCom,
                    clu.getIpAddress());

		} catch (Throwable e) {
			// Failures are only logged, so one failing CLU does not stop the others in the job's
			// loop.
			log.error("Setting time on CLU failed", e);
		}

	}

}
