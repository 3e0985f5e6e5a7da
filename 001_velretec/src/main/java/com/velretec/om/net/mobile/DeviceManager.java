/*
 * Keeps one shared list of discovered mobile devices and runs the servers and background jobs that
 * fill it and act on it. The singleton is built at class load. `initialize` creates the list and
 * the jobs, then two `ServerController`s are created with this manager as their listener. `start`
 * and `stop` bring up and tear down the servers and the discovery, heartbeat and multicast jobs.
 * Timing, lookup and the flags used by `InterfaceFileSenderJob` all go through methods that lock
 * on the `devices` list.
 */
package com.velretec.om.net.mobile;

import com.velretec.om.cipher.CipherKey;
import com.velretec.om.network.ServerController;
import com.velretec.om.net.protocol.InterfaceListener;
import com.velretec.om.model.DeviceModel;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.internal.WorkbenchWindow;

public class DeviceManager implements InterfaceListener {

	private final static Logger LOG = Logger.getLogger(DeviceManager.class);
	
	/**
	 * Eager singleton: the first use of the class runs the constructor, which opens the file HTTP
	 * server on 8764 and joins the multicast group.
	 */
	private static DeviceManager instance = new DeviceManager();
	/**
	 * The multicast job reads this through getCipherKey to build the CipherCodec for each register
	 * reply.
	 */
	private static final CipherKey cipherKey = new CipherKey(new byte[]{}, new byte[]{});
	
	private DiscoveryJob discoveryJob;
	private HeartbeatJob heartbeatJob;
	private MulticastDiscoveryJob multicastJob;
	
	private InterfaceFileSenderJob fileJob;
	
	/**
	 * The methods here that read or change this list lock on the list object itself.
	 */
	private List<DeviceModel> devices;
	private String filePath;
	private String interfaceName;
	/**
	 * Keyed by device IP address; the file sender looks up a cause for each IP still pending when
	 * its wait ends.
	 */
	private Map<String,String> errorCauses = new HashMap<String, String>();
	private  final ServerController primaryServer;
	private  final ServerController secondaryServer;
	private InterfaceListener listener;
	
	/**
	 * initialize runs first so the device list and jobs exist by the time the servers are
	 * constructed with this manager as listener.
	 */
	private DeviceManager(){
		initialize();
		
		primaryServer = new ServerController(this);
		secondaryServer = new ServerController(this, 8762);
	}

	public static DeviceManager getInstance() {
		return instance;
	}

	public void scheduleDiscovery(long time) {
		discoveryJob.schedule(time);
		discoveryJob.wakeUp();
	}
	
	private void triggerDiscovery() {
		discoveryJob.schedule(50);
		discoveryJob.wakeUp();
	}
	
	private void cancelDiscovery() {
		discoveryJob.cancel();
	}

	public void scheduleHeartbeat(long time) {
		heartbeatJob.schedule(time);
		heartbeatJob.wakeUp();
	}
	
	private void startHeartbeat() {
		heartbeatJob.schedule(1000);
		heartbeatJob.wakeUp();
	}
	
	private void cancelHeartbeat() {
		heartbeatJob.cancel();
	}
	
	private void startMulticast() {
		multicastJob.schedule();
		multicastJob.wakeUp();
	}
	
	private void stopMulticast() {
		multicastJob.cancel();
	}

	/**
	 * Starts the secondary server (made secure and prepared first), then the primary. An
	 * IOException skips the remaining servers but the jobs below still start: discovery after 50
	 * ms, heartbeat after 1000 ms.
	 */
	public void start() {
		try {
			secondaryServer.setSecure(true);
			secondaryServer.prepare();
			secondaryServer.start();
			primaryServer.start();
		} catch (IOException e) {
			LOG.error("Can't start http server", e);
		}
		triggerDiscovery();
		startHeartbeat();
		startMulticast();
	}

	public void stop() {
		primaryServer.stop();
		secondaryServer.stop();
		cancelDiscovery();
		cancelHeartbeat();
		stopMulticast();
	}
	
	/**
	 * Returns the live list, not a copy; the lock covers only the read, so a caller that iterates
	 * must synchronize on the list itself.
	 */
	public List<DeviceModel> getDevices() {
		synchronized(devices) {
			return devices;
		}
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public String getInterfaceName() {
		return interfaceName;
	}
	
	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}
	
	/**
	 * Drops devices silent for more than 4*4*1000 = 16000 ms; e.g. last seen 17 s ago is removed,
	 * 15 s ago is kept. Interface-flagged devices are exempt. Matches are collected first because
	 * removing inside the for-each would throw ConcurrentModificationException. Returns the
	 * remaining count.
	 */
	protected int removeTimedOutDevices() {		
		synchronized(devices) {
			List<DeviceModel> toRemove = new ArrayList<DeviceModel>();
			for(DeviceModel device : devices) {
				float elapsedTime = System.currentTimeMillis() - device.getLastTime();
				if(!device.isInterface() && elapsedTime > 4 * 4 * 1000) {
					LOG.debug(device.getDeviceName() + " disconnected after not responding "+elapsedTime/1000+" s   [model.isInterface()] " + device.isInterface());					
					toRemove.add(device);
				}
			}
			
			for(DeviceModel device : toRemove) {
				devices.remove(device);
			}
			
			return devices.size();
		}
	}
	
	/**
	 * Duplicates collapse through a HashSet, so sameness follows DeviceModel's equals and
	 * hashCode. The set loses order, hence the re-sort with DeviceComparator. Returns the new
	 * count.
	 */
	protected int addDevice(DeviceModel device) {
		synchronized(devices) {
			devices.add(device);
			//remove duplicates
			final Set<DeviceModel> devicesSet = new HashSet<DeviceModel>(devices);
			devices.clear();
			devices.addAll(devicesSet);
			Collections.sort(devices, new DeviceComparator(this));
			return devices.size();
		}		
	}
	
	/**
	 * Matches by identity or equal IP, so a separate model object for the same address still flags
	 * the tracked entry. Both sides get the current interfaceName, the interface flag and a fresh
	 * timestamp, which keeps them out of removeTimedOutDevices.
	 */
	public void markInterfaceDevices(List<DeviceModel> interfaceDevices) {
		synchronized(devices) {			
			for(DeviceModel model : interfaceDevices) {				
				for(DeviceModel device : devices) {
					if(model == device || model.getIpAddress().equals(device.getIpAddress())) {
						device.setInterfaceName(interfaceName);
						device.setInterface(true);
						device.setLastTime(System.currentTimeMillis());
						model.setInterfaceName(interfaceName);
						model.setInterface(true);
						model.setLastTime(System.currentTimeMillis());
					}
				}
			}
		}
	}
	
	/**
	 * Builds a new list under the lock so the caller can iterate it without holding the lock; the
	 * file sender polls this every 200 ms.
	 */
	public List<DeviceModel> getRejectedInterfaceDevices() {
		final List<DeviceModel> rejected = new ArrayList<DeviceModel>();
		synchronized(devices) {
			for(DeviceModel device : devices) {
				if(device.isInterface() 
						&& device.isRejectInterface()) {
					rejected.add(device);
				}
			}
		}
		return rejected;
	}
	
	public List<DeviceModel> getSendInterfaceDevices() {
		final List<DeviceModel> sentDevices = new ArrayList<DeviceModel>();
		synchronized(devices) {
			for(DeviceModel device : devices) {
				if(device.isInterface() 
						&& device.isSendInterface()) {
					sentDevices.add(device);
				}
			}
		}
		return sentDevices;
	}
	
	/**
	 * Also refreshes lastTime, so devices losing their exemption are not dropped at once by the
	 * 16000 ms rule.
	 */
	protected void clearInterfaceFlags() {
		synchronized(devices) {
			for(DeviceModel device : devices) {
				device.setInterface(false);
				device.setLastTime(System.currentTimeMillis());
			}
		}		
	}
	
	/**
	 * Flags every entry with this IP; getRejectedInterfaceDevices reports only those also flagged
	 * as interface.
	 */
	public void rejectDevice(String ip) {
		synchronized(devices) {
			for(DeviceModel device : devices) {
				if(device.getIpAddress().equals(ip)) {
					device.setLastTime(System.currentTimeMillis());
					device.setRejectInterface(true);
					device.setInterfaceName(null);
				}
			}
		}
	}

	/**
	 * Called by the file server with the requester's address; a null ip changes nothing.
	 */
	protected void setSendInterface(String ip, boolean isSend) {
		synchronized(devices) {
			if(ip == null) return;
			for(DeviceModel device : devices) {
				if(device.getIpAddress().equals(ip)) {
					device.setLastTime(System.currentTimeMillis());
					device.setSendInterface(isSend);
					device.setInterfaceName(null);
				}
			}
		}
	}
	
	/**
	 * A lookup counts as contact: the first match gets a fresh lastTime and is returned.
	 */
	protected DeviceModel findDevice(String ip) {
		synchronized(devices) {
			if(ip == null) return null;
			for(DeviceModel device : devices) {
				if(device.getIpAddress().equals(ip)) {
					device.setLastTime(System.currentTimeMillis());
					return device;
				}
			}
		}
		return null;
	}
	
	/**
	 * Recreates the map if it is null, so callers of getErrorCauses see a non-null map afterwards.
	 */
	protected void clearErrorCauses() {
		if(errorCauses != null) {
			errorCauses.clear();
		} else {
			errorCauses = new HashMap<String, String>();
		}
	}

	public Map<String,String> getErrorCauses() {
		return errorCauses;
	}
	
	/**
	 * Casts the workbench window to WorkbenchWindow to reach its status line manager, then looks
	 * up the contribution item by id.
	 */
	protected IContributionItem getStatusLineItem(String id) {
		IStatusLineManager statusLineManager = ((WorkbenchWindow) WorkbenchHelper.getWindow()).getStatusLineManager();
		return statusLineManager.find(id);
	}
	
	private void initialize() {
		devices = new ArrayList<DeviceModel>();
		
		discoveryJob = new DiscoveryJob(this);
		heartbeatJob = new HeartbeatJob(this);
		multicastJob = new MulticastDiscoveryJob();	
		
		fileJob = new InterfaceFileSenderJob(this);
	}

	public static CipherKey getCipherKey() {
		return cipherKey;
	}
	
	public InterfaceListener getListener() {
		return listener;
	}

	public void setListener(InterfaceListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Remove-then-add swaps an equal entry for the new object and moves it to the end; the list is
	 * not re-sorted here. The listener is called after the lock is released.
	 */
	@Override
	public void onDeviceUpdated(DeviceModel device) {
		synchronized(devices) {
			devices.remove(device);
			devices.add(device);
		}
		if (listener != null) {
			listener.onDeviceUpdated(device);
		}
	}
	
	/**
	 * Reads the address from NetworkUtils.getRemoteIpAddress once per server at call time.
	 */
	public void sendToServers(){
		primaryServer.setHostname(NetworkUtils.getRemoteIpAddress());
		secondaryServer.setHostname(NetworkUtils.getRemoteIpAddress());
	}
}
