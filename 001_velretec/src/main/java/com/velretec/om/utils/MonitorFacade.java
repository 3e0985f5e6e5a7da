/*
 * Single entry point to the background SystemMonitorJob. The first getInstance builds that job,
 * marks it as a system job and schedules it, and every other method forwards to it. Group, per-CLU
 * and register polls all go through startGroupPoll and differ only in which of the OML list, the
 * register list and the CLU arguments are null.
 */
package com.velretec.om.utils;

import com.velretec.om.model.CLU;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.save.AppContext;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

public class MonitorFacade {

	private static MonitorFacade instance;

	private static SystemMonitorJob monitorJob;

	private MonitorFacade() {
		initialize();
	}

	public static synchronized MonitorFacade getInstance() {
		if (instance == null) {
			instance = new MonitorFacade();
		}
		return instance;
	}

	private void initialize() {
		IHandlerService service = AppContext.getWorkbenchWindow().getService(IHandlerService.class);
		IWorkbenchWindow window = AppContext.getWorkbenchWindow();
		monitorJob = new SystemMonitorJob(service, window);
		monitorJob.setUser(false);
		monitorJob.schedule();
	}
	
	public List<Pair<Integer, Integer>> startGroupPoll(final String host, final List<OMLCommand> oml,
			boolean stopPollOfPrevious, int sessionId, final ClientReportListener callback, final boolean messageOnError) {
		// Passing null registers makes startGroupPoll build group-poll commands from the OML list.
		return monitorJob.startGroupPoll(host, oml, null, sessionId, stopPollOfPrevious, callback, messageOnError, null);
	}
	
	public List<Pair<Integer, Integer>> startGroupPollForClu(final String host, final List<OMLCommand> oml,
			boolean stopPollOfPrevious, int sessionId, final ClientReportListener callback, final boolean messageOnError, CLU clu) {
		return monitorJob.startGroupPoll(host, oml, null, sessionId, stopPollOfPrevious, callback, messageOnError, clu);
		
	}

	public List<Pair<Integer, Integer>> startRegisterPoll(final String host, final List<String> registers,
			boolean stopPollOfPrevious, int sessionId, final ClientReportListener callback, final boolean messageOnError) {
		// With a null OML list, startGroupPoll builds register commands from these names instead.
		return monitorJob.startGroupPoll(host, null, registers, sessionId, stopPollOfPrevious, callback, messageOnError, null);
		
	}

	public void removeSession(int id) {
		monitorJob.removeSession(id);
	}
	
	public void deleteSession(final String host, final int id) {
		monitorJob.deleteSession(host, id);
	}

	public void startFetchValues(final String host, final List<OMLCommand> features, int offset,
			final ClientReportListener callback, final boolean messageOnError) {
		// The offset argument goes to the job as its session id, which FetchValuesTask reports in
		// each onValues call.
		monitorJob.startFetchValues(features, callback, messageOnError, host, offset);
	}

	public void shutdown() {
		// The listener is closed before the job is cancelled; canceling only clears the loop flag.
		monitorJob.closeCommunicator();
		monitorJob.cancel();
	}

}
