package stubserver;

// 替身：应用的后台服务器（取不到）的业务部分。状态（用户、验证码、车辆、路线、乘客请求、订单、
// 流水、消息、上传的文件）保存在内存里，每个应答都由状态算出。

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 各接口的处理：每个接口一个方法，参数与应答字段取自应用的调用方。
 */
class Backend {

	/** 拒绝请求：code 不是 000000 */
	static final class Refuse extends RuntimeException {
		final String code;

		Refuse(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final StubServer server;
	private final File fileDir;
	private final JSONObject seed;
	private final Random random = new Random();
	private long nextId = 100000;

	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();	// 车主，键为 id
	private final Map<String, String> passwords = new HashMap<String, String>();			// 车主 id -> 密码
	private final Map<String, String> codes = new HashMap<String, String>();				// 手机号 -> 验证码
	private final Map<String, JSONObject> cars = new LinkedHashMap<String, JSONObject>();	// 车辆，键为车辆 id
	private final Map<String, JSONObject> passengers = new HashMap<String, JSONObject>();
	private final List<JSONObject> requests = new ArrayList<JSONObject>();	// 乘客的出行请求（路线格式）
	private final List<JSONObject> lines = new ArrayList<JSONObject>();		// 车主发布的路线
	private final List<JSONObject> orders = new ArrayList<JSONObject>();	// {ownerid, order, line, user}
	private final List<JSONObject> flows = new ArrayList<JSONObject>();		// 交易流水
	private final List<JSONObject> messages = new ArrayList<JSONObject>();

	Backend(StubServer server, File fileDir) {
		this.server = server;
		this.fileDir = fileDir;
		try (InputStream in = Backend.class.getResourceAsStream("/stubserver/seed.json")) {
			seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			long now = System.currentTimeMillis();
			JSONArray ps = seed.getJSONArray("passengers");
			for (int i = 0; i < ps.length(); i++) {
				JSONObject p = ps.getJSONObject(i);
				p.put("faviconUrl", "").put("idcard", "").put("isauth", 0).put("birthday", 0);
				passengers.put(p.getString("id"), p);
			}
			JSONArray rs = seed.getJSONArray("requests");
			for (int i = 0; i < rs.length(); i++) {
				JSONObject r = new JSONObject(rs.getJSONObject(i).toString());
				long start = now + r.getLong("offsetMin") * 60000L;
				r.put("accountid", r.remove("passenger")).remove("offsetMin");
				r.put("starttime", start).put("puttime", Math.min(start, now)).put("state", 0).put("cycle", 1).put("ispush", 0)
						.put("distance", distance(r));
				requests.add(r);
			}
		} catch (IOException | JSONException e) {
			throw new RuntimeException("seed.json", e);
		}
	}

	synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** 分派到各接口；应答 {code, msg, response} */
	synchronized JSONObject call(String name, Map<String, String> p, Map<String, StubServer.Upload> files) {
		String code = "000000", msg = "成功";
		Object response = null;
		try {
			response = dispatch(name, p, files);
		} catch (NumberFormatException e) {
			code = "100002";
			msg = "参数格式错误";
		} catch (Refuse r) {
			code = r.code;
			msg = r.getMessage();
		} catch (JSONException | IOException e) {
			code = "999999";
			msg = "服务器错误：" + e;
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("code", code);
		reply.put("msg", msg);
		if (code.equals("000000")) {
			reply.put("response", response == null ? new JSONObject() : response);
		}
		return new JSONObject(reply);
	}

	private Object dispatch(String name, Map<String, String> p, Map<String, StubServer.Upload> f)
			throws JSONException, IOException {
		switch (name) {
		case "login": return login(p);
		case "register": return register(p);
		case "sendVerifyCode":
		case "resetMobileVerifyCode": return sendCode(p);
		case "resetMobile": return resetMobile(p);
		case "updateUser": return updateUser(p);
		case "updateUserHeader": return user(p, "id").put("faviconUrl", save(f, "faviconFile"));
		case "uploadIdCardPhoto": user(p, "id"); return new JSONObject().put("idCardUrl", save(f, "idCardFile"));
		case "userAuth": return userAuth(p);
		case "carInfo": return carInfo(p);
		case "updateCarInfo": return updateCarInfo(p);
		case "uploadCarImage": return car(p).put("carImgUrl", save(f, "carImgFile"));
		case "uploadCarLicense": return uploadCarLicense(p, f);
		case "allBrand": return allBrand();
		case "allSeriesByBrandId": return seriesOf(brand(req(p, "brandId")));
		case "newLine": return newLine(p);
		case "myLine": return page(mine(lines, "accountid", user(p, "accountId", "accountid").getString("id")), p, "list");
		case "pushSwitch": return pushSwitch(p);
		case "nearAppointment": return nearAppointment(p);
		case "reserveLine": return reserveLine(p);
		case "grabLine": return take(user(p, "ownerId").getString("id"), req(p, "lid"), null);
		case "carOwnerAppoint": return take(user(p, "ownerid").getString("id"), req(p, "appointid"), p.get("passenerid"));
		case "orderByOwnerId": return orderByOwnerId(p);
		case "appraise": return appraise(p);
		case "canWithdrawBalance": return wallet(user(p, "accountid").getString("id"));
		case "tradeflow": return page(mine(flows, "accountid", user(p, "accountid").getString("id")), p, "list");
		case "balanceWithdraw": return withdraw(p);
		case "message": return page(mine(messages, "receiver", user(p, "userId").getString("id")), p, "list");
		case "readMessage": return markMessages(p, false);
		case "deleteMessage": return markMessages(p, true);
		default: throw new Refuse("404", "没有这个接口：" + name);
		}
	}

	// =======================================================================
	// 参数与查找

	/** 必填参数：取第一个有值的名字，都没有则拒绝 */
	private static String req(Map<String, String> p, String... names) {
		for (String n : names) {
			String v = p.get(n);
			if (v != null && v.trim().length() > 0) {
				return v.trim();
			}
		}
		throw new Refuse("100001", "缺少参数：" + names[0]);
	}

	private String newId() {
		return Long.toString(++nextId);
	}

	private JSONObject user(Map<String, String> p, String... names) {
		JSONObject u = users.get(req(p, names));
		if (u == null) {
			throw new Refuse("100004", "用户不存在");
		}
		return u;
	}

	private JSONObject userByMobile(String mobile) throws JSONException {
		for (JSONObject u : users.values()) {
			if (u.getString("mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	private JSONObject car(Map<String, String> p) throws JSONException {
		JSONObject c = cars.get(req(p, "id"));
		if (c == null || (p.containsKey("userId") && !c.getString("userId").equals(p.get("userId")))) {
			throw new Refuse("100005", "车辆不存在");
		}
		return c;
	}

	private static JSONObject find(List<JSONObject> list, String key, String value, String what) throws JSONException {
		for (JSONObject o : list) {
			if (o.getString(key).equals(value)) {
				return o;
			}
		}
		throw new Refuse("100006", what + "不存在");
	}

	private static List<JSONObject> mine(List<JSONObject> list, String key, String owner) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list) {
			if (o.getString(key).equals(owner)) {
				out.add(o);
			}
		}
		Collections.reverse(out); // 新的在前
		return out;
	}

	/** 分页：pageNum 从 1 起，pageSize 默认 10；应答 {key: [...], total} */
	private static JSONObject page(List<JSONObject> list, Map<String, String> p, String key) throws JSONException {
		int num = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
		int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
		JSONArray arr = new JSONArray();
		for (int i = (num - 1) * size; i < Math.min(list.size(), num * size); i++) {
			arr.put(list.get(i));
		}
		return new JSONObject().put(key, arr).put("total", list.size()).put("pageNum", num).put("pageSize", size);
	}

	/** 保存上传的文件，返回其地址 /files/<name> */
	private String save(Map<String, StubServer.Upload> files, String field) throws IOException {
		StubServer.Upload up = files.get(field);
		if (up == null || up.data.length == 0) {
			throw new Refuse("100001", "缺少文件：" + field);
		}
		String ext = up.fileName.lastIndexOf('.') >= 0 ? up.fileName.substring(up.fileName.lastIndexOf('.')) : ".jpg";
		String name = newId() + ext.replaceAll("[^.A-Za-z0-9]", "");
		Files.write(new File(fileDir, name).toPath(), up.data);
		return server.getRoot() + "/files/" + name;
	}

	/** 两点间的球面距离（公里） */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371.0 * 2 * Math.asin(Math.sqrt(a));
	}

	private static double round1(double d) {
		return Math.round(d * 10) / 10.0;
	}

	private static String distance(JSONObject line) throws JSONException {
		return Double.toString(round1(km(line.getDouble("startlat"), line.getDouble("startlon"),
				line.getDouble("endlat"), line.getDouble("endlon"))));
	}

	// =======================================================================
	// 用户

	/** 发验证码（注册与换手机号）：已注册的号码拒绝；验证码打印到日志 */
	private Object sendCode(Map<String, String> p) throws JSONException {
		String mobile = req(p, "mobile");
		if (userByMobile(mobile) != null) {
			throw new Refuse("100010", "该手机号已注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("[stubserver] 验证码 " + mobile + " : " + code);
		return null;
	}

	private void checkCode(String mobile, String code) {
		if (!code.equals(codes.get(mobile))) {
			throw new Refuse("100011", "验证码错误");
		}
		codes.remove(mobile);
	}

	private Object register(Map<String, String> p) throws JSONException {
		String mobile = req(p, "mobile"), pwd = req(p, "passWord"), code = req(p, "verifyCode");
		if (userByMobile(mobile) != null) {
			throw new Refuse("100010", "该手机号已注册");
		}
		checkCode(mobile, code);
		String id = newId();
		long now = System.currentTimeMillis();
		JSONObject u = new JSONObject().put("id", id).put("mobile", mobile).put("name", "").put("nickname", "")
				.put("username", mobile).put("mail", "").put("birthday", 0).put("sex", 0).put("idcard", "").put("idurl", "")
				.put("maritialStatus", "").put("faviconUrl", "").put("regtime", now).put("weixin", "").put("qq", "")
				.put("channel", "android").put("isauth", 0).put("balance", 0.0);
		users.put(id, u);
		passwords.put(id, pwd);
		String carId = newId();
		cars.put(carId, new JSONObject().put("id", Long.parseLong(carId)).put("userId", id).put("carSeriesId", "")
				.put("carImgUrl", "").put("dlImgUrl", "").put("carAuth", 0).put("plateNumber", "").put("carColor", "")
				.put("carSeats", ""));
		JSONArray ms = seed.getJSONArray("messages");
		for (int i = ms.length() - 1; i >= 0; i--) {	// 最旧的先放，列表里新的在前
			JSONObject m = new JSONObject(ms.getJSONObject(i).toString());
			m.put("id", newId()).put("receiver", id).put("isread", 0).put("sendtime", now - m.getLong("ageMin") * 60000L).remove("ageMin");
			messages.add(m);
		}
		return new JSONObject().put("id", id);
	}

	/** 登录：应答车主信息与路线数、订单数 */
	private Object login(Map<String, String> p) throws JSONException {
		String mobile = req(p, "mobile"), pwd = req(p, "passWord");
		JSONObject u = userByMobile(mobile);
		if (u == null) {
			throw new Refuse("100012", "该手机号未注册");
		}
		if (!pwd.equals(passwords.get(u.getString("id")))) {
			throw new Refuse("100003", "密码错误");
		}
		String id = u.getString("id");
		u.put("balance", wallet(id).getDouble("balance"));
		int lineNum = mine(lines, "accountid", id).size();
		return new JSONObject().put("carOwner", u).put("orderNumber", mine(orders, "ownerid", id).size())
				.put("lineNumber", lineNum);
	}

	private Object resetMobile(Map<String, String> p) throws JSONException {
		JSONObject u = user(p, "id");
		String mobile = req(p, "mobile");
		String code = req(p, "verifyCode");
		if (userByMobile(mobile) != null) {
			throw new Refuse("100010", "该手机号已注册");
		}
		checkCode(mobile, code);
		u.put("mobile", mobile);
		return new JSONObject().put("mobile", mobile);
	}

	private Object updateUser(Map<String, String> p) throws JSONException {
		JSONObject u = user(p, "id");
		boolean changed = false;
		for (String key : new String[] { "nickname", "name", "weixin", "qq", "mail", "maritialStatus", "sex", "birthday" }) {
			String v = p.get(key);
			if (v != null) {
				u.put(key, key.equals("sex") ? (Object) Integer.parseInt(v) : key.equals("birthday") ? (Object) Long.parseLong(v) : v);
				changed = true;
			}
		}
		if (!changed) {
			throw new Refuse("100001", "没有要修改的内容");
		}
		return u;
	}

	/** 身份认证：姓名、身份证号、身份证照片；提交后为审核中（isauth 1） */
	private Object userAuth(Map<String, String> p) throws JSONException {
		JSONObject u = user(p, "id");
		String name = req(p, "name"), idcard = req(p, "idcard"), idurl = req(p, "idurl");
		u.put("name", name).put("idcard", idcard).put("idurl", idurl).put("isauth", 1);
		return new JSONObject().put("isauth", 1);
	}

	// =======================================================================
	// 车辆

	private JSONObject brand(String brandId) throws JSONException {
		return find(list(seed.getJSONArray("brands")), "id", brandId, "品牌");
	}

	private static List<JSONObject> list(JSONArray arr) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < arr.length(); i++) {
			out.add(arr.getJSONObject(i));
		}
		return out;
	}

	private Object allBrand() throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject b : list(seed.getJSONArray("brands"))) {
			out.put(new JSONObject().put("id", b.getString("id")).put("brandName", b.getString("brandName"))
					.put("brandPic", b.getString("brandPic")).put("usable", b.getString("usable")));
		}
		return out;
	}

	private static JSONArray seriesOf(JSONObject brand) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject s : list(brand.getJSONArray("series"))) {
			out.put(new JSONObject().put("id", s.getString("id")).put("seriesName", s.getString("seriesName"))
					.put("brandId", brand.getString("id")).put("usable", "1"));
		}
		return out;
	}

	/** 车系 id 对应的 {brand, series}，没有则 null */
	private JSONObject[] series(String seriesId) throws JSONException {
		for (JSONObject b : list(seed.getJSONArray("brands"))) {
			JSONArray ss = seriesOf(b);
			for (int i = 0; i < ss.length(); i++) {
				if (ss.getJSONObject(i).getString("id").equals(seriesId)) {
					return new JSONObject[] { new JSONObject().put("id", b.getString("id")).put("brandName", b.getString("brandName"))
							.put("brandPic", b.getString("brandPic")).put("usable", b.getString("usable")), ss.getJSONObject(i) };
				}
			}
		}
		return null;
	}

	private Object carInfo(Map<String, String> p) throws JSONException {
		String userId = user(p, "userId").getString("id");
		JSONObject car = find(new ArrayList<JSONObject>(cars.values()), "userId", userId, "车辆");
		JSONObject out = new JSONObject().put("carInfo", car);
		JSONObject[] bs = series(car.getString("carSeriesId"));
		if (bs != null) {
			out.put("carBrand", bs[0]).put("carSeries", bs[1]);
		}
		return out;
	}

	private Object updateCarInfo(Map<String, String> p) throws JSONException {
		JSONObject car = car(p);
		String seriesId = p.get("carSeriesId");
		if (seriesId != null && series(seriesId) == null) {
			throw new Refuse("100006", "车系不存在");
		}
		boolean changed = false;
		for (String key : new String[] { "plateNumber", "carColor", "carSeats", "carSeriesId" }) {
			if (p.get(key) != null && p.get(key).length() > 0) {
				car.put(key, p.get(key));
				changed = true;
			}
		}
		if (!changed) {
			throw new Refuse("100001", "没有要修改的内容");
		}
		return car;
	}

	/** 上传行驶证：车辆进入审核中（carAuth 1） */
	private Object uploadCarLicense(Map<String, String> p, Map<String, StubServer.Upload> f) throws JSONException, IOException {
		JSONObject car = car(p);
		car.put("dlImgUrl", save(f, "dlImgFile")).put("carAuth", 1);
		return new JSONObject().put("dlImgUrl", car.getString("dlImgUrl")).put("carAuth", 1);
	}

	// =======================================================================
	// 路线

	private Object newLine(Map<String, String> p) throws JSONException {
		String owner = user(p, "accountid").getString("id");
		int cycle = Integer.parseInt(req(p, "cycle"));
		JSONObject line = new JSONObject().put("id", newId()).put("accountid", owner)
				.put("saddress", req(p, "saddress")).put("eaddress", req(p, "eaddress"))
				.put("startlat", Double.parseDouble(req(p, "startlat"))).put("startlon", Double.parseDouble(req(p, "startlon")))
				.put("endlat", Double.parseDouble(req(p, "endlat"))).put("endlon", Double.parseDouble(req(p, "endlon")))
				.put("starttime", Long.parseLong(req(p, "starttime"))).put("cycle", cycle)
				.put("workingdays", cycle == 0 ? req(p, "workingdays") : "")
				.put("ispush", 0).put("puttime", System.currentTimeMillis()).put("state", 0);
		line.put("distance", distance(line));
		lines.add(line);
		return new JSONObject().put("id", line.getString("id"));
	}

	/** 推送开关：isPush 0 为开，1 为关 */
	private Object pushSwitch(Map<String, String> p) throws JSONException {
		JSONObject line = find(lines, "id", req(p, "lineId"), "路线");
		int isPush = Integer.parseInt(req(p, "isPush"));
		line.put("ispush", isPush);
		return new JSONObject().put("ispush", isPush);
	}

	/** 附近 50 公里内未被接走的乘客请求，按距离排序：[{line, dis, user}] */
	private Object nearAppointment(Map<String, String> p) throws JSONException {
		user(p, "accountId", "accountid");
		double lat = Double.parseDouble(req(p, "lat")), lon = Double.parseDouble(req(p, "lon"));
		List<JSONObject> near = new ArrayList<JSONObject>();
		for (JSONObject r : requests) {
			double dis = round1(km(lat, lon, r.getDouble("startlat"), r.getDouble("startlon")));
			if (r.getInt("state") == 0 && dis <= 50) {
				near.add(new JSONObject().put("line", r).put("dis", dis).put("user", passengers.get(r.getString("accountid"))));
			}
		}
		near.sort((a, b) -> Double.compare(a.optDouble("dis"), b.optDouble("dis")));
		return new JSONArray(near);
	}

	/** 未被接走的预约请求（type 1），按出发时间排序，分页：{result: [{reserveLine, passener}]} */
	private Object reserveLine(Map<String, String> p) throws JSONException {
		user(p, "ownerid");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : requests) {
			if (r.getInt("state") == 0 && r.getInt("type") == 1) {
				out.add(new JSONObject().put("reserveLine", r).put("passener", passengers.get(r.getString("accountid"))));
			}
		}
		out.sort((a, b) -> Long.compare(a.optJSONObject("reserveLine").optLong("starttime"),
				b.optJSONObject("reserveLine").optLong("starttime")));
		return page(out, p, "result");
	}

	/** 抢单（即时请求）或预约：请求被该车主接走，生成未完成订单 */
	private Object take(String owner, String requestId, String passengerId) throws JSONException {
		JSONObject r = find(requests, "id", requestId, "乘客请求");
		if (passengerId != null && !passengerId.equals(r.getString("accountid"))) {
			throw new Refuse("100006", "乘客与请求不符");
		}
		if (r.getInt("state") != 0) {
			throw new Refuse("200001", "该请求已被其他车主接走");
		}
		r.put("state", 1);
		long goTime = r.getInt("type") == 0 ? System.currentTimeMillis() : r.getLong("starttime");
		JSONObject order = new JSONObject().put("orderid", newId()).put("status", 0).put("gotime", goTime)
				.put("passenerappraise", 0).put("ownerappraise", 0).put("price", r.getDouble("price"));
		orders.add(new JSONObject().put("ownerid", owner).put("order", order).put("line", r)
				.put("user", passengers.get(r.getString("accountid"))));
		return new JSONObject().put("orderid", order.getString("orderid"));
	}

	// =======================================================================
	// 订单

	/** type 0 未完成（status 0），type 1 已完成（其余状态）；{list: [{order, line, user}]} */
	private Object orderByOwnerId(Map<String, String> p) throws JSONException {
		int type = Integer.parseInt(req(p, "type"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : mine(orders, "ownerid", user(p, "ownerid").getString("id"))) {
			if ((o.getJSONObject("order").getInt("status") == 0) == (type == 0)) {
				out.add(o);
			}
		}
		return page(out, p, "list");
	}

	/** 车主评价乘客：只对已完成且未评价的订单 */
	private Object appraise(Map<String, String> p) throws JSONException {
		String orderId = req(p, "orderid");
		double score = Double.parseDouble(req(p, "score"));
		JSONObject order = null;
		for (JSONObject o : orders) {
			if (o.getJSONObject("order").getString("orderid").equals(orderId)) {
				order = o.getJSONObject("order");
			}
		}
		if (order == null) {
			throw new Refuse("100006", "订单不存在");
		}
		if (order.getInt("status") != 1) {
			throw new Refuse("200002", "订单未完成，不能评价");
		}
		if (order.getInt("ownerappraise") == 1) {
			throw new Refuse("200003", "该订单已评价");
		}
		order.put("ownerappraise", 1).put("ownerscore", score);
		return order;
	}

	/** 乘客确认到达：订单完成，车费记入车主的流水 */
	synchronized void finishOrder(String orderId) {
		try {
			for (JSONObject o : orders) {
				JSONObject order = o.getJSONObject("order");
				if (order.getString("orderid").equals(orderId) && order.getInt("status") == 0) {
					order.put("status", 1);
					addFlow(o.getString("ownerid"), order.getDouble("price"), orderId, 1);
				}
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	// =======================================================================
	// 钱包

	private void addFlow(String owner, double amount, String orderNo, int tradeType) throws JSONException {
		flows.add(new JSONObject().put("id", newId()).put("createtime", System.currentTimeMillis()).put("amount", amount)
				.put("orderno", orderNo).put("tradetype", tradeType).put("accountid", owner));
	}

	/** 余额为流水之和（收入为正，提现为负）；可提现等于余额；总收入为收入之和 */
	private JSONObject wallet(String owner) throws JSONException {
		double balance = 0, income = 0;
		for (JSONObject f : mine(flows, "accountid", owner)) {
			balance += f.getDouble("amount");
			income += Math.max(0, f.getDouble("amount"));
		}
		return new JSONObject().put("balance", round2(balance)).put("allIncome", round2(income))
				.put("canWithdrawBalance", round2(balance)).put("score", 5.0).put("rate", 0.01);
	}

	private static double round2(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private Object withdraw(Map<String, String> p) throws JSONException {
		String owner = user(p, "iuid", "accountid").getString("id");
		double amount = Double.parseDouble(req(p, "amount"));
		String account = req(p, "alipayaccount");
		if (amount <= 0) {
			throw new Refuse("100002", "提现金额必须大于 0");
		}
		if (amount > wallet(owner).getDouble("canWithdrawBalance")) {
			throw new Refuse("300001", "可提现余额不足");
		}
		addFlow(owner, -amount, "", 2);
		JSONObject w = wallet(owner);
		return w.put("alipayaccount", account).put("urgent", p.getOrDefault("urgent", "0"));
	}

	// =======================================================================
	// 消息

	/** 标记已读或删除，messageIds 可用逗号连接多个 */
	private Object markMessages(Map<String, String> p, boolean delete) throws JSONException {
		List<String> ids = Arrays.asList(req(p, "messageIds").split(","));
		int n = 0;
		for (JSONObject m : new ArrayList<JSONObject>(messages)) {
			if (ids.contains(m.getString("id"))) {
				if (delete) {
					messages.remove(m);
				} else {
					m.put("isread", 1);
				}
				n++;
			}
		}
		if (n == 0) {
			throw new Refuse("100006", "消息不存在");
		}
		return new JSONObject().put("count", n);
	}
}
