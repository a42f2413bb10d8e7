// Stand-in for the app's backend server (https://203.0.113.10:8243/hzsb, which no run may call): a
// small HTTPS server on 127.0.0.1 that keeps real state (accounts, the SMS codes it prints instead
// of sending, sessions, password resets, insured persons, messages, payment passwords, face tokens,
// authenIds, the cards' authentication status) over the people, organizations and areas of
// stubs/server/hzsb-data.tsv, and answers the app's form posts in the JSON shapes its beans read.
// Run from the project root:
//     java stubs/server/com/security/huzhou/server/StubServer.java [port]
package com.security.huzhou.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static final String DIR = "stubs/server/";
    /** Password of server.p12, a self-signed test key for 127.0.0.1. */
    private static final char[] KEY_PASSWORD = "hzsbtest".toCharArray();
    private static final int MAX_INSURED = 5;

    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> areas = new LinkedHashMap<>();
    private final Map<String, String> payCanSet = new HashMap<>();
    private final Map<String, String[]> people = new LinkedHashMap<>();
    private final List<String[]> orgs = new ArrayList<>();
    private final List<String[]> seedMessages = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Account> resets = new HashMap<>();
    private final Map<String, String> faceTokens = new HashMap<>();
    private final Map<String, String> authenIds = new HashMap<>();
    private final Map<String, String> payPasswords = new HashMap<>();
    private int lastMessageId;

    private static class Account {
        String mobile, password, siCardNo;
        final List<String> insured = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
    }

    private static class Message {
        int id;
        String title, content;
        boolean read;
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8243);
        System.out.println("StubServer: https://127.0.0.1:" + s.port() + "/hzsb");
    }

    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    private StubServer(int port) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DIR + "hzsb-data.tsv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && line.contains("\t")) {
                rows.add(line.split("\t", -1));
            }
        }
        for (String[] f : rows) {
            switch (f[0]) {
                case "area": areas.put(f[1], f[2]); payCanSet.put(f[1], f[3]); break;
                case "person": people.put(f[3], f);
                    if (!f[6].isEmpty()) payPasswords.put(f[3], md5(f[6]));
                    break;
                case "org": orgs.add(f); break;
                case "msg": seedMessages.add(f); break;
            }
        }
        for (String[] f : rows) {
            if (f[0].equals("account")) {
                Account a = newAccount(f[1], md5(f[2]), f[3]);
                for (String card : f[4].split(",")) {
                    if (!card.isEmpty()) a.insured.add(card);
                }
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/hzsb/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        form(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        String path = ex.getRequestURI().getPath().substring("/hzsb".length());
        Map<String, Object> answer;
        try {
            answer = obj("code", 0, "msg", "成功", "data", answer(path, p));
        } catch (Refusal r) {
            answer = obj("code", r.code, "msg", r.getMessage());
        }
        byte[] out = json(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(answer.get("code").equals(404) ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/my/register/verify/card.json": {
                String[] person = person(p);
                if (ownerOf(person[3]) != null) throw new Refusal(1, "该社保卡已注册");
                return null;
            }
            case "/my/register/send/code.json": {
                String mobile = need(p, "mobile");
                if (!mobile.matches("1[3-9]\\d{9}")) throw new Refusal(1, "手机号码格式不正确");
                if (accounts.containsKey(mobile)) throw new Refusal(1, "该手机号已注册");
                sendCode(mobile);
                return null;
            }
            case "/my/register/account.json": {
                String mobile = need(p, "mobile");
                String code = need(p, "code");
                String password = need(p, "password");
                String[] person = person(p);
                if (!code.equals(codes.get(mobile))) throw new Refusal(1, "验证码错误");
                if (accounts.containsKey(mobile)) throw new Refusal(1, "该手机号已注册");
                if (ownerOf(person[3]) != null) throw new Refusal(1, "该社保卡已注册");
                codes.remove(mobile);
                Account a = newAccount(mobile, password, person[3]);
                System.out.println("[注册] 账号 " + mobile + " 绑定社保卡 " + a.siCardNo);
                return obj("s", newSession(a), "siCardNo", a.siCardNo);
            }
            case "/my/login.json": {
                Account a = accounts.get(need(p, "mobile"));
                if (a == null || !a.password.equalsIgnoreCase(need(p, "password"))) {
                    throw new Refusal(1, "手机号或密码错误");
                }
                return obj("s", newSession(a), "siCardNo", a.siCardNo);
            }
            case "/my/info.json": {
                Account a = session(p);
                return obj("mayInsured", a.insured.size(), "maxInsured", MAX_INSURED, "siCardNo", a.siCardNo,
                        "authen", Integer.parseInt(people.get(a.siCardNo)[5]));
            }
            case "/my/logout.json":
                session(p);
                sessions.remove(p.get("s"));
                return null;
            case "/my/forget/send/code.json":
                sendCode(registered(need(p, "mobile")).mobile);
                return null;
            case "/my/forget/verify.json": {
                Account a = registered(need(p, "mobile"));
                if (!need(p, "code").equals(codes.get(a.mobile))) throw new Refusal(1, "验证码错误");
                if (!need(p, "siCardNo").equals(a.siCardNo)) throw new Refusal(1, "社保卡号与该账号不匹配");
                codes.remove(a.mobile);
                String resetId = new BigInteger(128, random).toString(16);
                resets.put(resetId, a);
                return obj("resetId", resetId);
            }
            case "/my/forget/reset.json": {
                Account a = resets.get(need(p, "resetId"));
                if (a == null) throw new Refusal(1, "重置已失效，请重新验证");
                a.password = need(p, "password");
                resets.remove(p.get("resetId"));
                System.out.println("[账号] " + a.mobile + " 已重置登录密码");
                return obj("s", newSession(a), "siCardNo", a.siCardNo);
            }
            case "/my/authen/card.json": {
                Account a = session(p);
                String card = p.get("siCardNo") == null || p.get("siCardNo").isEmpty() ? a.siCardNo : p.get("siCardNo");
                String[] person = card(a, card);
                return obj("siCardNo", card, "name", person[1], "status", Integer.parseInt(person[5]));
            }
            case "/my/authen/face.json": {
                String card = need(p, "siCardNo");
                card(session(p), card);
                need(p, "pic");
                String authenId = new BigInteger(64, random).toString(16);
                authenIds.put(authenId, card);
                System.out.println("[实人认证] 社保卡 " + card + " 人脸比对通过，authenId " + authenId);
                return obj("authenId", authenId);
            }
            case "/my/authen/face/card.json": {
                Account a = session(p);
                String card = authenIds.get(need(p, "authenId"));
                if (card == null) throw new Refusal(1, "认证信息已失效，请重新认证");
                String[] person = card(a, card);
                if (image(need(p, "pic")) == null) throw new Refusal(1, "照片无法识别，请重新拍摄");
                authenIds.remove(p.get("authenId"));
                person[5] = "1";
                System.out.println("[实人认证] 社保卡 " + card + " 已上传证件照，待审核");
                return null;
            }
            case "/qualify/authen/face.json": {
                need(p, "pic");
                String name = need(p, "name"), idCardNo = need(p, "idCardNo");
                for (String[] person : people.values()) {
                    if (person[1].equals(name) && person[2].equalsIgnoreCase(idCardNo)) {
                        System.out.println("[资格认证] " + name + " 人脸比对通过");
                        return null;
                    }
                }
                throw new Refusal(1, "姓名与身份证号不匹配");
            }
            case "/my/account/reset.json": {
                Account a = session(p);
                String old = need(p, "oldPassword");
                String password = need(p, "newPassword");
                if (!a.password.equalsIgnoreCase(old)) throw new Refusal(1, "原密码错误");
                a.password = password;
                System.out.println("[账号] " + a.mobile + " 已修改登录密码");
                return null;
            }
            case "/my/insured/add.json": {
                Account a = session(p);
                String[] person = person(p);
                if (person[3].equals(a.siCardNo) || a.insured.contains(person[3])) {
                    throw new Refusal(1, "该参保人已添加");
                }
                if (a.insured.size() >= MAX_INSURED) throw new Refusal(1, "参保人数已满，不能添加");
                a.insured.add(person[3]);
                System.out.println("[参保人] " + a.mobile + " 添加 " + person[1] + " " + person[3]);
                return null;
            }
            case "/my/insured/list.json": {
                List<Object> list = new ArrayList<>();
                for (String card : session(p).insured) {
                    String[] person = people.get(card);
                    list.add(obj("name", person[1], "siCardNo", card, "status", Integer.parseInt(person[5])));
                }
                return obj("canInsured", MAX_INSURED, "insuList", list);
            }
            case "/my/insured/delete.json": {
                Account a = session(p);
                List<String> cards = Arrays.asList(need(p, "siCardNos").split(","));
                if (!a.insured.containsAll(cards)) throw new Refusal(1, "该参保人不存在");
                a.insured.removeAll(cards);
                System.out.println("[参保人] " + a.mobile + " 删除 " + cards);
                return null;
            }
            case "/psnl/info.json": {
                String[] person = card(session(p), need(p, "siCardNo"));
                boolean auth = person[5].equals("2");
                String pay = auth && payPasswords.containsKey(person[3]) ? "1" : "0";
                List<Object> details = new ArrayList<>();
                for (String insu : auth ? person[9].split(",") : new String[0]) {
                    String[] entry = insu.split(":");
                    if (!insu.isEmpty()) details.add(obj("insuName", entry[0], "insuStatus", entry[1]));
                }
                return obj("name", person[1], "nameShow", auth ? person[1] : person[1].charAt(0) + "**", "idCardNo", person[2],
                        "siCardNo", person[3], "siCardNoShow", auth ? person[3] : person[3].substring(0, 3) + "******",
                        "siCardAuth", Integer.parseInt(person[5]), "siCardStatus", auth ? "正常" : "未认证",
                        "insuGroup", areas.get(person[4]) + "社保局", "insuDetailList", details,
                        "medicInsuBalance", auth ? person[7] : "", "lastPaymentTime", auth ? person[8] : "",
                        "areaCode", person[4], "areaName", areas.get(person[4]), "mobilePayFlag", pay, "payPassFlag", pay, "payCanSet", payCanSet.get(person[4]));
            }
            case "/msg/list.json": {
                Account a = session(p);
                int pageNo = number(p, "pageNo");
                int pageSize = number(p, "pageSize");
                List<Object> list = new ArrayList<>();
                for (int i = Math.max(0, (pageNo - 1) * pageSize); i < Math.min(a.messages.size(), pageNo * pageSize); i++) {
                    Message m = a.messages.get(i);
                    list.add(obj("ID", m.id, "title", m.title, "content", m.content, "isRead", m.read ? 1 : 0));
                }
                return obj("count", a.messages.size(), "list", list);
            }
            case "/msg/read.json":
                message(session(p), p).read = true;
                return null;
            case "/msg/delete.json": {
                Account a = session(p);
                a.messages.remove(message(a, p));
                return null;
            }
            case "/msg/readAll.json":
                for (Message m : session(p).messages) {
                    m.read = true;
                }
                return null;
            case "/organization/areaList.json": {
                Account a = sessions.get(p.get("s"));
                String cur = a == null ? "" : people.get(a.siCardNo)[4];
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, String> e : areas.entrySet()) {
                    list.add(obj("areaCode", e.getKey(), "areaName", e.getValue()));
                }
                return obj("curAreaCode", cur, "curAreaName", a == null ? "" : areas.get(cur), "areaList", list);
            }
            case "/organization/list.json":
            case "/organization/search.json":
                return organizations(p);
            case "/organization/detail.json":
                for (String[] o : orgs) {
                    if (o[1].equals(need(p, "instId"))) {
                        return obj("regFlag", o[2].equals("1") ? "1" : "0", "instName", o[4], "address", o[5], "phoneNo", o[6],
                                "latitude", o[7], "longitude", o[8], "introduce", o[10], "labelDetails", labels(o[9]));
                    }
                }
                throw new Refusal(1, "机构不存在");
            case "/my/card/mobilepay/send/code.json":
                sendCode(session(p).mobile);
                return null;
            case "/my/card/mobilepay/authen/face.json": {
                Account a = session(p);
                String card = need(p, "siCardNo");
                card(a, card);
                need(p, "pic");
                String token = new BigInteger(64, random).toString(16);
                faceTokens.put(token, card);
                System.out.println("[人脸认证] 社保卡 " + card + " 通过，token " + token);
                return obj("token", token);
            }
            case "/my/card/mobilepay/resetpw.json": {
                Account a = session(p);
                String card = need(p, "siCardNo");
                card(a, card);
                String old = need(p, "oldPassword");
                String password = need(p, "newPassword");
                if (!payPasswords.containsKey(card)) throw new Refusal(1, "该卡尚未设置支付密码");
                if (!payPasswords.get(card).equalsIgnoreCase(old)) throw new Refusal(1, "原支付密码错误");
                payPasswords.put(card, password);
                System.out.println("[支付密码] 社保卡 " + card + " 已修改支付密码");
                return null;
            }
            case "/my/card/mobilepay/authen/face/resetpw.json": {
                Account a = session(p);
                String card = need(p, "siCardNo");
                card(a, card);
                String token = need(p, "token");
                String code = need(p, "code");
                String password = need(p, "password");
                if (!card.equals(faceTokens.get(token))) throw new Refusal(1, "人脸认证已失效，请重新认证");
                if (!code.equals(codes.get(a.mobile))) throw new Refusal(1, "验证码错误");
                faceTokens.remove(token);
                codes.remove(a.mobile);
                payPasswords.put(card, password);
                System.out.println("[支付密码] 社保卡 " + card + " 已设置新支付密码");
                return null;
            }
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    private Object organizations(Map<String, String> p) {
        String type = need(p, "instType");
        String area = p.get("areaCode") == null ? "" : p.get("areaCode");
        String key = p.get("key") == null ? "" : p.get("key");
        int pageNo = number(p, "pageNo");
        int pageSize = number(p, "pageSize");
        Double lat = coordinate(p.get("userLatitude")), lng = coordinate(p.get("userLongitude"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (String[] o : orgs) {
            if (o[2].equals(type) && (area.isEmpty() || o[3].equals(area))
                    && (o[4].contains(key) || o[5].contains(key))) {
                Map<String, Object> e = obj("instId", o[1], "instType", o[2], "areaCode", o[3], "instName", o[4],
                        "address", o[5], "phoneNo", o[6], "latitude", o[7], "longitude", o[8], "introduce", o[10],
                        "picsUrl", "0", "labelDetails", labels(o[9]));
                if (lat != null && lng != null) {
                    e.put("km", distance(lat, lng, Double.parseDouble(o[7]), Double.parseDouble(o[8])));
                }
                found.add(e);
            }
        }
        if (lat != null && lng != null) {
            found.sort(Comparator.comparing(e -> (Double) e.get("km")));
        }
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < Math.min(found.size(), pageNo * pageSize); i++) {
            Map<String, Object> e = found.get(i);
            Double km = (Double) e.remove("km");
            if (km != null) {
                e.put("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
            }
            page.add(e);
        }
        return obj("next", pageNo * pageSize < found.size() ? "1" : "0", "instDetailList", page);
    }

    private static List<Object> labels(String tags) {
        List<Object> labels = new ArrayList<>();
        for (String tag : tags.split(",")) {
            if (!tag.isEmpty()) labels.add(obj("label", tag.split(":")[0], "labColor", tag.split(":")[1]));
        }
        return labels;
    }

    private static Double coordinate(String s) {
        try {
            return Double.valueOf(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Account newAccount(String mobile, String password, String siCardNo) {
        Account a = new Account();
        a.mobile = mobile;
        a.password = password;
        a.siCardNo = siCardNo;
        for (String[] seed : seedMessages) {
            if (!seed[1].equals(mobile)) continue;
            Message m = new Message();
            m.id = ++lastMessageId;
            m.title = seed[2];
            m.content = seed[3];
            a.messages.add(m);
        }
        accounts.put(mobile, a);
        return a;
    }

    private String newSession(Account a) {
        String s = new BigInteger(128, random).toString(16);
        sessions.put(s, a);
        return s;
    }

    private void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[短信] 发往 " + mobile + " 的验证码：" + code);
    }

    private Account ownerOf(String siCardNo) {
        for (Account a : accounts.values()) {
            if (a.siCardNo.equals(siCardNo)) return a;
        }
        return null;
    }

    private Account registered(String mobile) {
        Account a = accounts.get(mobile);
        if (a == null) throw new Refusal(1, "该手机号未注册");
        return a;
    }

    private Account session(Map<String, String> p) {
        Account a = sessions.get(p.get("s"));
        if (a == null) throw new Refusal(2, "登录已失效，请重新登录");
        return a;
    }

    /** The insured person that name, idCardNo and siCardNo name together. */
    private String[] person(Map<String, String> p) {
        String name = need(p, "name"), idCardNo = need(p, "idCardNo");
        String[] person = people.get(need(p, "siCardNo"));
        if (person == null || !person[1].equals(name) || !person[2].equalsIgnoreCase(idCardNo)) {
            throw new Refusal(1, "姓名、身份证号与社保卡号不匹配");
        }
        return person;
    }

    /** The insured person of a card that is the account's own or one it added. */
    private String[] card(Account a, String siCardNo) {
        if (!siCardNo.equals(a.siCardNo) && !a.insured.contains(siCardNo)) {
            throw new Refusal(1, "该社保卡不属于当前账号");
        }
        return people.get(siCardNo);
    }

    private Message message(Account a, Map<String, String> p) {
        int id = number(p, "msgId");
        for (Message m : a.messages) {
            if (m.id == id) return m;
        }
        throw new Refusal(1, "消息不存在");
    }

    /** The picture that a base64 value holds, or null. */
    private static BufferedImage image(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Refusal(1, "缺少参数：" + key);
        return v;
    }

    private static int number(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(need(p, key));
        } catch (NumberFormatException e) {
            throw new Refusal(1, "参数不正确：" + key);
        }
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o == null || o instanceof Number) {
            b.append(o);
        } else if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            b.append(b.length() == 0 ? "{}" : "}");
        } else if (o instanceof Collection) {
            for (Iterator<?> i = ((Collection<?>) o).iterator(); i.hasNext(); ) {
                b.append(b.length() == 0 ? "[" : ",").append(json(i.next()));
            }
            b.append(b.length() == 0 ? "[]" : "]");
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
        return b.toString();
    }
}
