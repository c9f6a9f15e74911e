// Local stand-in for the app's web servers (*.example), which can't be had; used by tests and the start command.
package com.lorvetix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * In-memory HTTP server reached through http.proxyHost/http.proxyPort. Routes on path + query of
 * the (absolute) request URI, any host. Every text reply is GBK encoded.
 */
public final class StubServer {
	private static final Charset GBK = Charset.forName("GBK");

	private static final class Account {
		final int uid; final String name; String pass; String qq = "";
		Account(int uid, String name, String pass) { this.uid = uid; this.name = name; this.pass = pass; }
	}
	private static final class Notice {
		final int id, tid, pid; final String text, time; boolean seen;
		Notice(int id, String text, int tid, int pid, String time) { this.id = id; this.text = text; this.tid = tid; this.pid = pid; this.time = time; }
	}

	private final HttpServer server;
	private final Map<String, Account> byName = new LinkedHashMap<>();
	private final Map<Integer, Account> byUid = new HashMap<>();
	private final Map<Integer, Integer> balances = new HashMap<>();
	private final Map<Integer, List<String>> coinLog = new HashMap<>();
	private final Map<Integer, List<Notice>> notices = new HashMap<>();
	private final List<String> announcements = new ArrayList<>();
	private final List<String> feedback = new ArrayList<>();
	private final Map<String, Integer> chengz = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Set<String> formhashes = new HashSet<>();
	private final List<String> requests = new ArrayList<>();
	private String latestVersion = "1.00";
	private int nextUid = 1, nextNotice = 1;
	private int holdAt;
	private CountDownLatch gate;
	/** False sends downloads without their length, in chunks. */
	public volatile boolean sendLength = true;

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
	}

	/** Binds 127.0.0.1 on a free port and points http.proxyHost/http.proxyPort at it. */
	public static StubServer start() throws IOException {
		StubServer s = new StubServer();
		s.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		return s;
	}

	public int port() { return server.getAddress().getPort(); }

	public void stop() {
		server.stop(0);
		if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	// ---- state for tests ----
	/** Creates an account; returns its uid, or -1 if the name is taken. */
	public synchronized int addAccount(String name, String pass) {
		if (byName.containsKey(name)) return -1;
		Account a = new Account(nextUid++, name, pass);
		byName.put(name, a); byUid.put(a.uid, a); balances.put(a.uid, 0);
		return a.uid;
	}
	/** uid of the account with this name, or -1. */
	public synchronized int uidOf(String name) { Account a = byName.get(name); return a == null ? -1 : a.uid; }
	public synchronized String qqOf(int uid) { Account a = byUid.get(uid); return a == null ? null : a.qq; }
	public synchronized int balance(int uid) { return balances.getOrDefault(uid, 0); }
	/** Entries "Type|JiFen|ShuoMin" of accepted coin posts, oldest first. */
	public synchronized List<String> coinLog(int uid) { return new ArrayList<>(coinLog.getOrDefault(uid, List.of())); }
	public synchronized int addNotice(int uid, String text) { return addNotice(uid, text, 0, 0); }
	/** Adds a notice to uid's notice page; tid/pid 0 means "use the notice id". Returns the notice id. */
	public synchronized int addNotice(int uid, String text, int tid, int pid) {
		int id = nextNotice++;
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(new Notice(id, text, tid == 0 ? id : tid, pid == 0 ? id : pid, time));
		return id;
	}
	public synchronized void addAnnouncement(String text) { announcements.add(text); }
	public synchronized List<String> feedback() { return new ArrayList<>(feedback); }
	public synchronized void setLatestVersion(String v) { latestVersion = v; }
	public synchronized String latestVersion() { return latestVersion; }
	public synchronized void putFile(String name, byte[] data) { files.put(name, data.clone()); }
	/** Downloads stop after this many bytes until resumeDownloads(), as on a slow line. */
	public synchronized void holdDownloadsAt(int bytes) { holdAt = bytes; gate = new CountDownLatch(1); }
	public void resumeDownloads() {
		CountDownLatch g;
		synchronized (this) { g = gate; gate = null; holdAt = 0; }
		if (g != null) g.countDown();
	}
	/** Number of chengz.php hits carrying this tuijian value. */
	public synchronized int chengzCount(String tuijian) { return chengz.getOrDefault(tuijian, 0); }
	/** "METHOD path?query" of every request seen, in order. */
	public synchronized List<String> requests() { return new ArrayList<>(requests); }

	// ---- HTTP ----
	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> p = new HashMap<>();
			Charset cs = bodyCharset(ex.getRequestHeaders().getFirst("Content-Type"));
			parseForm(query, GBK, p);
			parseForm(new String(body, java.nio.charset.StandardCharsets.ISO_8859_1), cs, p);
			boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
			synchronized (this) { requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)); }
			if (path.startsWith("/download/")) { download(ex, path.substring("/download/".length())); return; }
			String out;
			synchronized (this) { out = route(path, p, post, ex); }
			if (out == null) { send(ex, 404, "404 Not Found"); return; }
			send(ex, 200, out);
		} catch (RuntimeException e) {
			send(ex, 500, "500 " + e);
		} finally {
			ex.close();
		}
	}

	private String route(String path, Map<String, String> p, boolean post, HttpExchange ex) {
		String mod = p.getOrDefault("mod", "");
		switch (path) {
		case "/login.php":
			if (mod.equals("applogin")) return appLogin(twice(p.get("UserName")), p.get("UserPass"));
			if (mod.equals("appreguser")) return appRegister(twice(p.get("UserName")), p.get("UserPass"), p.get("QQ"));
			return null;
		case "/member.php":
			if (mod.equals("logging") && post) return forumLogin(p.get("username"), p.get("password"), ex);
			if (mod.equals("register")) return post ? forumRegister(p) : registerForm();
			return null;
		case "/chengz.php":
			chengz.merge(p.getOrDefault("tuijian", ""), 1, Integer::sum);
			return "OK";
		case "/wangz.php": return wangz(mod, p, post);
		case "/home.php":
			if (mod.equals("space") && "notice".equals(p.get("do"))) return noticePage(p.get("uid"));
			return null;
		case "/repass.php": return repass(p, post);
		case "/update.php": return latestVersion + "|http://wx.app.example/download/app-" + latestVersion + ".apk";
		default: return null;
		}
	}

	private String appLogin(String name, String pass) {
		Account a = name == null ? null : byName.get(name);
		if (a == null || pass == null || !a.pass.equals(pass)) return "登录失败，用户名或密码错误";
		return page("<p>欢迎您回来，" + esc(a.name) + " <span>(UID: " + a.uid + ")</span></p>"
				+ "<a href=\"home.php?mod=spacecp&amp;ac=profile&amp;formhash=" + newFormhash() + "&amp;uid=" + a.uid + "\">设置</a>");
	}

	private String appRegister(String name, String pass, String qq) {
		if (name == null || name.trim().isEmpty() || pass == null || pass.isEmpty()) return "注册失败，用户名或密码不能为空";
		if (byName.containsKey(name)) return "注册失败，该用户名已被注册";
		int uid = addAccount(name, pass);
		byUid.get(uid).qq = qq == null ? "" : qq;
		return page("<p>" + esc(name) + "，感谢您的注册，请登录</p>");
	}

	private String forumLogin(String name, String pass, HttpExchange ex) {
		Account a = name == null ? null : byName.get(name);
		if (a == null || pass == null || !a.pass.equals(pass)) return page("<div id=\"messagetext\"><p>登录失败，您还可以尝试 3 次</p></div>");
		ex.getResponseHeaders().add("Set-Cookie", "auth=" + a.uid + "; path=/");
		return page("<div id=\"messagetext\"><p>欢迎您回来，" + esc(a.name) + " (UID: " + a.uid + ")</p></div>"
				+ "<a href=\"home.php?formhash=" + newFormhash() + "&amp;uid=" + a.uid + "\">继续</a>");
	}

	private String registerForm() {
		return page("<form method=\"post\" action=\"member.php?mod=register&amp;mobile=yes\">"
				+ "<input type=\"hidden\" name=\"formhash\" value=\"" + newFormhash() + "\" />"
				+ "<input type=\"text\" name=\"username\" size=\"25\" />"
				+ "<input type=\"password\" name=\"password\" size=\"25\" />"
				+ "<input type=\"password\" name=\"password2\" size=\"25\" />"
				+ "<input type=\"text\" name=\"email\" size=\"25\" />"
				+ "<input type=\"submit\" name=\"regsubmit\" value=\"true\" /></form>");
	}

	private String forumRegister(Map<String, String> p) {
		String name = p.get("username"), pass = p.get("password");
		String err = null;
		if (!formhashes.remove(p.getOrDefault("formhash", ""))) err = "抱歉，您的请求来路不正确或表单验证串不符，无法提交";
		else if (name == null || name.isEmpty() || pass == null || pass.isEmpty()) err = "抱歉，用户名或密码不能为空";
		else if (!pass.equals(p.get("password2"))) err = "两次输入的密码不一致";
		else if (byName.containsKey(name)) err = "该用户名已被注册";
		if (err != null) return page("<div id=\"messagetext\" class=\"alert_error\"><p>" + err + "</p></div>");
		int uid = addAccount(name, pass);
		byUid.get(uid).qq = p.getOrDefault("email", "");
		return page("<div id=\"messagetext\" class=\"alert_right\"><p>感谢您的注册 " + esc(name) + "</p></div>");
	}

	private String wangz(String mod, Map<String, String> p, boolean post) {
		switch (mod) {
		case "intowzJifen": {
			if (!post) return "ERR:method";
			int uid = toInt(p.get("UserID")), coins = toInt(p.get("JiFen"));
			Account a = byUid.get(uid);
			if (a == null) return "ERR:用户不存在";
			String user = twice(p.get("UserName"));
			if (user != null && !user.isEmpty() && !user.equals(a.name)) return "ERR:用户名不符";
			if (coins <= 0) return "ERR:金币数不正确";
			balances.merge(uid, coins, Integer::sum);
			coinLog.computeIfAbsent(uid, k -> new ArrayList<>())
					.add(twice(p.getOrDefault("Type", "")) + "|" + coins + "|" + twice(p.getOrDefault("ShuoMin", "")));
			return "OK:exit";
		}
		case "getwzJifen": {
			int uid = toInt(p.getOrDefault("UserID", p.get("uid")));
			return byUid.containsKey(uid) ? String.valueOf(balance(uid)) : "ERR:用户不存在";
		}
		case "bangzhu": return page("<h3>常见问题</h3><p>登录后完成任务即可获得金币，当前共有 " + byName.size() + " 位用户。</p>");
		case "about": return page("<h3>关于我们</h3><p>当前版本 " + esc(latestVersion) + "</p>");
		case "gonggao": {
			StringBuilder sb = new StringBuilder("<h3>系统公告</h3><ul>");
			for (String s : announcements) sb.append("<li>").append(esc(s)).append("</li>");
			return page(sb.append(announcements.isEmpty() ? "<li>暂无公告</li>" : "").append("</ul>").toString());
		}
		case "yijian": {
			String msg = p.get("message");
			if (post && msg != null && !msg.trim().isEmpty()) feedback.add(msg.trim());
			return page("<h3>意见建议</h3><p>已收到 " + feedback.size() + " 条留言</p>"
					+ "<form method=\"post\" action=\"wangz.php?mod=yijian&amp;\"><textarea name=\"message\"></textarea>"
					+ "<input type=\"submit\" value=\"提交\" /></form>");
		}
		case "kupdate": {
			String ver = p.getOrDefault("ver", "");
			String url = "http://wx.app.example/download/app-" + latestVersion + ".apk";
			return page("<h3>检查更新</h3><p>最新版本 " + esc(latestVersion) + (ver.equals(latestVersion) ? "，您已是最新版本" : "")
					+ "</p><a href=\"" + url + "\">下载</a>");
		}
		default: return null;
		}
	}

	private String noticePage(String uidStr) {
		int uid = toInt(uidStr);
		if (!byUid.containsKey(uid)) return page("<div id=\"messagetext\"><p>抱歉，您指定的用户空间不存在</p></div>");
		StringBuilder sb = new StringBuilder("<div class=\"nts\">");
		// Like a forum's new-notice list: each notice is listed once, then counts as read.
		List<Notice> list = new ArrayList<>();
		for (Notice n : notices.getOrDefault(uid, List.of())) if (!n.seen) list.add(n);
		for (int i = list.size() - 1; i >= 0; i--) {
			Notice n = list.get(i);
			n.seen = true;
			sb.append("<dl class=\"cl\" notice=\"").append(n.id).append("\">")
			  .append("<dd class=\"m avt mbn\"><a href=\"home.php?mod=space&amp;uid=").append(uid).append("&amp;do=profile\">")
			  .append("<img src=\"http://www.forum.example/avatar.php?uid=").append(uid).append("&amp;size=small\" /></a></dd>")
			  .append("<dt><span class=\"xg1 xw0\">").append(n.time).append("</span></dt>")
			  .append("<dd class=\"ntc_body\">").append(esc(n.text))
			  .append(" &nbsp;<a href=\"forum.php?mod=redirect&amp;goto=findpost&amp;ptid=").append(n.tid)
			  .append("&amp;pid=").append(n.pid).append("&amp;from=notice\"  target=\"_blank\" class=\"lit\">查看</a></dd></dl>");
		}
		if (list.isEmpty()) sb.append("<p class=\"emp\">暂时没有新提醒</p>");
		return page(sb.append("</div>").toString());
	}

	private String repass(Map<String, String> p, boolean post) {
		String form = "<form method=\"post\" action=\"repass.php\">用户名<input name=\"username\" />QQ<input name=\"qq\" />"
				+ "新密码<input name=\"newpass\" /><input type=\"submit\" value=\"找回密码\" /></form>";
		if (!post) return page("<h3>找回密码</h3>" + form);
		Account a = byName.get(p.getOrDefault("username", ""));
		String np = p.get("newpass");
		if (a == null || a.qq.isEmpty() || !a.qq.equals(p.get("qq")) || np == null || np.isEmpty())
			return page("<p>找回失败，用户名与QQ不符</p>" + form);
		a.pass = np;
		return page("<p>密码已重设，请登录</p>");
	}

	private void download(HttpExchange ex, String name) throws IOException {
		byte[] data;
		int hold;
		CountDownLatch g;
		synchronized (this) {
			hold = holdAt; g = gate;
			data = files.get(name);
			if (data == null && name.equals("app-" + latestVersion + ".apk"))
				data = ("PK stub apk version " + latestVersion + "\n").repeat(64).getBytes(GBK);
		}
		if (data == null) { send(ex, 404, "404 Not Found"); return; }
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(200, sendLength ? data.length : 0);
		try (OutputStream os = ex.getResponseBody()) {
			int first = g == null ? data.length : Math.min(hold, data.length);
			os.write(data, 0, first);
			os.flush();
			if (g != null) {
				try { g.await(20, TimeUnit.SECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
			}
			os.write(data, first, data.length - first);
		}
	}

	// ---- helpers ----
	private String newFormhash() {
		String h = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
		formhashes.add(h);
		return h;
	}

	private static String page(String inner) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"gbk\" /></head>\n<body>" + inner + "</body></html>\n";
	}

	private static void send(HttpExchange ex, int code, String text) throws IOException {
		byte[] b = text.getBytes(GBK);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=GBK");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(b); }
	}

	private static Charset bodyCharset(String contentType) {
		if (contentType != null) {
			int i = contentType.toLowerCase().indexOf("charset=");
			if (i >= 0) {
				try { return Charset.forName(contentType.substring(i + 8).trim().replace("\"", "")); } catch (RuntimeException e) { /* fall back */ }
			}
		}
		return GBK;
	}

	/** Form decoding: '+' is a space, %XX bytes are decoded with cs. Later keys override. */
	private static void parseForm(String s, Charset cs, Map<String, String> out) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			out.put(pct(eq < 0 ? pair : pair.substring(0, eq), cs), eq < 0 ? "" : pct(pair.substring(eq + 1), cs));
		}
	}

	private static String pct(String s, Charset cs) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') b.write(' ');
			else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2;
			} else b.writeBytes(String.valueOf(c).getBytes(cs));
		}
		return new String(b.toByteArray(), cs);
	}

	private static boolean isHex(char c) { return Character.digit(c, 16) >= 0; }

	/** The app URL-encodes some values in GBK itself before the form encoding; undo that second layer. */
	private static String twice(String v) {
		if (v == null) return null;
		try { return URLDecoder.decode(v, "GBK"); } catch (Exception e) { return v; }
	}

	private static int toInt(String s) {
		try { return Integer.parseInt(s == null ? "" : s.trim()); } catch (NumberFormatException e) { return -1; }
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
