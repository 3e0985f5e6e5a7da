package com.velretec.om.utils;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.save.AppContext;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Facade over the single SystemEventsGrabber job. The first getInstance() creates and schedules
 * it, so the workbench window in AppContext must exist by then.
 */
public class SystemEventsService {

	private static SystemEventsService instance;
	private static SystemEventsGrabber eventsJob;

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
		IHandlerService handlerService = (IHandlerService) AppContext.getWindow().getService(
				IHandlerService.class);
		IWorkbenchWindow win = AppContext.getWindow();
        eventsJob = new SystemEventsGrabber(handlerService, win);
        eventsJob.setUser(false);
        eventsJob.schedule();
	}

	public  List<Pair<Integer, Integer>> registerGroup(String ipClient, List<OMLCommand> omlCommand, boolean isGroup,
                                                       int session, ClientReportListener clientListener, boolean notifyOnErrors) {
		// A non-null OML list selects the group command builder; registerValues passes null to use
		// the string list instead.
		return eventsJob.startRegistration(ipClient, omlCommand,	null, session, isGroup, clientListener, notifyOnErrors);
	}

	public  List<Pair<Integer, Integer>> registerValues(String ipClient, List<String> ipAddresses,	boolean isGroup,
                                                        int session, ClientReportListener clientListener, boolean notifyOnErrors) {
		return eventsJob.startRegistration(ipClient, null, ipAddresses, session, isGroup, clientListener, notifyOnErrors);
	}

	public  void removeSession(int session) {
		eventsJob.removeSession(session);
	}

	public  void destroySession(String ipClient, int session) {

		eventsJob.destroySession(ipClient, session);

	}

	public  void fetchValues(String ipClient, List<OMLCommand> commands, int session, ClientReportListener clientListener, boolean notifyOnErrors) {

		eventsJob.startFetchValues(commands, clientListener, notifyOnErrors, ipClient, session);

	}

	/**
	 * Closes the listening socket first; cancel() then calls canceling(), which stops the receive
	 * loop.
	 */
	public void shutdown() {
		eventsJob.stopServer();
		eventsJob.cancel();

	}
}
