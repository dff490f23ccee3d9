package stubserver;

// 替身：应用的后台服务器（取不到）。回环地址上的 HTTP 服务，应答 ServerUrlcConstants 给出的每个地址，
// 状态保存在内存里（见 Backend），初始数据取自同目录的 seed.json。

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身后台服务器：HTTP 收发与表单解析；各接口的处理在 Backend 中。
 */
public class StubServer {

	/** multipart 中的一个文件 */
	static final class Upload {
		final String fileName;
		final byte[] data;

		Upload(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	private final HttpServer server;
	private final Backend backend;
	private final File fileDir;

	private StubServer(int port) throws IOException {
		fileDir = Files.createTempDirectory("stubserver-files").toFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		backend = new Backend(this, fileDir);
		server.createContext("/", this::handle);
		server.start();
	}

	/** 在给定端口启动（0 为任一空闲端口） */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** 服务器根地址，如 http://127.0.0.1:8080 */
	public String getRoot() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 最后一次发给该手机号的验证码（即服务器日志里打印的那个），没有时为 null */
	public String lastCode(String phone) {
		return backend.lastCode(phone);
	}

	/** 乘客一方确认到达：订单完成，车费记入车主的收入 */
	public void finishOrder(String orderId) {
		backend.finishOrder(orderId);
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.getRoot());
		Thread.currentThread().join();
	}

	// =======================================================================
	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/api/")) {
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Upload> files = new HashMap<String, Upload>();
				parseForm(ex.getRequestURI().getRawQuery(), params);
				byte[] body = readAll(ex.getRequestBody());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("multipart/form-data")) {
					parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
				} else {
					parseForm(new String(body, StandardCharsets.UTF_8), params);
				}
				JSONObject reply = backend.call(path.substring(5), params, files);
				send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/files/")) {
				File f = new File(fileDir, path.substring(7));
				if (path.substring(7).contains("/") || !f.isFile()) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					String n = f.getName().toLowerCase();
					send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg",
							Files.readAllBytes(f.toPath()));
				}
			} else if (path.equals("/page/shareApply.html")) {
				sendPage(ex, "申请成为车主", "<p>车主需年满 18 周岁，持有有效驾驶证，车辆行驶证在有效期内。</p>"
						+ "<p>在应用中注册后，上传行驶证和身份证照片，审核通过即可接单。</p>");
			} else if (path.equals("/page/weibo.html")) {
				sendPage(ex, "官方微博", "<p>关注我们的官方微博，获取活动与出行资讯。</p>");
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void sendPage(HttpExchange ex, String title, String body) throws IOException {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		byte[] data = in.readAllBytes();
		in.close();
		return data;
	}

	/** application/x-www-form-urlencoded（UTF-8） */
	static void parseForm(String text, Map<String, String> params) {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	/** multipart/form-data：文本段放入 params，带 filename 的段放入 files */
	static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int next = indexOf(body, delim, start);
			int head = indexOf(body, headEnd, start);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			int end = next - 2; // 去掉段尾的 \r\n
			byte[] data = java.util.Arrays.copyOfRange(body, head + 4, Math.max(end, head + 4));
			Matcher name = NAME.matcher(headers);
			Matcher fileName = FILE_NAME.matcher(headers);
			if (name.find()) {
				if (fileName.find()) {
					files.put(name.group(1), new Upload(fileName.group(1), data));
				} else {
					params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
