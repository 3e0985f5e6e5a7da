/*
 * Serves one accepted device connection on its own thread, using a colon-separated text protocol.
 * run reads a single request through the protocol handler, and buildResponse turns it into either
 * a reply line or an internal action word. run then writes the reply, pushes the interface file to
 * the device, or records a delivery status. Device state lives in the shared MobileDevicesManager:
 * registration adds devices, pings refresh them, and file results set their sent or rejected
 * flags. Each read or write failure becomes a localized message stored in the manager's error map
 * under the device IP, and is also logged.
 */
package com.velretec.om.i.interfacefile;

import com.velretec.Messages;
import com.velretec.om.connection.protocol.MobileProtocolHandler;
import com.velretec.om.model.DeviceModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

public class MobileConnectionHandler implements Runnable {
	
	private Socket socket = null;
	private MobileProtocolHandler protocolHandler = null;
	private MobileDevicesManager manager = null;
	
	private static final Logger logger = Logger.getLogger(MobileConnectionHandler.class);
	
	protected MobileConnectionHandler(Socket socket, MobileProtocolHandler protocolHandler, MobileDevicesManager manager) {
		this.socket = socket;
		this.protocolHandler = protocolHandler;
		this.manager = manager;
	}

	@Override
	public void run() {
		// If a collaborator is missing, the run ends without reading or writing anything.
		if (socket == null || protocolHandler == null || manager == null) {
			return;
		}
		String request = null;
		String response = null;
		
		try {
			request = protocolHandler.readRequest(socket);
		} catch (Exception e) {
			String ip;
			String mess;
			String prefix;
			mess = Messages.message_common_lblErrorDuringSendingInterfaceFileText + ". ";
			ip = socket.getRemoteSocketAddress().toString().split(":")[0].replaceAll("[^.^0-9]", "");
			// Refused and timed-out connections get a localized text; any other failure appends
			// the exception message itself.
			if (e.toString().contains("Connection refused")) {
				mess += Messages.common_lblConnectionRefusedOnMobile + ".";
			} else if (e.toString().contains("Connection timed out")) {
				mess += Messages.common_lblConnectionTimeoutOnMobile + ".";
			} else {
				mess += e.getMessage() + ".";
			}
			if (manager.getErrorMessages() != null) {
				manager.getErrorMessages().put(ip, mess);
			}
			prefix = "Error while getting messages from mobile device [" + socket.getRemoteSocketAddress().toString() + "]";
			logger.error(prefix, e);
		}
		// A failed read leaves request null, so nothing further happens on this connection.
		if (request != null) {
			response = buildResponse(request);
			if (response != null) {
				// "sendfile" and "sendfilestatus" are internal markers from buildResponse, not
				// wire replies; only other strings are written back to the device.
				if (response.equals("sendfile")) {
					// The file is pushed over a new connection to the device's own address, not
					// over this socket.
					String ip = socket.getInetAddress().getHostAddress();
					try {
						sendFile(ip);
					} catch(Exception e) {
						String remoteIp;
						String mess;
						String prefix;
						remoteIp = socket.getRemoteSocketAddress().toString().split(":")[0].replaceAll("[^.^0-9]", "");
						mess = Messages.message_common_lblErrorDuringSendingInterfaceFileText + ". ";
						if (e.toString().contains("Connection refused")) {
							mess += Messages.common_lblConnectionRefusedOnMobile + ".";
						} else if (e.toString().contains("Connection timed out")) {
							mess += Messages.common_lblConnectionTimeoutOnMobile + ".";
						} else {
							mess += e.getMessage() + ".";
						}
						if (manager.getErrorMessages() != null) {
							manager.getErrorMessages().put(remoteIp, mess);
						}
						prefix = "Error while sending file to the mobile device [" + socket.getRemoteSocketAddress().toString() + "]";
						logger.error(prefix, e);
					}
				} else if(response.equals("sendfilestatus")){
					// buildResponse returns this marker only for a five-field
					// "res:sendfilestatus:<ip>:<status>:<bool>" request, so indexes 2 and 3 exist
					// here.
					String[] data = request.split(":");
					String clientIp = data[2];
					String status = data[3];
					
					markFileStatus(clientIp, status);
				} else {
					try {
						protocolHandler.writeResponse(socket , response);
					} catch(Exception e) {
						String ip;
						String mess;
						String prefix;
						ip = socket.getRemoteSocketAddress().toString().split(":")[0].replaceAll("[^.^0-9]", "");
						mess = Messages.message_common_lblErrorDuringSendingInterfaceFileText + ". ";
						if (e.toString().contains("Connection refused")) {
							mess += Messages.common_lblConnectionRefusedOnMobile + ".";
						} else if (e.toString().contains("Connection timed out")) {
							mess += Messages.common_lblConnectionTimeoutOnMobile + ".";
						} else {
							mess += e.getMessage() + ".";
						}
						if (manager.getErrorMessages() != null) {
							manager.getErrorMessages().put(ip, mess);
						}
						prefix = "Error while sending message to the mobile device [" + socket.getRemoteSocketAddress().toString() + "]";
						logger.error(prefix, e);
					}
				}
			}
		}
	}
	
	/**
	 * Parses incoming data <code>request</code> and builds a respond
	 * if device is already registered then some action is performed 
	 * on mobile device app i.e. interface file is send 
	 * @param request
	 * @return
	 */
	private String buildResponse(String request) {
		String response = null;
		
		if (request == null) {
			return null;
		}
		
		String[] data = request.split(":");
		// Example: "register:a:b:c:d" splits into five parts, adds a device built from parts 1 to
		// 4 and answers "res:register:<local address>:true".
		if (data.length == 5 && data[0].equals("register")) {
			DeviceModel device = createDeviceModel(request);
			if (device != null) {
				manager.addDevice(device);
				// The local address of this accepted socket is the server address reported back to
				// the device.
				String ip = socket.getLocalAddress().getHostAddress();												

				response = "res" + ":" + "register" + ":" + ip + ":" + Boolean.toString(true);
			}
			
		} else if (data.length == 2 && data[0].equals("ping")) {
			String deviceIp = data[1];
			String ip = socket.getLocalAddress().getHostAddress();
			
			DeviceModel model = manager.findDeviceByIp(deviceIp);
			if (model != null) {
				// The file is offered only to a device marked for the interface that has neither
				// received nor rejected it. The reply "res:sendfile:<local address>:<interface
				// name>" asks the device to answer with a sendfile decision.
				if (model.isInterface() && !model.isSendInterface() && !model.isRejectInterface() ) {
					response = "res" + ":" + "sendfile" + ":" + ip + ":" + manager.getInterfaceName();
				} else {
					response = "res" + ":" + "ping" + ":" + ip + ":" + Boolean.toString(true);
				}
			} else {
				// An IP that is not registered is answered with false rather than ignored.
				response = "res" + ":" + "ping" + ":" + ip + ":" + Boolean.toString(false);
			}
			
		} else if(data.length == 5 && data[0].equals("res") && data[1].equals("sendfile")) {
			String clientIp = data[2];
			String sendStatus = data[3];
			// The fifth field decides the outcome: "true" in any letter case starts the file
			// transfer. Anything else marks the device as rejected and echoes an acknowledgement
			// ending in ":OK".
			boolean permitSend = Boolean.parseBoolean(data[4]);
			
			if (permitSend) {
				response = "sendfile";
			} else {
				manager.rejectInterface(clientIp);
				response = "res" + ":" + "sendfile" + ":" + clientIp + ":" + sendStatus + ":" + "OK";
			}
			
		} else if(data.length == 5 && data[0].equals("res") && data[1].equals("sendfilestatus")) {
			String clientIp = data[2];
			String sendStatus = data[3];
			// Follows the same rule as the sendfile reply: true makes run record the status from
			// fields 2 and 3, and anything else rejects the interface for that IP.
			boolean permitSend = Boolean.parseBoolean(data[4]);
			
			if (permitSend) {
				response = "sendfilestatus";
			} else {
				manager.rejectInterface(clientIp);
				response = "res" + ":" + "sendfilestatus" + ":" + clientIp + ":" + sendStatus + ":" + "OK";
			}
			
		}
		
		// A request that is unrecognized or has the wrong field count yields null, and run sends
		// nothing.
		return response;
	}
	
	private void markFileStatus(String clientIp, String sendStatus) {
		if (clientIp != null && sendStatus != null) {
			// mark interface as sent and update file status
			if ("OK".equals(sendStatus)) {
				manager.markSendInterface(clientIp, true);
			} else {
				manager.markSendInterface(clientIp, false);
			}
		}
	}

	private boolean sendFile(String ip) throws Exception {
		if (ip == null) {
			return false;
		}
		Socket s = null;
		DataOutputStream dataOut = null;
		FileInputStream fileIn = null;
		BufferedInputStream fileStream = null;
		OutputStream outStream = null;
		InputStreamReader inReader = null;
		BufferedReader input = null;
		try {
			
			String fileName = manager.getInterfaceName();
			String file = manager.getFileToSend();
	
			// The transfer runs on a separate connection to the device on port 8765.
			s = new Socket(ip, 8765);

			dataOut = new DataOutputStream(s.getOutputStream());
			
			logger.info("opening file " + file + " ...");
	
			File f = new File(file);
			fileIn = new FileInputStream(f);
			fileStream = new BufferedInputStream(fileIn);
			// The whole file is read into memory before anything is sent.
			byte[] fileBytes = new byte[(int) f.length()];
			fileStream.read(fileBytes, 0, fileBytes.length);
			
			// The frame is the name written by writeUTF (a two-byte length plus modified UTF-8),
			// then a four-byte big-endian file size, then the raw bytes, all on the same socket
			// stream.
			dataOut.writeUTF(fileName);
			dataOut.writeInt(fileBytes.length);
		
			outStream = s.getOutputStream();
			logger.info("sending file " + file + " ...");
			outStream.write(fileBytes, 0, fileBytes.length);
			outStream.flush();
		
			logger.info("Receiving after sending...");
			inReader = new InputStreamReader(s.getInputStream());
			input = new BufferedReader(inReader);
			// Blocks for a single reply line. A four-field "res:sendfilestatus:<ip>:<status>"
			// reply updates that device; any other reply is only logged.
			String message = input.readLine();
			logger.info(" -> message: " + message);
			// run does not use the return value; only thrown exceptions reach its error handling.
			if (message == null) {
				return false;
			}
			String[] male = message.split(":");
			if (male.length == 4 && male[0].equals("res") && male[1].equals("sendfilestatus")) {
				String clientIp = male[2];
				String sendStatus = male[3];
				markFileStatus(clientIp, sendStatus);
			}

			logger.info("SENT " + file + " ...");
			
		} finally {
			// Each close has its own try, so one failing close does not skip the rest.
			try {
				if (inReader != null) {
					inReader.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing InputStreamReader after sending file to mobile device", e);
			}
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing BufferedReader after sending file to mobile device", e);
			}
			try {
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing OutputStream after sending file to mobile device", e);
			}
			try {
				if (fileStream != null) {
					fileStream.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing OutputStream after sending file to mobile device", e);
			}
			try {
				if (fileIn != null) {
					fileIn.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing FileInputStream after sending file to mobile device", e);
			}
			try {
				if (dataOut != null) {
					dataOut.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing DataOutputStream after sending file to mobile device", e);
			}
			try {
				if (s != null) {
					s.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing socket after sending file to mobile device", e);
			}
		}
		return true;
	}
	
	/**
	 * Creates an device model basing on <code>input</code>
	 * @param input
	 * @return
	 */
	private DeviceModel createDeviceModel(String input) {

		DeviceModel model = null;

		if (input != null) {
			String[] data = input.split(":");
			if (data.length == 5 && data[0].equals("register")) {
				// Fields 1 to 4 are passed to the DeviceModel constructor in their wire order.
				model = new DeviceModel(data[1], data[2], data[3], data[4]);
			}
		}
		return model;
	}
}
