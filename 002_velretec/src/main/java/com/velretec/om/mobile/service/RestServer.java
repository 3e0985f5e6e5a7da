/*
 * Publishes a snapshot of the facade's data over HTTP using Jersey on the JDK HttpServer. start
 * stops any running server, asks the facade for a RestDataDto built for contextIp, then serves
 * MobileInterfacesService at the address and port from that DTO's RestConfig. The DTO reaches
 * resources through HK2: DataBinder registers DataContainerFactory, which hands out the restData
 * field. start and stop are synchronized on this object.
 */
package com.velretec.om.mobile.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.sun.net.httpserver.HttpServer;

import java.net.Inet4Address;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.UUID;

import javax.ws.rs.core.UriBuilder;

import org.apache.log4j.Logger;
import org.glassfish.hk2.api.Factory;
import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

public class RestServer {

	private IDataFacade dataFacade;
	private RestDataDto restData;
	private HttpServer server;
	private Logger logger = Logger.getLogger(RestServer.class);
	private String contextIp;

	/**
	 * Inner, non-static class, so provide reads the enclosing restData at each call and sees the
	 * snapshot taken by the latest start; dispose does nothing.
	 */
	public class DataContainerFactory implements Factory<RestDataDto> {

		@Override
		public RestDataDto provide() {
			return restData;
		}

		@Override
		public void dispose(RestDataDto instance) {
		}
	}

	public class DataBinder extends AbstractBinder {

		@Override
		protected void configure() {
			bindFactory(new DataContainerFactory()).to(RestDataDto.class);
		}
	}

	public RestServer(IDataFacade dataFacade) {
		try {
			this.contextIp=Inet4Address.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			// Falls back to the literal "unavailable" as the IP given to the facade in start.
			this.contextIp="unavailable";
			logger.error("Failed to get IP address from NIC");
		}
		this.dataFacade = dataFacade;
	}
	
	public RestServer(IDataFacade dataFacade, String contextIp) {
		this.dataFacade = dataFacade;
		this.contextIp = contextIp;
	}

	public RestDataDto getRestData() {
		return restData;
	}

	public synchronized void start() {
		// Stopping first lets a repeated start shut the previous server down before binding again.
		stop();
		restData = dataFacade.getRestData(contextIp);
		RestConfig restConfig = restData.getRestConfig();
		URI baseUri = UriBuilder.fromUri("http://" + restConfig.getIp() + "/").port(restConfig.getPort()).build();
		ResourceConfig config = new ResourceConfig(MobileInterfacesService.class);
		config.register(new DataBinder());
		server = JdkHttpServerFactory.createHttpServer(baseUri, config);
		logStarted(restConfig);
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			logger.info("HttpServer stopped");
		}
	}

	private void logStarted(RestConfig restConfig) {
		// Serialization errors are swallowed, leaving an empty string so the start message is
		// still logged.
		String restConfigJson = "";
		try {
			ObjectMapper mapper = new ObjectMapper();
			restConfigJson = mapper.writeValueAsString(restConfig);
		} catch (Throwable t) {
		}
		logger.info("HttpServer started " + restConfigJson);
	}

	public static void main(String[] args) {
		// Runs the server standalone with a new entity whose id is a random UUID and a facade with
		// no parent window.
		MobileInterfaceEntity mobileInterface = new MobileInterfaceEntity();
		String id = UUID.randomUUID().toString();
		mobileInterface.setId(id);

		DataFacade dataContainer = new DataFacade(null, mobileInterface);

		RestServer app = new RestServer(dataContainer);
		app.start();
	}
}
