/*
 * Stand-in for the feedback server that the app's feedback URL names
 * (http://feedback.example/apps/feedback.php), which can't be reached from here. It listens on
 * 127.0.0.1; a run points the app at it by setting the JVM's http.proxyHost and http.proxyPort, so
 * the app's URL stays as written. It keeps the fields of each request and answers the XML status
 * the app reads: 1 when the feedback and the app's fields are filled, 0 otherwise.
 */
package com.velrirel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackServerStub implements HttpHandler {

	private static final String[] REQUIRED = { "feedback", "appname", "appversioncode", "appversionname" };

	private final HttpServer server;
	/** The fields of every request received, oldest first. */
	public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public FeedbackServerStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/apps/feedback.php", this);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				fields.put(name, value);
			}
		}
		received.add(fields);
		String status = "1";
		for (String name : REQUIRED) {
			String value = fields.get(name);
			if (value == null || value.trim().isEmpty()) {
				status = "0";
			}
		}
		byte[] body = ("<?xml version=\"1.0\"?><response><status>" + status + "</status></response>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
