package com.velretec.om.utils;

import com.velretec.om.model.OMLCommand;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Facade over the one monitor listening job, MonitorFacade's SystemMonitorJob (started when a
 * project opens). A second listener, SystemEventsGrabber, on the same report port failed to bind,
 * so the calls are handed on to MonitorFacade. The workbench window must exist by then.
 */
public class SystemEventsService {

	private static SystemEventsService instance;

	private SystemEventsService() {
		initJob();
	}

	public static SystemEventsService getInstance() {
		if (instance == null) {
			instance = new SystemEventsService();
		}
		return instance;
	}

	private void initJob() {
		MonitorFacade.getInstance();
	}

	public  List<Pair<Integer, Integer>> registerGroup(String ipClient, List<OMLCommand> omlCommand, boolean isGroup,
                                                       int session, ClientReportListener clientListener, boolean notifyOnErrors) {
		// A non-null OML list selects the group command builder; registerValues passes null to use
		// the string list instead.
		return MonitorFacade.getInstance().startGroupPoll(ipClient, omlCommand, isGroup, session, clientListener, notifyOnErrors);
	}

	public  List<Pair<Integer, Integer>> registerValues(String ipClient, List<String> ipAddresses,	boolean isGroup,
                                                        int session, ClientReportListener clientListener, boolean notifyOnErrors) {
		return MonitorFacade.getInstance().startRegisterPoll(ipClient, ipAddresses, isGroup, session, clientListener, notifyOnErrors);
	}

	public  void removeSession(int session) {
		MonitorFacade.getInstance().removeSession(session);
	}

	public  void destroySession(String ipClient, int session) {

		MonitorFacade.getInstance().deleteSession(ipClient, session);

	}

	public  void fetchValues(String ipClient, List<OMLCommand> commands, int session, ClientReportListener clientListener, boolean notifyOnErrors) {

		MonitorFacade.getInstance().startFetchValues(ipClient, commands, session, clientListener, notifyOnErrors);

	}

	/**
	 * Closes the listening socket first; cancel() then calls canceling(), which stops the receive
	 * loop.
	 */
	public void shutdown() {
		MonitorFacade.getInstance().shutdown();

	}
}
