/*
 * Accepts device registrations over plain HTTP or HTTPS and hands each registered device to the
 * listener. A secure server needs setSecure(true), then prepare, which builds the SSL context from
 * a fresh RSA key and selfSign's certificate, and only then start. start binds to the hostname, or
 * to all interfaces when there is none, and routes every request path to handle. start, stop and
 * setHostname share the server field under the instance lock, and setHostname restarts a running
 * server.
 */
package com.velretec.om.network;

import com.velretec.om.model.DeviceModel;
import com.velretec.om.net.protocol.InterfaceListener;
import com.velretec.om.net.protocol.ProtocolConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

/**
 * HTTP server the mobile devices report to. A device posts its register line
 * ("register:&lt;ip&gt;:&lt;name&gt;:&lt;appVersion&gt;:&lt;resolution&gt;", the same line as on the TCP
 * port {@link ProtocolConstants#PORT_ALT}); the server passes the device to its listener and answers
 * "res:register:&lt;host&gt;:true". The plain server listens on {@link ProtocolConstants#PORT_HTTP_SERVER}; a
 * secure one (setSecure, prepare) serves HTTPS with a self-signed key made by prepare.
 */
public class ServerController implements HttpHandler {

	private static final Logger LOG = Logger.getLogger(ServerController.class);

	private final InterfaceListener listener;
	private final int port;
	/**
	 * Read by both prepare and start, so it has to be set before either of them runs.
	 */
	private boolean secure;
	/**
	 * Filled only by prepare; start refuses a secure server while it is still null.
	 */
	private SSLContext sslContext;
	/**
	 * Null or empty makes start bind the wildcard address on every local interface.
	 */
	private String hostname;
	/**
	 * Non-null only while running; start uses it to ignore repeat calls, and stop clears it so
	 * start can bind again.
	 */
	private HttpServer server;

	public ServerController(InterfaceListener listener) {
		this(listener, ProtocolConstants.PORT_HTTP_SERVER);
	}

	public ServerController(InterfaceListener listener, int port) {
		this.listener = listener;
		this.port = port;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	/**
	 * Makes the key the secure server serves with: a new RSA key and a self-signed certificate,
	 * alias "selfsigned". Does nothing for a plain server.
	 */
	public void prepare() throws IOException {
		if (!secure) {
			return;
		}
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			// Every call makes a new key pair, so each prepare yields a different certificate.
			generator.initialize(2048);
			KeyPair pair = generator.generateKeyPair();
			X509Certificate certificate = selfSign(pair);
			// The key store entry and the key manager use the same empty password, because the key
			// manager needs it to recover the private key.
			char[] password = new char[0];
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			// Loading with null streams creates an empty store; setKeyEntry throws on a store that
			// was never loaded.
			keyStore.load(null, null);
			keyStore.setKeyEntry("selfsigned", pair.getPrivate(), password, new X509Certificate[] { certificate });
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			sslContext = SSLContext.getInstance("TLS");
			// Null trust managers and random source leave those to the provider defaults.
			sslContext.init(kmf.getKeyManagers(), null, null);
		} catch (GeneralSecurityException e) {
			throw new IOException("Can't prepare the key of the secure server", e);
		}
	}

	/**
	 * Builds the to-be-signed part, signs its DER encoding with SHA256withRSA, and wraps the part,
	 * the algorithm and the signature bits in one sequence for CertificateFactory to parse.
	 */
	private static X509Certificate selfSign(KeyPair pair) throws GeneralSecurityException, IOException {
		X500Name name = new X500Name("CN=selfsigned");
		// The same identifier goes inside the signed part and into the outer sequence, since X.509
		// requires the two to match.
		AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
		long now = System.currentTimeMillis();
		V3TBSCertificateGenerator tbsGenerator = new V3TBSCertificateGenerator();
		// The serial is the current millisecond count, so two certificates made in the same
		// millisecond share a serial.
		tbsGenerator.setSerialNumber(new ASN1Integer(BigInteger.valueOf(now)));
		tbsGenerator.setIssuer(name);
		tbsGenerator.setSubject(name);
		// Validity starts one minute back, so a client whose clock is slightly behind still
		// accepts it.
		tbsGenerator.setStartDate(new Time(new Date(now - 60000L)));
		// 365 × 24 × 3600 × 1000 = 31,536,000,000 ms, which fits only because the leading L makes
		// the product a long.
		tbsGenerator.setEndDate(new Time(new Date(now + 365L * 24 * 3600 * 1000)));
		tbsGenerator.setSignature(algorithm);
		tbsGenerator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
		TBSCertificate tbs = tbsGenerator.generateTBSCertificate();
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(pair.getPrivate());
		signature.update(tbs.getEncoded());
		ASN1EncodableVector certificate = new ASN1EncodableVector();
		certificate.add(tbs);
		certificate.add(algorithm);
		certificate.add(new DERBitString(signature.sign()));
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(new DERSequence(certificate).getEncoded()));
	}

	public synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		InetSocketAddress address = hostname == null || hostname.isEmpty() ? new InetSocketAddress(port)
				: new InetSocketAddress(InetAddress.getByName(hostname), port);
		if (secure) {
			if (sslContext == null) {
				throw new IOException("Secure server started before prepare()");
			}
			// Backlog 0 leaves the queue length to the system default.
			HttpsServer httpsServer = HttpsServer.create(address, 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
			server = httpsServer;
		} else {
			server = HttpServer.create(address, 0);
		}
		server.createContext("/", this);
		server.start();
		LOG.info("Mobile devices server listening on " + address);
	}

	public synchronized void stop() {
		if (server != null) {
			// A delay of 0 stops at once, without waiting for open exchanges to finish.
			server.stop(0);
			server = null;
		}
	}

	/**
	 * Sets the address the server listens on; a running server is restarted on it.
	 */
	public synchronized void setHostname(String hostname) {
		this.hostname = hostname;
		if (server != null) {
			// A failed restart is only logged and leaves server null, so a later start can try
			// again.
			stop();
			try {
				start();
			} catch (IOException e) {
				LOG.error("Can't restart http server on " + hostname, e);
			}
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String request;
		try (InputStream in = exchange.getRequestBody()) {
			// The body is read whole and trimmed, so a trailing newline does not end up in the
			// last field.
			request = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
		String response = null;
		String[] data = request.split(ProtocolConstants.SEPARATOR);
		// Exactly five fields are required. split drops trailing empty fields, so a register line
		// with an empty last field fails this check and gets 400.
		if (data.length == 5 && data[0].equals(ProtocolConstants.REGISTER)) {
			DeviceModel device = new DeviceModel(data[1], data[2], data[3], data[4]);
			device.setLastTime(System.currentTimeMillis());
			if (listener != null) {
				listener.onDeviceUpdated(device);
			}
			// The host sent back is the local address this device reached, which differs per
			// interface on a host with several.
			String local = exchange.getLocalAddress().getAddress().getHostAddress();
			response = ProtocolConstants.RESPONSE + ProtocolConstants.SEPARATOR + ProtocolConstants.REGISTER
					+ ProtocolConstants.SEPARATOR + local + ProtocolConstants.SEPARATOR + Boolean.toString(true);
		}
		// A request that is not a valid register line is echoed back unchanged with status 400.
		byte[] body = (response != null ? response : request).getBytes(StandardCharsets.UTF_8);
		// For an empty echoed body the length passed is 0, which HttpServer treats as a chunked
		// response of any length.
		exchange.sendResponseHeaders(response != null ? 200 : 400, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
