/*
 * Every path goes through handle, which merges query and form-encoded body parameters into one
 * map, records the request before answering, and builds the reply under the server's lock, so
 * account, code and order state changes one request at a time; an unknown path or order gets a 404
 * with no body.
 */
package com.caldania.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the outside servers, on 127.0.0.1 and a free port: the platform's account server
 * (init settings, verify codes, phone and account registration, login, logout, role info), its
 * billing server (pay types, orders, the pay page) and the conversion tracker's endpoints. The SDK
 * reaches it through the JVM's proxy setting (use()), so the code's URLs stay as they are. It
 * records every request it receives. Orders stay unpaid unless markPaid is called.
 */
public class StandInServer {

	/** One request as received: method, host, path, query and form parameters, raw body. */
	public static class Received {
		public final String method;
		public final String host;
		public final String path;
		public final Map<String, String> params;
		public final String body;

		Received(String method, String host, String path, Map<String, String> params, String body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.params = params;
			this.body = body;
		}
	}

	private static class User {
		final String uid;
		final String password;

		User(String uid, String password) {
			this.uid = uid;
			this.password = password;
		}
	}

	private final HttpServer server;
	private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
	private final Map<String, User> users = new HashMap<String, User>();
	private final Set<String> loggedIn = new HashSet<String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> orders = new HashSet<String>();
	private final Set<String> paid = new HashSet<String>();
	private final Random random = new Random();
	private int nextUid = 10001;
	private int nextOrder = 1;

	public StandInServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points the JVM's HTTP proxy at this server. */
	public StandInServer use() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests received on this path so far, oldest first. */
	public List<Received> received(String path) {
		List<Received> list = new ArrayList<Received>();
		synchronized (received) {
			for (Received r : received) {
				if (r.path.equals(path)) {
					list.add(r);
				}
			}
		}
		return list;
	}

	/** Marks an order paid: only a test's own call does this. */
	public synchronized void markPaid(String order) {
		paid.add(order);
	}

	private void handle(HttpExchange exchange) {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			String path = exchange.getRequestURI().getPath();
			String body = read(exchange.getRequestBody());
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(body, params);
			}
			received.add(new Received(exchange.getRequestMethod(), host, path, params, body));
			String answer;
			String contentType = "application/json; charset=utf-8";
			synchronized (this) {
				if (path.equals("/pay/page") || path.equals("/pay/return")) {
					answer = page(host, path, params);
					contentType = "text/html; charset=utf-8";
				} else {
					answer = answer(host, path, params);
				}
			}
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", contentType);
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private String answer(String host, String path, Map<String, String> p) throws Exception {
		switch (path) {
			case "/sdk/init":
				return ok(new JSONObject().put("showlogo", true).put("qq", "800012345")
						.put("phone", "400-800-1234").put("reyunkey", "ry" + p.get("appid")));
			case "/sdk/sendcode":
				if (isEmpty(p.get("phone"))) {
					return error("请输入手机号");
				}
				String code = String.valueOf(1000 + random.nextInt(9000));
				codes.put(p.get("phone"), code);
				return ok(new JSONObject().put("code", code));
			case "/sdk/phoneregister":
				if (!p.get("code").equals(codes.get(p.get("phone")))) {
					return error("验证码错误");
				}
				return register(p.get("phone"), p.get("password"));
			case "/sdk/register":
				return register(p.get("account"), p.get("password"));
			case "/sdk/login":
				User user = users.get(p.get("account"));
				if (user == null || !user.password.equals(p.get("password"))) {
					return error("账号或密码错误");
				}
				return login(p.get("account"), user);
			case "/sdk/logout":
				if (!loggedIn.remove(p.get("uid"))) {
					return error("用户未登录");
				}
				return ok(new JSONObject());
			case "/sdk/role":
				return isEmpty(p.get("roleid")) ? error("缺少角色id") : ok(new JSONObject());
			case "/pay/types":
				JSONArray items = new JSONArray();
				for (String type : new String[]{"alipaywap", "wechat", "deposit", "credit", "platform"}) {
					items.put(new JSONObject().put("paytype", type).put("bank", ""));
				}
				return ok(new JSONObject().put("rate", 10).put("platform", "Caldania").put("items", items));
			case "/pay/order":
				if (isEmpty(p.get("paytype")) || isEmpty(p.get("amount"))) {
					return error("订单参数错误");
				}
				String order = "JQ" + (nextOrder++);
				orders.add(order);
				return ok(new JSONObject().put("order", order)
						.put("url", "http://" + host + "/pay/page?order=" + order));
			case "/conv/sdk/spa/conv":
				return new JSONObject().put("ret", 0).toString();
			case "/msg":
				return new JSONObject().put("code", 0).toString();
			default:
				return null;
		}
	}

	private String register(String account, String password) throws Exception {
		if (isEmpty(account) || isEmpty(password)) {
			return error("请输入账号和密码");
		}
		if (users.containsKey(account)) {
			return error("账号已存在");
		}
		User user = new User(String.valueOf(nextUid++), password);
		users.put(account, user);
		return login(account, user);
	}

	private String login(String account, User user) throws Exception {
		loggedIn.add(user.uid);
		long time = System.currentTimeMillis() / 1000;
		return ok(new JSONObject().put("uid", user.uid).put("username", account)
				.put("time", String.valueOf(time)).put("token", "token-" + user.uid + "-" + time)
				.put("sessid", "sess-" + user.uid));
	}

	/** The pay page links to the return address with the order's status. */
	private String page(String host, String path, Map<String, String> p) {
		String order = p.get("order");
		if (path.equals("/pay/return")) {
			return "<html><body>" + p.get("status") + "</body></html>";
		}
		if (!orders.contains(order)) {
			return null;
		}
		String status = paid.contains(order) ? "paid" : "unpaid";
		return "<html><body><a id=\"return\" href=\"http://" + host + "/pay/return?order=" + order
				+ "&status=" + status + "\">" + status + "</a></body></html>";
	}

	private static String ok(JSONObject data) throws Exception {
		return new JSONObject().put("code", 0).put("message", "ok").put("data", data).toString();
	}

	private static String error(String message) throws Exception {
		return new JSONObject().put("code", 1).put("message", message).toString();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void parseForm(String form, Map<String, String> params) throws Exception {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}
}
