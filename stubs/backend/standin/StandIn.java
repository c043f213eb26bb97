// Stand-in for the app's server (binary HTTP requests, the push socket) and the third-party hosts it calls; loopback only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server of org.dorreria.impl.HttpImpl: each request is the 18-byte header (request number at byte 16) and
 * fields ended by 0x00; each reply is {"State","Message","dataCount","data":[rows]} with the field names of the
 * @SubCmd enum of that number. Accounts and cars are kept for real; what a terminal or a catalogue produces comes
 * from the data file (format in stubs/backend/data/sample.txt). Requests that are not the app's own (the
 * third-party hosts reached through http.proxyHost, images, the upgrade file) are answered from files of the data
 * folder, chosen and filled in by the request's parameters. The socket side answers login (cmd 01) and heartbeat
 * (cmd 03) and sends push (07) and alarm (05) frames.
 */
public class StandIn {

	static final String LOGIN = "Mileage,OilBills,CarbonEmissions,KMOilWear,TimeInterval,Level,DrivingOffences,"
			+ "Maintenance,EndTime,Longitude,Latitude,IsClosed,Detection,Name,Mobile,SecurePassword,Sex,Url,VehicleId,"
			+ "Position,DetectionPerion,TheNumber,ThePhone,UserRoot,UserCid";

	/** Reply fields of each request number, in the order of EnumConstant; numbers not listed have none. */
	static final String[] ENUMS = { "17=" + LOGIN + ",Terminalid", "38=" + LOGIN, "20=UserId", "22=Url",
			"23=Name,License,Kind,City,ReceiveDate,StartDate,PeriodOfValidity,ExpireDate,CityId,Code",
			"33=Path,Name,Account,Mobile,Sex,Birthday", "39=UserID",
			"42=ID,Name,OriginalPrice,PreferentialPrice,Number,Url,ExpireDate,Description,Phone,Total",
			"43=CDKey",
			"44=strId,strName,strOldPrice,strNewPrice,strNum,strPicture,strTime,strContent,strState,strCount",
			"49=strVehilceID",
			"50=strLicenseNumber,strType,strFrameNumber,strEngineNumber,strRegistrationTime,strNextInspection,"
					+ "strTypeId,strEqupmentId",
			"51=strGasolineLabel,strAutomobileEmissions,strGearbox,strVehilceColor",
			"53=ThePolicyNumber,StrInsuranceCompany,StrInsuranceName,StrTheInsured,StrEffectiveDate,StrTimeMaturity,"
					+ "StrContentsInsured,StrCustomerTelephone,StrCompId,StrInsurId,StrBDid",
			"55=strPrice,strNumber,strlabel", "57=strLongitude,strLatitude,strThePos",
			"62=strVstatus,strTstatus,strStime,strEtime", "63=strContent", "64=strFstatus,strVstatus,strYstatus",
			"65=strId,strName,strPath,strFalg",
			"66=VehicleId,strLicenseNumber,strCity,strNumber,strFrameNumber,strEngineNumber,strVehicleBrand,"
					+ "strCertificateNumber,nState",
			"67=strLicenseNumber,strLicenseExpires,strElectronicState,strOilPrices", "68=strId,strName",
			"69=strId,strName", "70=ID,Name,Telephone", "71=ID,Name", "74=Total,Mileage1,Mileage2,Mileage3,Phone",
			"77=LocationTime,address",
			"97=ID,StartDay,StartHour,EndDay,EndHour,TimeInterval,Mileage,OilBills,IsFault,StartPosition,EndPosition,"
					+ "PAGENUM",
			"98=Longitude,Latitude", "100=Longitude,Latitude", "130=Code,Name,CategoryId,Level,Description",
			"131=Category,Desciption", "132=Category,Desciption",
			"147=SalesmanName,SalesmanPhone,StoreAddress,StoreName,StorePhone,Url", "149=ID,Title,Content,Tag,StartTime" };

	/** Request fields sent as the hex text of their UTF-8 bytes (request:field). */
	static final String HEX = " 19:2 32:1 34:1 49:2 52:5 52:6 52:9 54:3 58:2 145:1 148:2 148:4 148:5 ";

	/** Requests whose field 1 is the car id. */
	static final String CAR = " 24 41 50 51 52 53 54 55 57 58 59 60 61 62 63 64 67 73 74 75 76 77 81 82 97 98 99 100 133"
			+ " 147 148 ";

	/**
	 * Writes kept in the row that a read returns: write>read, then field>column; @N names the id from catalogue N;
	 * ";" another read the write is kept in. The licence (23) is the user's, the others the car's. The night guard
	 * is one value: 62's first column and 64's last (automatic protection), written by 59 and 61.
	 */
	static final String[] PATCH = { "32>23:1>0,2>9,2>2@69,3>8,3>3@68,4>4,5>5,6>6,7>7",
			"25>23:1>0,2>4,3>9,3>2@69,4>5,5>6,6>7", "52>53:3>0,4>8,4>1@70,5>9,5>2@71,6>3,7>4,8>5,9>6,10>7",
			"54>55:2>0,4>2", "59>62:2>0,3>1,4>2,5>3;64:2>2", "60>63:2>0", "61>64:2>0,3>1,4>2;62:4>0", "75>74:2>0",
			"148>147:2>0,3>1,4>2,5>3,6>4" };

	static final Map<Integer, String[]> FIELDS = new HashMap<Integer, String[]>();
	static final Map<Integer, String> PATCHES = new HashMap<Integer, String>();
	static {
		for (String e : ENUMS) {
			FIELDS.put(Integer.valueOf(e.substring(0, e.indexOf('='))), e.substring(e.indexOf('=') + 1).split(","));
		}
		for (String p : PATCH) {
			PATCHES.put(Integer.valueOf(p.substring(0, p.indexOf('>'))), p.substring(p.indexOf('>') + 1));
		}
	}

	static class User {
		String id, name, md5, phone, secure, owner, sex, birthday, url, root, cid;
	}

	static class Car {
		String id, user, plate, type, frame, engine, reg, next, img, imei, night;
		boolean def, checked;
	}

	static class Row {
		int req, n;
		String sel, user, car;
		String[] v;
	}

	static class Client {
		Socket socket;
		byte[] key = new byte[4];
	}

	private final File dir;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Car> cars = new LinkedHashMap<String, Car>();
	private final List<Row> rows = new ArrayList<Row>();
	private final Map<String, String> ext = new LinkedHashMap<String, String>();
	private final List<String[]> pushes = new ArrayList<String[]>();
	private final Set<String> delivered = new HashSet<String>();
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final Random random = new Random();
	private final Timer timer = new Timer(true);
	private int next = 1000, serial;
	private User lastLogin;
	private final Map<String, String> sms = new HashMap<String, String>();
	private final Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();
	private HttpServer http;
	private ExecutorService pool;
	private ServerSocket server;

	private StandIn(File dataFile) throws IOException {
		dir = dataFile.getAbsoluteFile().getParentFile();
		load(dataFile);
	}

	/** Starts both sides on 127.0.0.1 (port 0 = any free port) with the users, cars and rows of the data file. */
	public static StandIn start(File dataFile, int httpPort, int socketPort) throws IOException {
		final StandIn s = new StandIn(dataFile);
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 50);
		s.http.createContext("/", ex -> s.http(ex));
		s.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.start();
		s.server = new ServerSocket(socketPort, 50, lo);
		Thread t = new Thread(() -> s.accept(), "standin-socket");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int socketPort() {
		return server.getLocalPort();
	}

	/** The verification code last sent by SMS to this phone, or null. */
	public synchronized String sentCode(String phone) {
		return sms.get(phone);
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		timer.cancel();
		close(server);
		for (Client c : clients) {
			close(c.socket);
		}
	}

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "stubs/backend/data/sample.txt");
		StandIn s = start(data, args.length > 1 ? Integer.parseInt(args[1]) : 18080,
				args.length > 2 ? Integer.parseInt(args[2]) : 18083);
		System.out.println("standin: data " + data + "; HTTP http://127.0.0.1:" + s.httpPort()
				+ "/jocmgr (also the proxy for third-party hosts); socket 127.0.0.1:" + s.socketPort());
	}

	// ---------------------------------------------------------------- data file

	private void load(File file) throws IOException {
		int line = 0;
		for (String l : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			line++;
			if (l.trim().isEmpty() || l.startsWith("#")) {
				continue;
			}
			String[] a = (l + "\t\t\t").split("\t", -1);
			for (int i = 0; i < a.length; i++) {
				a[i] = "-".equals(a[i]) ? "" : dates(a[i].trim());
			}
			String[] v = Arrays.copyOfRange(a, 1, Math.max(a.length, 13));
			for (int i = 0; i < v.length; i++) {
				v[i] = v[i] == null ? "" : v[i];
			}
			if ("user".equals(a[0])) {
				User u = new User();
				u.id = v[0];
				u.name = v[1];
				u.md5 = md5(v[2]);
				u.phone = v[3];
				u.secure = v[4].isEmpty() ? "" : md5(v[4]);
				u.owner = v[5];
				u.sex = v[6];
				u.birthday = v[7];
				u.url = v[8];
				u.root = v[9];
				u.cid = v[10];
				users.put(u.id, u);
			} else if ("car".equals(a[0])) {
				Car c = new Car();
				c.id = v[0];
				c.user = v[1];
				c.plate = v[2];
				c.type = v[3];
				c.frame = v[4];
				c.engine = v[5];
				c.reg = v[6];
				c.next = v[7];
				c.img = v[8];
				c.imei = v[9];
				c.def = "1".equals(v[10]);
				cars.put(c.id, c);
			} else if ("row".equals(a[0])) {
				int colon = a[1].indexOf(':');
				int req = Integer.parseInt(colon < 0 ? a[1] : a[1].substring(0, colon));
				add(req, colon < 0 ? "" : a[1].substring(colon + 1), a[2], a[3], Arrays.copyOfRange(a, 4, a.length));
			} else if ("push".equals(a[0])) {
				pushes.add(Arrays.copyOfRange(a, 1, a.length));
			} else if ("ext".equals(a[0])) {
				ext.put(a[1], a[2]);
			} else {
				throw new IOException(file + ":" + line + ": unknown kind " + a[0]);
			}
		}
	}

	/** {today}, {today-N} and {today+N} stand for dates relative to the day the file is read. */
	private static String dates(String s) {
		Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
			m.appendReplacement(sb, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private Row add(int req, String sel, String user, String car, String[] v) {
		Row r = new Row();
		r.req = req;
		r.n = serial++;
		r.sel = sel;
		r.user = user;
		r.car = car;
		int size = FIELDS.containsKey(req) ? FIELDS.get(req).length : 0;
		r.v = Arrays.copyOf(v, Math.max(size, v.length));
		for (int i = 0; i < r.v.length; i++) {
			r.v[i] = r.v[i] == null ? "" : r.v[i];
		}
		rows.add(r);
		return r;
	}

	/** Rows of a request and selector for this user and car; "*" in a row matches any. */
	private List<Row> rows(int req, String sel, String user, String car) {
		List<Row> list = new ArrayList<Row>();
		for (Row r : rows) {
			if (r.req == req && r.sel.equals(sel) && ("*".equals(r.user) || r.user.equals(user))
					&& ("*".equals(r.car) || r.car.equals(car))) {
				list.add(r);
			}
		}
		return list;
	}

	private Row first(int req, String user, String car) {
		List<Row> list = rows(req, "", user, car);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The name of an id in catalogue req (any selector), or the text itself. */
	private String name(int req, String id) {
		Row r = byId(req, id);
		return r == null ? id : r.v[1];
	}

	private Row byId(int req, String id) {
		for (Row r : rows) {
			if (r.req == req && r.v[0].equals(id)) {
				return r;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- HTTP

	private void http(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			byte[] out;
			String type = "text/plain; charset=UTF-8";
			if (body.length >= 18 && (body[0] & 0xFF) == 0xD5 && (body[1] & 0xFF) == 0xF8) {
				out = backend(body).getBytes(StandardCharsets.UTF_8);
			} else if (ex.getRequestURI().getPath().startsWith("/avatar/")) {
				out = avatars.get(ex.getRequestURI().getPath().substring(8));
				type = "image/jpeg";
			} else {
				Map<String, String> p = params(ex, body);
				File f = outside(ex, body, p);
				out = f == null ? null : Files.readAllBytes(f.toPath());
				String n = f == null ? "" : f.getName();
				type = n.endsWith(".json") ? "application/json; charset=UTF-8" : n.endsWith(".png") ? "image/png"
						: n.endsWith(".apk") ? "application/vnd.android.package-archive" : type;
				out = n.endsWith(".json") ? third(p, new String(out, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)
						: out;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** The parameters of a request that is not the app's own (its query and form body, decoded), and "port". */
	private Map<String, String> params(HttpExchange ex, byte[] body) {
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : (ex.getRequestURI().getRawQuery() + "&" + new String(body, StandardCharsets.UTF_8)).split("&")) {
			String[] a = kv.split("=", 2);
			p.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8),
					a.length < 2 ? "" : URLDecoder.decode(a[1], StandardCharsets.UTF_8));
		}
		p.put("port", String.valueOf(httpPort()));
		return p;
	}

	/**
	 * A third-party host, an image or the upgrade file: the ext line whose key starts the address (the longest),
	 * else by name.
	 */
	private File outside(HttpExchange ex, byte[] body, Map<String, String> p) {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceAll(":\\d+$", "");
		String key = p.containsKey("method") ? host + "#" + p.get("method") : host + uri.getPath();
		String name = null;
		int best = -1;
		for (Map.Entry<String, String> e : ext.entrySet()) {
			// "address?name=value" holds only for requests that send that parameter with that value
			String[] kq = e.getKey().split("[?=]", 3);
			String k = kq[0];
			if ((kq.length < 3 || kq[2].equals(p.get(kq[1])))
					&& (key.startsWith(k) || k.startsWith("/") && uri.getPath().startsWith(k)) && e.getKey().length() > best) {
				name = e.getValue();
				best = e.getKey().length();
			}
		}
		if (name == null) {
			name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
		}
		File f = new File(dir, name);
		boolean found = !name.isEmpty() && f.isFile();
		System.out.println("[standin] " + ex.getRequestMethod() + " " + uri + " " + new String(body, StandardCharsets.UTF_8)
				+ " -> " + (found ? name : "404"));
		return found ? f : null;
	}

	/**
	 * A JSON body for its request: {port} and {name} (a parameter of the request) filled in. The tables of drivers
	 * and of comments answer driver.nearby with the drivers within 5 km of the sent position, nearest first, with
	 * their distance in metres, and driver.comment.list with the comments of the sent driver, page pageNo (from 0)
	 * of pageSize.
	 */
	private static String third(Map<String, String> p, String body) {
		Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(body);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(p.getOrDefault(m.group(1), m.group())));
		}
		m.appendTail(sb);
		if ("driver.nearby".equals(p.get("method"))) {
			double lat = Double.parseDouble(p.get("latitude")), lng = Double.parseDouble(p.get("longitude"));
			Map<String, Double> away = new LinkedHashMap<String, Double>();
			for (String d : objects(sb)) {
				away.put(d, metres(lat, lng, d));
			}
			List<String> rows = new ArrayList<String>(away.keySet());
			rows.removeIf(d -> away.get(d) > 5000);
			rows.sort(Comparator.comparing(away::get));
			rows.replaceAll(d -> d.replaceFirst("\\}$", ",\"distance\":\"" + Math.round(away.get(d)) + "\"}"));
			return "{\"code\":0,\"message\":\"ok\",\"driverList\":[" + String.join(",", rows) + "]}";
		}
		if ("driver.comment.list".equals(p.get("method"))) {
			List<String> rows = objects(sb);
			rows.removeIf(c -> !field(c, "employee_id").equals(p.get("driverID")));
			int n = Math.max(1, num(p.get("pageSize"), 10)), from = num(p.get("pageNo"), 0) * n;
			String list = "{\"code\":0,\"message\":\"ok\",\"commentList\":{\"total\":\"" + rows.size() + "\"";
			for (int i = from; i < Math.min(rows.size(), from + n); i++) {
				list += ",\"" + (i - from) + "\":" + rows.get(i);
			}
			return list + "}}";
		}
		return sb.toString();
	}

	/** The flat objects of a JSON table, in order. */
	private static List<String> objects(CharSequence json) {
		List<String> rows = new ArrayList<String>();
		for (Matcher o = Pattern.compile("\\{[^{}]*\\}").matcher(json); o.find();) {
			rows.add(o.group());
		}
		return rows;
	}

	/** A field of a flat JSON object, or "". */
	private static String field(String object, String name) {
		Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(object);
		return m.find() ? m.group(1) : "";
	}

	/** Metres from a position to that of a JSON object (its latitude and longitude), on a sphere (haversine). */
	private static double metres(double lat, double lng, String object) {
		double lat2 = Double.parseDouble(field(object, "latitude")), lng2 = Double.parseDouble(field(object, "longitude"));
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	synchronized String backend(byte[] b) {
		int req = b[16] & 0xFF;
		List<String> f = new ArrayList<String>();
		int start = 18;
		for (int i = 18; i < b.length; i++) {
			if (b[i] == 0) {
				f.add(new String(b, start, i - start, StandardCharsets.UTF_8));
				start = i + 1;
			}
		}
		if (start < b.length) {
			f.add(new String(b, start, b.length - start, StandardCharsets.UTF_8));
		}
		for (int i = 0; i < f.size(); i++) {
			// 52:5 is an insurance type id (catalogue 71) or the hex of a custom type
			if (HEX.contains(" " + req + ":" + i + " ") && f.get(i).matches("([0-9a-fA-F]{2})*")
					&& !(req == 52 && i == 5 && byId(71, f.get(i)) != null)) {
				byte[] t = new byte[f.get(i).length() / 2];
				for (int k = 0; k < t.length; k++) {
					t[k] = (byte) Integer.parseInt(f.get(i).substring(2 * k, 2 * k + 2), 16);
				}
				f.set(i, new String(t, StandardCharsets.UTF_8));
			}
		}
		System.out.println("[standin] request " + req + " (0x" + Integer.toHexString(req) + ") fields " + f);
		String r;
		try {
			r = databaseDown ? "{\"State\":99}" : answer(req, f);
		} catch (RuntimeException e) {
			e.printStackTrace();
			r = reply(1, "未知错误", req, new ArrayList<String[]>());
		}
		System.out.println("[standin]   reply " + (r.length() > 400 ? r.substring(0, 400) + "…" : r));
		return r;
	}

	private static String f(List<String> f, int i) {
		return i < f.size() ? f.get(i) : "";
	}

	private volatile boolean databaseDown;

	/** While set, every request of the app is answered with State 99, as the server does when its database fails. */
	public void setDatabaseDown(boolean down) {
		databaseDown = down;
	}

	private String answer(int req, List<String> f) {
		String a = f(f, 0), b = f(f, 1), c = f(f, 2);
		User u;
		switch (req) {
		case 17:
			for (User x : users.values()) {
				if ((x.name.equals(a) || x.phone.equals(a)) && x.md5.equalsIgnoreCase(b)) {
					lastLogin = x;
					return reply(0, "登录成功", req, one(loginRow(x, true)));
				}
			}
			return fail(6, "用户名或密码错误");
		case 19:
			// Request 19 only prints the code and keeps it for sentCode, so no text message
			// reaches the phone, unlike the app's server, which sends the code by SMS.
			System.out.println("[standin] SMS to " + a + ": verification code " + b + " (" + c + ")");
			sms.put(a, b);
			return ok();
		case 20:
			for (User x : users.values()) {
				if (x.name.equals(a) || !c.isEmpty() && x.phone.equals(c)) {
					return fail(1, "该用户名或手机号码已注册");
				}
			}
			u = new User();
			u.id = "U" + next++;
			u.name = a;
			u.md5 = b.toLowerCase();
			u.phone = c;
			u.secure = u.owner = u.sex = u.birthday = u.url = u.cid = "";
			u.root = "1";
			users.put(u.id, u);
			return reply(0, "注册成功", req, one(new String[] { u.id }));
		case 21:
			u = users.get(a);
			for (User x : users.values()) {
				u = u == null && !a.isEmpty() && x.name.equals(a) ? x : u;
			}
			if (u == null) {
				return fail(4, "请先登录");
			}
			if (!u.secure.isEmpty() && !u.secure.equalsIgnoreCase(b)) {
				return fail(6, "原安全密码错误");
			}
			u.secure = c.toLowerCase();
			return ok();
		case 39:
			for (Car x : cars.values()) {
				if (x.frame.equalsIgnoreCase(b) && users.get(x.user) != null && users.get(x.user).phone.equals(a)) {
					return reply(0, "", req, one(new String[] { x.user }));
				}
			}
			return fail(1, "手机号码与车架号不匹配");
		case 40:
			u = users.get(a);
			if (u == null) {
				return fail(1, "用户不存在");
			}
			u.md5 = b.toLowerCase();
			return ok();
		case 65:
		case 68:
		case 71:
			String sel = String.join(":", f).replaceAll(":+$", "");
			return list(req, values(rows(req, sel, "*", "*")));
		case 72:
			for (Row r : rows) {
				if (r.req == 53 && r.v[10].equals(a)) {
					rows.remove(r);
					return ok();
				}
			}
			return fail(1, "保单不存在");
		}
		u = users.get(a);
		if (u == null) {
			return fail(4, "请先登录");
		}
		Car car = null;
		if (CAR.contains(" " + req + " ")) {
			car = cars.get(b);
			if (car == null || !car.user.equals(u.id)) {
				return fail(7, "车辆不存在");
			}
		}
		String scope = car == null ? "*" : car.id;
		if (req == 52) {
			Row r = null;
			for (Row x : rows(53, "", u.id, car.id)) {
				r = x.v[10].equals(c) && !"1".equals(c) ? x : r;
			}
			if (r == null) {
				r = add(53, "", u.id, car.id, new String[0]);
				r.v[10] = "B" + next++;
			}
			patch(r, PATCHES.get(req), f);
			return ok();
		}
		String patch = PATCHES.get(req);
		if (patch != null) {
			for (String spec : patch.split(";")) {
				int read = Integer.parseInt(spec.substring(0, spec.indexOf(':')));
				Row r = first(read, u.id, read == 23 ? "*" : scope);
				if (r == null) {
					r = add(read, "", u.id, read == 23 ? "*" : scope, read == 74 ? new String[] { "0", "0", "0", "0" }
							: new String[0]);
				}
				patch(r, spec, f);
			}
			return ok();
		}
		List<String[]> out = new ArrayList<String[]>();
		Row r;
		switch (req) {
		case 38:
			return reply(0, "", req, one(loginRow(u, false)));
		case 18:
			if (!u.md5.equalsIgnoreCase(b)) {
				return fail(6, "原密码错误");
			}
			u.md5 = c.toLowerCase();
			return ok();
		case 22:
			// the uploaded picture (Base64) is kept and served at the address the reply gives
			avatars.put(u.id + ".jpg", Base64.getMimeDecoder().decode(b));
			u.url = "http://127.0.0.1:" + httpPort() + "/avatar/" + u.id + ".jpg";
			return reply(0, "", req, one(new String[] { u.url }));
		case 33:
			return reply(0, "", req, one(new String[] { u.url, u.owner, u.name, u.phone, u.sex, u.birthday }));
		case 34:
			u.owner = b;
			u.sex = c;
			u.birthday = f(f, 3);
			return ok();
		case 35:
			if (!u.phone.equals(b)) {
				return fail(1, "原手机号码不正确");
			}
			u.phone = c;
			return ok();
		case 36:
		case 37:
		case 41:
			return ok();
		case 145:
			System.out.println("[standin] feedback from " + u.name + ": " + b);
			return ok();
		case 49:
			car = new Car();
			car.id = "C" + next++;
			car.user = u.id;
			car.type = b;
			car.plate = c;
			car.frame = f(f, 3);
			car.engine = f(f, 4);
			car.reg = car.next = car.img = car.imei = "";
			car.def = defaultCar(u) == null;
			cars.put(car.id, car);
			return reply(0, "", req, one(new String[] { car.id }));
		case 24:
			for (Car x : cars.values()) {
				x.def = x.user.equals(u.id) ? x == car : x.def;
			}
			return ok();
		case 76:
			cars.remove(car.id);
			for (Row x : new ArrayList<Row>(rows)) {
				if (x.car.equals(car.id)) {
					rows.remove(x);
				}
			}
			if (car.def && myCars(u).size() > 0) {
				myCars(u).get(0).def = true;
			}
			return ok();
		case 58:
			car.plate = c;
			car.type = f(f, 3);
			car.frame = f(f, 4);
			car.engine = f(f, 5);
			car.reg = f(f, 6);
			car.next = f(f, 7);
			return ok();
		case 73:
			car.night = c;
			return ok();
		case 81:
			car.imei = c;
			return ok();
		case 82:
			car.imei = "";
			return ok();
		case 50:
			return reply(0, "", req, one(new String[] { car.plate, name(65, car.type), car.frame, car.engine, car.reg,
					car.next, car.type, car.imei }));
		case 66:
			for (Car x : myCars(u)) {
				String p = x.plate;
				out.add(new String[] { x.id, p, p.isEmpty() ? "" : p.substring(0, 1), p.isEmpty() ? "" : p.substring(1),
						x.frame, x.engine, brand(x.type), x.img, x.def ? "1" : "0" });
			}
			return list(req, out);
		case 67:
			r = first(23, u.id, "*");
			String expires = r == null ? "" : r.v[7];
			expires = !expires.isEmpty() && expires.compareTo(today()) < 0 ? "已过期" : expires;
			r = first(55, u.id, car.id);
			return reply(0, "", req, one(new String[] { car.plate, expires, policyEnd(u, car), r == null ? "" : r.v[0] }));
		case 133:
			car.checked = true;
			return medical(u, car);
		case 23:
		case 53:
		case 55:
		case 147:
			List<Row> found = rows(req, "", u.id, scope);
			if (req == 55 && !found.isEmpty()) {
				// the plate is the car's (58)
				found.get(0).v[1] = car.plate;
			}
			return found.isEmpty() ? fail(7, "暂无数据") : list(req, values(found));
		case 74:
			found = rows(req, "", u.id, scope);
			String[] due = found.isEmpty() ? new String[] { "0", "0", "0", "0", "" } : found.get(0).v.clone();
			// the booking phone is the 4S shop's (148)
			r = first(147, u.id, car.id);
			due[4] = r == null ? due[4] : r.v[1];
			return list(req, one(due));
		case 77:
		case 98:
			found = rows(req, req == 98 ? c : "", u.id, scope);
			return found.isEmpty() ? fail(1, req == 77 ? "暂无车辆位置信息" : "暂无轨迹数据") : list(req, values(found));
		case 99:
			for (Row x : new ArrayList<Row>(rows)) {
				if (x.car.equals(car.id) && (x.req == 97 && x.v[0].equals(c) || x.req == 98 && x.sel.equals(c))) {
					rows.remove(x);
				}
			}
			return ok();
		case 97:
			List<Row> trips = new ArrayList<Row>();
			for (Row x : rows(req, "", u.id, scope)) {
				if (day(x.v[1]).equals(day(c))) {
					trips.add(x);
				}
			}
			return page(req, trips, f(f, 3), f(f, 4), 0, 11, "当天暂无行程记录");
		case 42:
			return page(req, rows(req, "", u.id, "*"), b, c, 1, 9, "暂无优惠活动");
		case 44:
			return page(req, rows(req, "", u.id, "*"), b, c, 1, 9, "暂无抢购记录");
		case 43:
			r = byId(42, b);
			if (r == null) {
				return fail(1, "该活动不存在");
			}
			int left = Integer.parseInt(r.v[4].isEmpty() ? "0" : r.v[4]);
			if (left <= 0) {
				return fail(1, "该活动已抢完");
			}
			if (r.v[6].compareTo(today()) < 0) {
				return fail(1, "该活动已过期");
			}
			r.v[4] = String.valueOf(left - 1);
			String code = String.valueOf(10000000 + random.nextInt(90000000));
			add(44, "", u.id, "*", new String[] { r.v[0], r.v[1], r.v[2], r.v[3], "1", r.v[5].split(",")[0], today(),
					r.v[7], "0", "" });
			return reply(0, "抢购成功", req, one(new String[] { code }));
		case 149:
			for (Row x : rows(req, "", u.id, "*")) {
				if (delivered.add(u.id + "#" + x.n)) {
					out.add(x.v);
				}
			}
			return list(req, out);
		default:
			return list(req, values(rows(req, req == 100 ? c : "", u.id, scope)));
		}
	}

	private void patch(Row r, String spec, List<String> f) {
		for (String m : spec.substring(spec.indexOf(':') + 1).split(",")) {
			String[] p = m.split("[>@]");
			String v = f(f, Integer.parseInt(p[0]));
			r.v[Integer.parseInt(p[1])] = p.length > 2 ? name(Integer.parseInt(p[2]), v) : v;
		}
	}

	private String[] loginRow(User u, boolean terminal) {
		Car c = defaultCar(u);
		String[] d = { "0", "0", "0", "0", "0", "0", "0", "", "", "0", "0", "0", "1", "", "", "", "", "", "", "未定位", "-1",
				"", "", "1", "", "" };
		Row base = first(17, u.id, c == null ? "" : c.id);
		String[] v = d.clone();
		for (int i = 0; base != null && i < 25; i++) {
			v[i] = base.v[i].isEmpty() && !d[i].isEmpty() ? d[i] : base.v[i];
		}
		String end = c == null ? "" : policyEnd(u, c);
		v[8] = end.isEmpty() ? v[8] : end;
		v[11] = c != null && c.night != null ? c.night : v[11];
		v[13] = u.owner;
		v[14] = u.phone;
		v[15] = u.secure;
		v[16] = u.sex;
		v[17] = u.url;
		v[18] = c == null ? "" : c.id;
		v[20] = c != null && c.checked ? "0" : v[20];
		v[21] = c == null ? "" : c.plate;
		Row shop = c == null ? null : first(147, u.id, c.id);
		v[22] = shop == null ? v[22] : shop.v[1];
		v[23] = u.root;
		v[24] = u.cid;
		v[25] = u.id;
		return terminal ? v : Arrays.copyOf(v, 25);
	}

	private String policyEnd(User u, Car c) {
		String end = "";
		for (Row r : rows(53, "", u.id, c.id)) {
			end = day(r.v[5]).compareTo(day(end)) > 0 ? r.v[5] : end;
		}
		return end;
	}

	private List<Car> myCars(User u) {
		List<Car> list = new ArrayList<Car>();
		for (Car c : cars.values()) {
			if (c.user.equals(u.id)) {
				list.add(c);
			}
		}
		return list;
	}

	private Car defaultCar(User u) {
		List<Car> list = myCars(u);
		for (Car c : list) {
			if (c.def) {
				return c;
			}
		}
		return list.isEmpty() ? null : list.get(0);
	}

	/** The brand of a car type: the top of its chain in catalogue 65 (selector level:parentId). */
	private String brand(String type) {
		Row r = byId(65, type);
		for (int i = 0; r != null && r.sel.contains(":") && i < 5; i++) {
			Row up = byId(65, r.sel.substring(r.sel.indexOf(':') + 1));
			if (up == null) {
				break;
			}
			r = up;
		}
		return r == null ? "" : r.v[1];
	}

	/** 133: three groups with the inner States the app expects (9 faults, 10 driving, 11 fuel). */
	private String medical(User u, Car car) {
		StringBuilder sb = new StringBuilder("{\"State\":0,\"Message\":\"\",\"dataCount\":1");
		String[] keys = { "gzm", "jsxw", "yh" };
		for (int i = 0; i < 3; i++) {
			sb.append(",\"data").append(keys[i]).append("\":{\"State\":").append(9 + i).append(",\"Message\":\"\",\"data\":")
					.append(data(130 + i, values(rows(133, keys[i], u.id, car.id)))).append('}');
		}
		return sb.append('}').toString();
	}

	private String page(int req, List<Row> all, String size, String page, int base, int col, String empty) {
		int n = Math.max(1, num(size, 10)), p = num(page, base) - base;
		int pages = (all.size() + n - 1) / n;
		if (p < 0 || p >= pages) {
			return fail(1, empty);
		}
		List<String[]> out = new ArrayList<String[]>();
		for (String[] v : values(all.subList(p * n, Math.min(all.size(), p * n + n)))) {
			v = v.clone();
			v[col] = String.valueOf(pages);
			out.add(v);
		}
		return list(req, out);
	}

	private static int num(String s, int d) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return d;
		}
	}

	private static String day(String s) {
		String[] p = s.trim().split("[-/ ]");
		return p.length < 3 ? s : String.format("%s-%02d-%02d", p[0], num(p[1], 0), num(p[2], 0));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static List<String[]> values(List<Row> list) {
		List<String[]> out = new ArrayList<String[]>();
		for (Row r : list) {
			out.add(r.v);
		}
		return out;
	}

	private static List<String[]> one(String[] v) {
		List<String[]> out = new ArrayList<String[]>();
		out.add(v);
		return out;
	}

	private static String ok() {
		return reply(0, "操作成功", 0, new ArrayList<String[]>());
	}

	private static String fail(int state, String message) {
		return reply(state, message, 0, new ArrayList<String[]>());
	}

	private static String list(int req, List<String[]> rows) {
		return reply(0, "", req, rows);
	}

	static String reply(int state, String message, int req, List<String[]> rows) {
		return "{\"State\":" + state + ",\"Message\":" + q(message) + ",\"dataCount\":" + rows.size() + ",\"data\":"
				+ data(req, rows) + "}";
	}

	private static String data(int req, List<String[]> rows) {
		String[] names = FIELDS.containsKey(req) ? FIELDS.get(req) : new String[0];
		StringBuilder sb = new StringBuilder("[");
		for (String[] v : rows) {
			sb.append(sb.length() > 1 ? ",{" : "{");
			for (int k = 0; k < names.length; k++) {
				sb.append(k > 0 ? "," : "").append(q(names[k])).append(':').append(q(k < v.length ? v[k] : ""));
			}
			sb.append('}');
		}
		return sb.append(']').toString();
	}

	private static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", x & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- socket

	/** Sends a pushed message (cmd 07, body 00 · type · GBK text · 00) to every connected client; returns how many. */
	public int sendPush(int type, String text) {
		return sendAll(7, new byte[] { 0, (byte) type }, text);
	}

	/** Sends an alarm (VTS, cmd 05, body 00 · type · level · GBK text · 00) to every connected client. */
	public int sendAlarm(int type, int level, String text) {
		return sendAll(5, new byte[] { 0, (byte) type, (byte) level }, text);
	}

	/** Sends the frame of status 8 (异地登录, the account logged in elsewhere): cmd 01 in its reply form. */
	public int sendLoggedInElsewhere() {
		int n = 0;
		for (Client c : clients) {
			n += send(c, 1, true, new byte[] { 8 }) ? 1 : 0;
		}
		return n;
	}

	private int sendAll(int cmd, byte[] head, String text) {
		int n = 0;
		for (Client c : clients) {
			n += send(c, cmd, false, body(head, text)) ? 1 : 0;
		}
		return n;
	}

	private static byte[] body(byte[] head, String text) {
		byte[] t = text.getBytes(Charset.forName("GBK"));
		byte[] b = Arrays.copyOf(head, head.length + t.length + 1);
		System.arraycopy(t, 0, b, head.length, t.length);
		return b;
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Client c = new Client();
				c.socket = server.accept();
				clients.add(c);
				System.out.println("[standin] socket client " + c.socket.getRemoteSocketAddress() + " connected");
				Thread t = new Thread(() -> serve(c), "standin-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Client c) {
		byte[] buf = new byte[10240];
		try {
			InputStream in = c.socket.getInputStream();
			int size;
			while ((size = in.read(buf)) > 0) {
				int p = 0;
				while (p + 24 <= size) {
					if ((buf[p] & 0xFF) != 0x87 || (buf[p + 1] & 0xFF) != 0xC6 || (buf[p + 2] & 0xFF) != 0xBE) {
						p++;
						continue;
					}
					int len = (buf[p + 18] & 0xFF) | (buf[p + 19] & 0xFF) << 8 | (buf[p + 20] & 0xFF) << 16
							| (buf[p + 21] & 0xFF) << 24;
					len = len < 0 || p + 24 + len > size ? size - p - 24 : len;
					frame(c, Arrays.copyOfRange(buf, p, p + 24 + len));
					p += 24 + len;
				}
			}
		} catch (IOException e) {
			// the client went away
		}
		clients.remove(c);
		close(c.socket);
		System.out.println("[standin] socket client left");
	}

	private void frame(Client c, byte[] f) {
		byte x = 0;
		for (int i = 4; i < f.length; i++) {
			x ^= f[i];
		}
		int cmd = f[10] & 0xFF;
		byte[] body = Arrays.copyOfRange(f, 24, f.length);
		String[] p = new String(body, StandardCharsets.UTF_8).split("\0", -1);
		System.out.println("[standin] socket <- cmd " + cmd + (f[11] != 0 ? " (reply)" : "") + " key "
				+ hex(Arrays.copyOfRange(f, 6, 10)) + " body " + Arrays.toString(p) + (x == f[3] ? "" : " (check byte differs)"));
		if (cmd == 1 && f[11] == 0) {
			User u;
			synchronized (this) {
				Car car = cars.get(p.length > 2 ? p[2] : "");
				u = car != null ? users.get(car.user) : users.containsKey(p[0]) ? users.get(p[0]) : lastLogin;
				u = u != null && p.length > 1 && u.md5.equalsIgnoreCase(p[1]) ? u : null;
			}
			random.nextBytes(c.key);
			send(c, 1, true, new byte[] { (byte) (u == null ? 6 : 0) });
			for (final String[] push : u == null ? new ArrayList<String[]>() : pushes) {
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						boolean alarm = "5".equals(push[1]);
						byte[] head = alarm ? new byte[] { 0, (byte) num(push[2], 0), (byte) num(push[3], 0) }
								: new byte[] { 0, (byte) num(push[2], 0) };
						send(c, alarm ? 5 : 7, false, body(head, push.length > (alarm ? 4 : 3) ? push[alarm ? 4 : 3] : ""));
					}
				}, 1000L * num(push[0], 0));
			}
		} else if (cmd == 3) {
			send(c, 3, true, new byte[] { 0 });
		}
	}

	/** One frame in one write; a later key is chosen while the frame marker shows up a second time in its hex. */
	private boolean send(Client c, int cmd, boolean reply, byte[] body) {
		byte[] b = new byte[24 + body.length];
		for (int tries = 0; tries < 50; tries++) {
			b[0] = (byte) 0x87;
			b[1] = (byte) 0xC6;
			b[2] = (byte) 0xBE;
			b[4] = (byte) 0xA1;
			b[5] = 0x11;
			System.arraycopy(c.key, 0, b, 6, 4);
			b[10] = (byte) cmd;
			b[11] = (byte) (reply ? 0x80 : 0);
			b[12] = b[13] = b[14] = b[15] = 0x11;
			b[16] = b[17] = 1;
			for (int i = 0; i < 4; i++) {
				b[18 + i] = (byte) (body.length >> (8 * i));
			}
			System.arraycopy(body, 0, b, 24, body.length);
			b[3] = 0;
			for (int i = 4; i < b.length; i++) {
				b[3] ^= b[i];
			}
			if (hex(b).indexOf("87c6be", 1) < 0) {
				break;
			}
			random.nextBytes(c.key);
		}
		synchronized (c) {
			try {
				OutputStream out = c.socket.getOutputStream();
				out.write(b);
				out.flush();
				System.out.println("[standin] socket -> cmd " + cmd + " status " + (body.length > 0 ? body[0] : -1) + " "
						+ hex(b));
				// the app reads each chunk as a whole and keeps one record per chunk: keep frames apart
				Thread.sleep(150);
				return true;
			} catch (IOException | InterruptedException e) {
				return false;
			}
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xFF));
		}
		return sb.toString();
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			// nothing to do
		}
	}
}
