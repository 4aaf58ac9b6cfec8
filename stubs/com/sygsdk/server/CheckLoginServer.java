// Stand-in for the channel's login check server (part of its sign-in service, not rebuilt here): an HTTP server on
// 127.0.0.1 that answers the check path with "success" when the request's sign is the MD5 of
// appid + uid + token + sessid + time + appkey, with the appkey it was started with, and "fail" otherwise.
package com.sygsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class CheckLoginServer {
	public static final String PATH = "/Api/Member/CheckLogin";

	// starts it on a free port and answers the URL of its check path
	public static String start(final String appkey) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = new HashMap<String, String>();
				for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
					String[] keyValue = pair.split("=", 2);
					query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
				}
				String signed = query.get("appid") + query.get("uid") + query.get("token") + query.get("sessid") + query.get("time") + appkey;
				byte[] answer = (md5(signed).equals(query.get("sign")) ? "success" : "fail").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	private static String md5(String text) throws IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
