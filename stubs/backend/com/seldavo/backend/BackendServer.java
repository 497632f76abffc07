/*
 * Serves the app's HTTP requests from memory on the loopback address. handle parses each exchange
 * into a Call holding the query, the raw body and either a JSON object or multipart parts, then
 * runs dispatch under one lock; the public test methods take that same lock, so a request and a
 * test call do not work on the Store at once. dispatch answers browser pages, images and the NFT
 * and tracker paths first. For routed paths it then turns away a body that is not a JSON object,
 * returns the maintenance or force-update action, and checks the hash and build headers. Outside
 * the public paths, most routes also need a session whose otp matches its current or previous
 * value. The handler's result, or an ApiError or ActionReply, becomes the JSON body, and a session
 * still in the store adds its key and current otp. The clock offset, maintenance flag, lowest
 * allowed build and idle timeout are fields that tests change between calls.
 */
package com.seldavo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.mindrot.jbcrypt.BCrypt;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (the server behind Config.getAPI(), plus the NFT balance service
 * and the in-house ad tracker that Endpoint names, and the card payment page of
 * ApplicationConstant.PAYPAL_URL). Written from what the app's request classes send and what
 * their response parsing reads; it keeps real state in memory while it runs (see Store) and reads
 * its catalogue from backend-data.json (see Catalog).
 *
 * <p>Start: {@code BackendServer server = BackendServer.start(0);} (port 0 picks a free port) then
 * {@code server.useForApp()} sets -Dxload.api / -Dxload.host to {@code server.getBaseUrl()}, so
 * the app's Config sends every request here. {@code server.stop()} ends it. From a shell:
 * {@code java -cp <classes>:gson.jar:jbcrypt.jar com.seldavo.backend.BackendServer [port]}.
 *
 * <p>Answers are JSON objects with HTTP 200. Errors are {"error":{"code":..,"message":..}}. Every
 * answer to a logged-in request carries "authentication":{"key":..,"otp":..}; the otp changes on
 * every answer and the next request must send it back.
 */
public class BackendServer {

    public static final String API_PROPERTY = "xload.api";
    public static final String HOST_PROPERTY = "xload.host";

    public static final int PAGE_SIZE = 10;
    /** SKU prices are in US dollars; the app shows and checks them at 1000 Prepaid Rewards each. */
    public static final double PREPAID_REWARDS_PER_DOLLAR = 1000;

    /* Error codes the app handles itself (Request.handleError and its callers). */
    public static final int SIGNATURE_INVALID = 1000;
    public static final int SESSION_IDLE = 1001;
    public static final int SESSION_NOT_VERIFIED = 1002;
    public static final int PIN_NOT_SET = 1020;
    public static final int SESSION_ENDED = 13000;
    public static final int NUMBER_BLOCKED = 8003;
    public static final int NO_TRANSACTIONS = 4000;
    public static final int NO_MORE_TRANSACTIONS = 4001;

    /* Transaction types and statuses as the app's TransactionType and Status enums number them. */
    public static final int T_BUY_PREPAID_LOAD = 1, T_BUY_DATA = 3, T_BUY_LOAD_BY_CARD = 5, T_SIGN_UP_REWARD = 6,
            T_REFERRAL_REWARD = 7, T_TRANSFER_PR_SOURCE = 12, T_TRANSFER_PR_DESTINATION = 13, T_VOUCHER_CLAIM = 20,
            T_CONVERT_PREPAID_REWARDS = 21, T_CONVERT_XLD_TO_PREPAID_REWARDS = 22, T_DAILY_CHECK_IN = 23,
            T_XLD_DAILY_CHECKIN_ON_CHAIN = 25;
    public static final int T_VIDEO_REWARD = 8;
    public static final int S_PENDING = 0, S_SUCCESS = 1, S_FAILED = 2;

    private final HttpServer http;
    private final Catalog catalog;
    private final Store store = new Store();
    private final Object lock = new Object();
    private final String baseUrl;
    private final ZoneId zone;

    private long clockOffset;
    private boolean maintenance;
    private int forceUpdateVersion;
    private long idleTimeoutMillis;
    private final JsonObject paymentConfig;

    private BackendServer(HttpServer http, Catalog catalog) {
        this.http = http;
        this.catalog = catalog;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        this.zone = ZoneId.of(catalog.text("time_zone", "UTC"));
        this.forceUpdateVersion = catalog.integer("force_update_version", 0);
        this.idleTimeoutMillis = catalog.integer("idle_timeout_minutes", 30) * 60_000L;
        this.paymentConfig = catalog.object("payment_config").deepCopy();
        for (JsonElement e : catalog.array("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            addVoucher(v.get("code").getAsString(), v.get("xld").getAsDouble(), v.get("partner").getAsString());
        }
        for (JsonElement e : catalog.array("blocked_numbers")) {
            store.blockedNumbers.add(e.getAsString());
        }
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one) with the catalogue found by Catalog.locate(). */
    public static BackendServer start(int port) throws IOException {
        return start(port, Catalog.load());
    }

    public static BackendServer start(int port, Catalog catalog) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, catalog);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.getBaseUrl());
        System.out.println("Point the app at it with -D" + API_PROPERTY + "=" + server.getBaseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Points the app's Config at this server (API base and every other host it names). */
    public BackendServer useForApp() {
        System.setProperty(API_PROPERTY, baseUrl);
        System.setProperty(HOST_PROPERTY, baseUrl);
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    // ------------------------------------------------------------------------------------------
    // Calls for tests (Java only: the app cannot reach these).

    /** Marks the newest unpaid payment-page order of this payment id paid; returns its order id or null. */
    public String markPaymentPaid(String paymentId) {
        synchronized (lock) {
            for (int i = store.payments.size() - 1; i >= 0; i--) {
                Store.PaymentOrder order = store.payments.get(i);
                if (order.paymentId.equals(paymentId) && !order.paid) {
                    completeOrder(order);
                    return order.orderId;
                }
            }
            return null;
        }
    }

    public boolean markOrderPaid(String orderId) {
        synchronized (lock) {
            for (Store.PaymentOrder order : store.payments) {
                if (order.orderId.equals(orderId) && !order.paid) {
                    completeOrder(order);
                    return true;
                }
            }
            return false;
        }
    }

    /** Order ids of payment-page and 3-D Secure orders still unpaid. */
    public List<String> unpaidOrders() {
        synchronized (lock) {
            List<String> ids = new ArrayList<>();
            for (Store.PaymentOrder order : store.payments) if (!order.paid) ids.add(order.orderId);
            return ids;
        }
    }

    /** Bodies of the emails and text messages sent to an address or number, oldest first. */
    public List<String> messagesTo(String address) {
        synchronized (lock) {
            List<String> bodies = new ArrayList<>();
            for (Store.Message m : store.outbox) if (m.to.equalsIgnoreCase(address)) bodies.add(m.body);
            return bodies;
        }
    }

    /** The link in the newest verification email to this address, or null. */
    public String emailVerificationLink(String email) {
        synchronized (lock) {
            Store.User u = store.userByEmail(email);
            return u == null || u.emailToken == null ? null : baseUrl + "/user/verification/confirm?token=" + u.emailToken;
        }
    }

    /** The code in the newest text message to this mobile number (country code and number joined), or null. */
    public String lastMobileOtp(String countryCodeAndNumber) {
        synchronized (lock) {
            for (int i = store.outbox.size() - 1; i >= 0; i--) {
                Store.Message m = store.outbox.get(i);
                if (m.to.equals(digits(countryCodeAndNumber))) {
                    return m.body.replaceAll("\\D", "");
                }
            }
            return null;
        }
    }

    public void approveKyc(String email) {
        reviewKyc(email, 2);
    }

    public void declineKyc(String email) {
        reviewKyc(email, 3);
    }

    private void reviewKyc(String email, int status) {
        synchronized (lock) {
            Store.User u = requireUser(email);
            if (u.kyc == null || !u.kycPhotos) throw new IllegalStateException("No KYC application from " + email);
            u.kycStatus = status;
            notify(u, status == 2 ? "kyc_verification_approved" : "kyc_verification_declined",
                    status == 2 ? "Verification approved" : "Verification declined",
                    status == 2 ? "Your identity is verified." : "Please submit your application again.", 0);
        }
    }

    /** Credits Prepaid Rewards as the ad networks and partners do (a transaction of the given type). */
    public long credit(String email, double prepaidRewards, int transactionType, String partnerName) {
        synchronized (lock) {
            Store.User u = requireUser(email);
            u.prepaidRewards += prepaidRewards;
            Store.Txn t = newTxn(u, transactionType, S_SUCCESS);
            t.xld = prepaidRewards;
            t.amount = prepaidRewards;
            t.partnerName = partnerName;
            return t.id;
        }
    }

    /** Verifies email, mobile and identity (KYC level 3 approved), as the KYC steps and a reviewer do. */
    public void verifyIdentity(String email) {
        synchronized (lock) {
            Store.User u = requireUser(email);
            u.emailVerified = true;
            u.mobileVerified = true;
            u.kyc = new JsonObject();
            u.kycPhotos = true;
            u.kycStatus = 2;
        }
    }

    /** Adds unclaimed (off-chain) XLD rewards. */
    public void creditXldReward(String email, double xld) {
        synchronized (lock) {
            requireUser(email).xldOffChain += xld;
        }
    }

    /** Adds coins to the user's account in a partner app (named as in the catalogue), linking it. */
    public String creditPartnerCoins(String email, String partnerName, double coins) {
        synchronized (lock) {
            for (Store.PartnerAccount p : requireUser(email).partners) {
                if (p.name.equalsIgnoreCase(partnerName)) {
                    p.balance += coins;
                    p.linked = true;
                    return p.xldUserId;
                }
            }
            throw new IllegalArgumentException("No partner " + partnerName);
        }
    }

    public void addVoucher(String code, double prepaidRewards, String partner) {
        synchronized (lock) {
            Store.Voucher v = new Store.Voucher();
            v.code = code.toUpperCase();
            v.xld = prepaidRewards;
            v.partner = partner;
            store.vouchers.put(v.code, v);
        }
    }

    public void mintNft(String address, int tokenId, String name, String description) {
        synchronized (lock) {
            Store.Nft n = new Store.Nft();
            n.tokenId = tokenId;
            n.name = name;
            n.description = description;
            n.image = baseUrl + "/static/img/nft-" + tokenId + ".png";
            store.nfts.computeIfAbsent(address.toLowerCase(), k -> new ArrayList<>()).add(n);
        }
    }

    public long sendNotification(String email, String type, String title, String body, long transactionId) {
        synchronized (lock) {
            return notify(requireUser(email), type, title, body, transactionId).id;
        }
    }

    public void blockNumber(String number) {
        synchronized (lock) {
            store.blockedNumbers.add(digits(number));
        }
    }

    public void blockUser(String email, boolean blocked) {
        synchronized (lock) {
            requireUser(email).blocked = blocked;
        }
    }

    /** Ends every session of the user, as an administrator would; the app's next call gets 13000. */
    public void endSessions(String email) {
        synchronized (lock) {
            long id = requireUser(email).id;
            store.sessions.values().removeIf(s -> s.userId == id);
        }
    }

    public void setMaintenance(boolean maintenance) {
        synchronized (lock) {
            this.maintenance = maintenance;
        }
    }

    public void setForceUpdateVersion(int buildNumber) {
        synchronized (lock) {
            this.forceUpdateVersion = buildNumber;
        }
    }

    public void setIdleTimeoutMillis(long millis) {
        synchronized (lock) {
            this.idleTimeoutMillis = millis;
        }
    }

    public void setPaymentMethods(boolean paypal, boolean paymongo) {
        synchronized (lock) {
            paymentConfig.addProperty("paypal", paypal);
            paymentConfig.addProperty("paymongo", paymongo);
        }
    }

    /** Moves the server's clock forward (check-ins per day, idle sessions, code expiry). */
    public void advanceClock(long millis) {
        synchronized (lock) {
            clockOffset += millis;
        }
    }

    public double prepaidRewards(String email) {
        synchronized (lock) {
            return requireUser(email).prepaidRewards;
        }
    }

    public int kycLevel(String email) {
        synchronized (lock) {
            return requireUser(email).level();
        }
    }

    public int transactionCount(String email) {
        synchronized (lock) {
            long id = requireUser(email).id;
            int n = 0;
            for (Store.Txn t : store.transactions) if (t.userId == id) n++;
            return n;
        }
    }

    /** The tracking events received (engagements, in-house ad tracker, swipe activation). */
    public List<JsonObject> trackedEvents() {
        synchronized (lock) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject e : store.trackedEvents) copy.add(e.deepCopy());
            return copy;
        }
    }

    private Store.User requireUser(String email) {
        Store.User u = store.userByEmail(email);
        if (u == null) throw new IllegalArgumentException("No user " + email);
        return u;
    }

    // ------------------------------------------------------------------------------------------
    // HTTP plumbing

    /** One incoming request. */
    static class Call {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        byte[] body;
        String bodyText = "";
        JsonObject json = new JsonObject();
        Map<String, byte[]> parts = new LinkedHashMap<>();
        HttpExchange exchange;
        Store.Session session;
        Store.User user;

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** A value from the query or the JSON body under the first of the keys present. */
        String param(String... keys) {
            for (String key : keys) {
                if (query.containsKey(key)) return query.get(key);
                JsonElement e = json.get(key);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return "";
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer that sends the app to a screen (Request.onPostExecute reads "action"). */
    static class ActionReply extends RuntimeException {
        final String action;

        ActionReply(String action) {
            super(action);
            this.action = action;
        }
    }

    static class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;

        static Reply json(JsonObject o) {
            Reply r = new Reply();
            r.bytes = o.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply html(int status, String html) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = "text/html; charset=utf-8";
            r.bytes = html.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = read(exchange);
            synchronized (lock) {
                reply = dispatch(call);
            }
        } catch (Exception e) {
            JsonObject err = new JsonObject();
            err.add("error", error(500, "Server error: " + e));
            reply = Reply.json(err);
            reply.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Call read(HttpExchange exchange) throws IOException {
        Call c = new Call();
        c.exchange = exchange;
        c.method = exchange.getRequestMethod();
        c.path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                c.query.put(k, v);
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            c.body = in.readAllBytes();
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            c.parts = parseMultipart(c.body, contentType);
        } else {
            c.bodyText = new String(c.body, StandardCharsets.UTF_8);
            String trimmed = c.bodyText.trim();
            if (trimmed.startsWith("{")) {
                try {
                    c.json = JsonParser.parseString(trimmed).getAsJsonObject();
                } catch (RuntimeException e) {
                    c.json = null;
                }
            }
        }
        return c;
    }

    static Map<String, byte[]> parseMultipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = section.substring(0, headerEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            String content = section.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String today() {
        return LocalDate.ofInstant(Instant.ofEpochMilli(now()), zone).toString();
    }

    static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return e;
    }

    interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    /** Paths open without a session. */
    private static final List<String> PUBLIC = List.of("/user/login", "/user/login-with-social", "/user/register",
            "/user/forgot-password");

    /** Paths a session may call before a PIN is set (the PIN screen, what runs beside it, and the
     * referral code step a new social account takes before home asks for its PIN). */
    private static final List<String> PIN_FREE = List.of("/user/pin/save", "/user/log-out", "/notification/save-token",
            "/device-id/save", "/engagement/track", "/user/level", "/user/authentication/verify",
            "/user/update-referral-code");

    private Reply dispatch(Call c) throws Exception {
        String path = c.path;
        // Pages for a browser, not for the app's requests.
        if (path.equals("/payment/card") || path.equals("/payment/3ds")) return paymentPage(c);
        if (path.equals("/user/verification/confirm")) return confirmEmailPage(c);
        if (path.equals("/user/reset-password")) return resetPasswordPage(c);
        if (path.startsWith("/static/img/")) return image(path);
        if (path.endsWith(".html") || path.equals("/remittance")) return contentPage(path);
        // The other hosts the app names (NFT balance, in-house tracker), reached through xload.host.
        if (path.startsWith("/xft/balance/")) return Reply.json(nftBalance(path.substring("/xft/balance/".length())));
        if (path.equals("/api/inhouse-ad/track")) return Reply.json(track(c, "in_house_ad"));

        Handler handler = route(c);
        JsonObject out;
        if (handler == null) {
            out = new JsonObject();
            out.add("error", error(404, "Unknown endpoint " + c.method + " " + path));
            Reply r = Reply.json(out);
            r.status = 404;
            return r;
        }
        if (c.json == null) {
            out = new JsonObject();
            out.add("error", error(400, "The request body is not a JSON object."));
            return Reply.json(out);
        }
        if (maintenance) {
            out = new JsonObject();
            out.addProperty("action", "redirect_to_server_down_screen");
            return Reply.json(out);
        }
        int build = parseInt(c.header("build_number"), Integer.MAX_VALUE);
        if (build < forceUpdateVersion) {
            out = new JsonObject();
            out.addProperty("action", "force_update");
            out.addProperty("force_update_version", forceUpdateVersion);
            return Reply.json(out);
        }
        try {
            checkSignature(c);
            if (!PUBLIC.contains(path)) authenticate(c);
            out = handler.handle(c);
            if (c.session != null) touch(c.session);
        } catch (ApiError e) {
            out = new JsonObject();
            out.add("error", error(e.code, e.getMessage()));
        } catch (ActionReply a) {
            out = obj("action", a.action);
        }
        if (c.session != null && store.sessions.containsKey(c.session.key)) {
            JsonObject auth = new JsonObject();
            auth.addProperty("key", c.session.key);
            auth.addProperty("otp", c.session.otp);
            out.add("authentication", auth);
        }
        return Reply.json(out);
    }

    /**
     * The hash header is BCrypt(SHA-256(letters and digits of the authentication header, then of
     * the body, then the timestamp header)), and bldnmbrvsrncd is SHA-256("build_version").
     */
    private void checkSignature(Call c) {
        String hash = c.header("hash");
        String timestamp = c.header("timestamp");
        String key = c.header("authentication").replaceAll("[^a-zA-Z0-9]", "")
                + c.bodyText.replaceAll("[^a-zA-Z0-9]", "") + timestamp;
        boolean ok;
        try {
            ok = !hash.isEmpty() && BCrypt.checkpw(sha256(key), hash);
        } catch (RuntimeException e) {
            ok = false;
        }
        if (!ok) throw new ApiError(SIGNATURE_INVALID, "The request could not be verified.");
        String build = c.header("bldnmbrvsrncd");
        if (!build.equals(sha256(c.header("build_number") + "_" + c.header("version_code")))) {
            throw new ApiError(SIGNATURE_INVALID, "The request could not be verified.");
        }
    }

    private void authenticate(Call c) {
        Store.Session s = store.sessions.get(c.header("authentication"));
        if (s == null) throw new ApiError(SESSION_ENDED, "Your session has ended. Please log in again.");
        Store.User u = store.users.get(s.userId);
        String otp = c.header("otp");
        boolean pinVerify = c.path.equals("/user/pin/verify") || c.path.equals("/user/log-out");
        if (!pinVerify && !otp.equals(s.otp) && !otp.equals(s.previousOtp)) {
            throw new ApiError(SESSION_NOT_VERIFIED, "Your session could not be verified. Please enter your PIN.");
        }
        c.session = s;
        c.user = u;
        if (u.blocked) throw new ActionReply("redirect_to_blocked_screen");
        if (!pinVerify && !c.path.equals("/user/pin/save") && now() - s.lastSeen > idleTimeoutMillis) {
            rotate(s);
            c.session = s;
            throw new ApiError(SESSION_IDLE, "Your session timed out. Please enter your PIN.");
        }
        if (u.pinHash == null && !PIN_FREE.contains(c.path)) {
            rotate(s);
            throw new ApiError(PIN_NOT_SET, "Please set your PIN.");
        }
    }

    private void touch(Store.Session s) {
        s.lastSeen = now();
        rotate(s);
    }

    private void rotate(Store.Session s) {
        s.previousOtp = s.otp;
        s.otp = Store.randomDigits(6);
    }

    private Store.Session openSession(Store.User u, String deviceId) {
        // One device per account: a login elsewhere ends the other sessions (their next call gets 13000).
        store.sessions.values().removeIf(s -> s.userId == u.id);
        Store.Session s = new Store.Session();
        s.key = Store.randomHex(24);
        s.userId = u.id;
        s.deviceId = deviceId;
        s.otp = Store.randomDigits(6);
        s.lastSeen = now();
        store.sessions.put(s.key, s);
        if (deviceId != null && !deviceId.isEmpty() && !u.deviceIds.contains(deviceId)) u.deviceIds.add(deviceId);
        return s;
    }

    private Handler route(Call c) {
        String p = c.path;
        switch (p) {
            case "/user/register": return this::register;
            case "/user/login": return this::login;
            case "/user/login-with-social": return this::loginWithSocial;
            case "/user/forgot-password": return this::forgotPassword;
            case "/user/authentication/verify": return x -> obj("verified", true);
            case "/user/log-out": return this::logout;
            case "/user/pin/save": return this::savePin;
            case "/user/pin/verify": return this::verifyPin;
            case "/user/get-id": return x -> obj("id", x.user.id);
            case "/user/get-email": return x -> obj("email", x.user.email);
            case "/user/get-referral-code": return x -> obj("referral_code", x.user.referralCode);
            case "/user/update-referral-code": return this::updateReferralCode;
            case "/user/level": return this::level;
            case "/user": return this::updateUser;
            case "/user/verification/send-email": return this::sendEmailVerification;
            case "/user/send-otp": return this::sendOtp;
            case "/user/verify-mobile": return this::verifyMobile;
            case "/user/is-mobile-verified": return x -> obj("is_mobile_verified", x.user.mobileVerified);
            case "/kyc": return this::kyc;
            case "/kyc/photo": return this::kycPhoto;
            case "/home": return this::home;
            case "/load-home": return this::loadHome;
            case "/wallets": return this::wallets;
            case "/endpoints/xload/wallet": return this::partnerWallet;
            case "/endpoints/xload/unlink": return this::unlink;
            case "/endpoints/xload/conversion": return this::partnerWallet;
            case "/endpoints/xload/convert": return this::convertCoins;
            case "/endpoints/xload/convert-xld": return this::convertXld;
            case "/token/conversion": return x -> catalog.object("xld_price").deepCopy();
            case "/daily-check-in/get": return x -> checkInState(x.user);
            case "/daily-check-in/check-in": return this::checkIn;
            case "/daily-check-in/conversion": return this::xldRewardQuote;
            case "/daily-check-in/claim": return this::claimXldReward;
            case "/investor/add": return this::addInvestor;
            case "/config/payment": return x -> paymentConfig.deepCopy();
            case "/load/get-operator": return this::getOperator;
            case "/load/top-up": return this::topUp;
            case "/load/data/countries": return this::dataCountries;
            case "/load/data/operators": return this::dataOperators;
            case "/load/data/skus": return this::dataSkus;
            case "/load/data/buy": return this::buyData;
            case "/payment/paymongo/pay": return this::payByCard;
            case "/wallet/transfer-xld": return this::transfer;
            case "/wallet/transfer-xld/transactions": return this::transferHistory;
            case "/transaction/get-transactions": return this::transactions;
            case "/transaction/get": return this::transaction;
            case "/voucher/details": return this::voucherDetails;
            case "/voucher/claim": return this::claimVoucher;
            case "/notification/save-token": return this::saveToken;
            case "/notification/get-number-of-new-notifications": return this::unreadCount;
            case "/notification/get-notifications": return this::notifications;
            case "/notification/opened-notification": return this::openNotification;
            case "/device-id/save": return this::saveDeviceId;
            case "/rating/check": return this::ratingCheck;
            case "/rate": return this::rate;
            case "/deals": return this::deals;
            case "/cities": return this::cities;
            case "/gold": case "/silver": case "/featured": return x -> appList(p.substring(1));
            case "/bronze": return x -> obj("bronze", catalog.object("apps").get("bronze").deepCopy());
            case "/article/get-articles": return this::articles;
            case "/poke": return this::poke;
            case "/engagement/track": case "/earn_xld/track": case "/home/track": case "/in_house_ads/track":
            case "/swipe/track-activation":
                return x -> track(x, p.substring(1));
            default: return null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Accounts

    private static String field(JsonObject o, String... keys) {
        if (o == null) return "";
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!v.isEmpty() && !v.equals("0")) return v;
            }
        }
        return "";
    }

    private JsonObject register(Call c) {
        JsonObject in = c.json.has("user") && c.json.get("user").isJsonObject() ? c.json.getAsJsonObject("user") : c.json;
        String email = field(in, "email").trim();
        String password = field(in, "password");
        String facebookId = field(in, "facebook_id", "facebookId");
        String googleId = field(in, "google_id", "googleId");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(1010, "Please enter a valid email address.");
        if (store.userByEmail(email) != null) throw new ApiError(1011, "This email is already registered.");
        boolean social = !facebookId.isEmpty() || !googleId.isEmpty();
        if (!social && (password.length() < 8 || !password.matches(".*\\d.*") || !password.matches(".*[A-Za-z].*"))) {
            throw new ApiError(1012, "The password needs at least 8 characters with letters and digits.");
        }
        if (field(in, "first_name", "firstName").isEmpty() || field(in, "last_name", "lastName").isEmpty()) {
            throw new ApiError(1013, "Please enter your first and last name.");
        }
        String referral = field(c.json, "referral_code");
        Store.User referrer = referral.isEmpty() ? null : store.userByReferralCode(referral);
        if (!referral.isEmpty() && referrer == null) throw new ApiError(1030, "This referral code does not exist.");

        Store.User u = new Store.User();
        u.id = store.nextUserId++;
        u.email = email;
        u.passwordHash = password.isEmpty() ? null : BCrypt.hashpw(password, BCrypt.gensalt());
        u.facebookId = facebookId;
        u.googleId = googleId;
        applyProfile(u, in);
        u.referralCode = "R" + Long.toString(u.id, 36).toUpperCase() + Store.randomHex(2).toUpperCase();
        u.paymentId = "pay_" + Store.randomHex(8);
        u.pollFishId = "pf_" + Store.randomHex(8);
        u.swipeId = "sw_" + Store.randomHex(8);
        u.theoremReachId = "tr_" + Store.randomHex(8);
        u.shopForLoadId = "sfl_" + Store.randomHex(8);
        u.xldAddress = "0x" + Store.randomHex(20);
        for (JsonElement e : catalog.array("partners")) {
            JsonObject p = e.getAsJsonObject();
            Store.PartnerAccount a = new Store.PartnerAccount();
            a.name = p.get("name").getAsString();
            a.packageName = p.get("package_name").getAsString();
            a.conversion = p.get("conversion").getAsDouble();
            a.xldUserId = "xu_" + Store.randomHex(8);
            a.otp = 100000 + Store.RANDOM.nextInt(900000);
            u.partners.add(a);
        }
        store.users.put(u.id, u);
        String deviceId = field(c.json, "device_id");
        if (!deviceId.isEmpty()) u.deviceIds.add(deviceId);

        double signUp = catalog.number(referrer == null ? "sign_up_reward" : "referred_sign_up_reward", 0);
        if (signUp > 0) {
            u.prepaidRewards += signUp;
            Store.Txn t = newTxn(u, T_SIGN_UP_REWARD, S_SUCCESS);
            t.xld = signUp;
            t.amount = signUp;
            notify(u, "reward_sign_up", "Sign-up reward", "You earned " + signUp + " Prepaid Rewards.", t.id);
        }
        if (referrer != null) refer(u, referrer);
        sendEmailLink(u);
        return obj("action", "email_verification_sent");
    }

    private void applyProfile(Store.User u, JsonObject in) {
        String v;
        if (!(v = field(in, "first_name", "firstName")).isEmpty()) u.firstName = v;
        if (!(v = field(in, "last_name", "lastName")).isEmpty()) u.lastName = v;
        if (!(v = field(in, "middle_name", "middleName")).isEmpty()) u.middleName = v;
        if (!(v = field(in, "country_code", "countryCode")).isEmpty()) u.countryCode = digits(v);
        if (!(v = field(in, "mobile_number", "mobileNumber")).isEmpty()) u.mobileNumber = digits(v);
        if (!(v = field(in, "residence")).isEmpty()) u.residence = v;
        if (!(v = field(in, "gender")).isEmpty()) u.gender = v;
        if (!(v = field(in, "birthday", "birth_date")).isEmpty()) u.birthday = v;
        if (!(v = field(in, "current_country", "currentCountry")).isEmpty()) u.currentCountry = v;
        if (!(v = field(in, "current_city", "currentCity")).isEmpty()) u.currentCity = v;
        if (!(v = field(in, "home_country", "homeCountry")).isEmpty()) u.homeCountry = v;
        if (!(v = field(in, "home_city", "homeCity")).isEmpty()) u.homeCity = v;
        if (in.has("latitude") && in.get("latitude").isJsonPrimitive()) u.latitude = in.get("latitude").getAsDouble();
        if (in.has("longitude") && in.get("longitude").isJsonPrimitive()) u.longitude = in.get("longitude").getAsDouble();
    }

    private void sendEmailLink(Store.User u) {
        u.emailToken = Store.randomHex(16);
        message(u.email, "Verify your email",
                "Open this link to verify your email: " + baseUrl + "/user/verification/confirm?token=" + u.emailToken);
    }

    private void message(String to, String subject, String body) {
        Store.Message m = new Store.Message();
        m.to = to;
        m.subject = subject;
        m.body = body;
        m.timestamp = now();
        store.outbox.add(m);
    }

    private JsonObject userJson(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("middle_name", u.middleName);
        o.addProperty("country_code", u.countryCode);
        o.addProperty("mobile_number", u.mobileNumber);
        o.addProperty("residence", u.residence);
        o.addProperty("gender", u.gender);
        o.addProperty("birthday", u.birthday);
        o.addProperty("facebook_id", u.facebookId.isEmpty() ? 0 : parseLong(u.facebookId, 0));
        o.addProperty("google_id", u.googleId);
        o.addProperty("current_country", u.currentCountry);
        o.addProperty("xld", u.prepaidRewards);
        o.addProperty("is_pin_set", u.pinHash != null);
        o.addProperty("is_email_verified", u.emailVerified);
        o.addProperty("is_mobile_verified", u.mobileVerified);
        o.addProperty("level", u.level());
        o.addProperty("kyc_status", u.kycStatus);
        o.addProperty("referral_code", u.referralCode);
        return o;
    }

    private JsonObject ids(Store.User u) {
        JsonObject ids = new JsonObject();
        ids.addProperty("payment", u.paymentId);
        ids.addProperty("poll_fish", u.pollFishId);
        ids.addProperty("shop_for_load", u.shopForLoadId);
        ids.addProperty("swipe", u.swipeId);
        ids.addProperty("theorem_reach", u.theoremReachId);
        return ids;
    }

    private JsonObject location(Store.User u) {
        JsonObject l = new JsonObject();
        l.addProperty("home_city", u.homeCity);
        l.addProperty("home_country", u.homeCountry);
        l.addProperty("current_city", u.currentCity);
        l.addProperty("current_country", u.currentCountry);
        if (u.latitude != null) l.addProperty("latitude", u.latitude);
        if (u.longitude != null) l.addProperty("longitude", u.longitude);
        return l;
    }

    private JsonObject loginAnswer(Call c, Store.User u) {
        if (u.blocked) {
            return obj("action", "redirect_to_blocked_screen");
        }
        c.session = openSession(u, field(c.json, "device_id"));
        JsonObject out = new JsonObject();
        out.add("user", userJson(u));
        out.addProperty("is_pin_set", u.pinHash != null);
        out.add("ids", ids(u));
        out.add("location", location(u));
        return out;
    }

    private JsonObject login(Call c) {
        Store.User u = store.userByEmail(field(c.json, "email"));
        String password = field(c.json, "password");
        if (u == null || u.passwordHash == null || !BCrypt.checkpw(password, u.passwordHash)) {
            throw new ApiError(1005, "Incorrect email or password.");
        }
        return loginAnswer(c, u);
    }

    private JsonObject loginWithSocial(Call c) {
        JsonObject in = c.json.has("user") && c.json.get("user").isJsonObject() ? c.json.getAsJsonObject("user") : c.json;
        String facebookId = field(in, "facebook_id", "facebookId");
        String googleId = field(in, "google_id", "googleId");
        if (facebookId.isEmpty() && googleId.isEmpty()) throw new ApiError(1014, "No social account was given.");
        Store.User u = null;
        for (Store.User x : store.users.values()) {
            if ((!facebookId.isEmpty() && facebookId.equals(x.facebookId)) || (!googleId.isEmpty() && googleId.equals(x.googleId))) u = x;
        }
        if (u == null) {
            Store.User byEmail = store.userByEmail(field(in, "email"));
            if (byEmail == null) return obj("action", "redirect_to_registration");
            u = byEmail;
            if (!facebookId.isEmpty()) u.facebookId = facebookId;
            if (!googleId.isEmpty()) u.googleId = googleId;
        }
        // The social provider vouches for the email.
        u.emailVerified = true;
        boolean first = !u.socialLoggedIn;
        u.socialLoggedIn = true;
        JsonObject out = loginAnswer(c, u);
        if (!out.has("action")) out.addProperty("just_registered", first && u.referrerCode.isEmpty());
        // A just-registered account takes the referral code sent with it, as register does.
        Store.User referrer = store.userByReferralCode(field(c.json, "referral_code"));
        if (!out.has("action") && first && u.referrerCode.isEmpty() && referrer != null) refer(u, referrer);
        return out;
    }

    /** The user takes the referrer's code, and the referrer gets its referral reward. */
    private void refer(Store.User u, Store.User referrer) {
        u.referrerCode = referrer.referralCode;
        Store.Reward r = new Store.Reward();
        r.id = store.nextRewardId++;
        r.type = 3;
        r.userId = referrer.id;
        r.referredUserId = u.id;
        r.xld = catalog.number("referral_reward", 0);
        r.timestamp = now();
        store.rewards.add(r);
    }

    private JsonObject forgotPassword(Call c) {
        Store.User u = store.userByEmail(field(c.json, "email"));
        if (u != null) {
            u.resetToken = Store.randomHex(16);
            message(u.email, "Reset your password", "Open this link to choose a new password: " + baseUrl
                    + "/user/reset-password?token=" + u.resetToken);
        }
        // The same answer whether or not the address is registered.
        return obj("sent", true);
    }

    private JsonObject logout(Call c) {
        if ("remove_pin".equals(field(c.json, "action"))) c.user.pinHash = null;
        store.sessions.remove(c.session.key);
        return obj("logged_out", true);
    }

    private static String pinOf(Call c) {
        String pin = c.param("pin", "code");
        if (!pin.matches("\\d{4}")) throw new ApiError(1021, "The PIN must be 4 digits.");
        return pin;
    }

    private JsonObject savePin(Call c) {
        c.user.pinHash = BCrypt.hashpw(pinOf(c), BCrypt.gensalt());
        return obj("is_pin_set", true);
    }

    private JsonObject verifyPin(Call c) {
        if (c.user.pinHash == null) throw new ApiError(PIN_NOT_SET, "Please set your PIN.");
        if (!BCrypt.checkpw(pinOf(c), c.user.pinHash)) throw new ApiError(1022, "Invalid PIN.");
        JsonObject out = new JsonObject();
        out.add("ads", interstitial());
        out.addProperty("xld", c.user.prepaidRewards);
        return out;
    }

    private JsonObject interstitial() {
        JsonObject ad = catalog.object("ads");
        JsonObject o = new JsonObject();
        o.addProperty("image_url", baseUrl + "/static/img/" + ad.get("image").getAsString() + ".png");
        o.add("action", ad.get("action").deepCopy());
        return o;
    }

    private JsonObject updateReferralCode(Call c) {
        String code = field(c.json, "referral_code");
        Store.User referrer = store.userByReferralCode(code);
        if (referrer == null) throw new ApiError(1030, "This referral code does not exist.");
        if (referrer.id == c.user.id) throw new ApiError(1031, "You cannot use your own referral code.");
        if (!c.user.referrerCode.isEmpty()) throw new ApiError(1032, "A referral code is already saved.");
        refer(c.user, referrer);
        return obj("referral_code", referrer.referralCode);
    }

    private JsonObject level(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("level", c.user.level());
        o.addProperty("kyc_status", c.user.kycStatus);
        return o;
    }

    /** Profile, KYC popup and audience updates share this path; each sends the fields it changes. */
    private JsonObject updateUser(Call c) {
        JsonObject in = c.json.has("user") && c.json.get("user").isJsonObject() ? c.json.getAsJsonObject("user") : c.json;
        String gender = field(in, "gender");
        if (!gender.isEmpty() && !gender.matches("(?i)M|F|male|female|not_set")) throw new ApiError(1040, "Unknown gender.");
        applyProfile(c.user, in);
        // The first residence the profile saves (its current_country) becomes the home country.
        if (c.user.homeCountry.isEmpty()) c.user.homeCountry = c.user.currentCountry;
        JsonObject out = userJson(c.user);
        for (Map.Entry<String, JsonElement> e : location(c.user).entrySet()) out.add(e.getKey(), e.getValue());
        out.add("user", userJson(c.user));
        return out;
    }

    private JsonObject sendEmailVerification(Call c) {
        String email = field(c.json, "email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(c.user.email)) {
            if (store.userByEmail(email) != null) throw new ApiError(1011, "This email is already registered.");
            c.user.email = email.trim();
            c.user.emailVerified = false;
        }
        if (c.user.emailVerified) throw new ApiError(1015, "Your email is already verified.");
        sendEmailLink(c.user);
        return obj("sent", true);
    }

    private Reply confirmEmailPage(Call c) {
        String token = c.query.getOrDefault("token", "");
        synchronized (lock) {
            for (Store.User u : store.users.values()) {
                if (token.equals(u.emailToken)) {
                    u.emailVerified = true;
                    u.emailToken = null;
                    return Reply.html(200, page("Email verified", "Your email " + esc(u.email) + " is verified."));
                }
            }
        }
        return Reply.html(404, page("Link expired", "This verification link is not valid."));
    }

    private Reply resetPasswordPage(Call c) {
        String token = c.query.getOrDefault("token", "");
        String password = c.query.getOrDefault("password", "");
        for (Store.User u : store.users.values()) {
            if (token.equals(u.resetToken)) {
                if (password.isEmpty()) {
                    return Reply.html(200, page("Choose a new password",
                            "<form method=get><input type=hidden name=token value=" + esc(token)
                                    + "><input type=password name=password><button>Save</button></form>"));
                }
                if (password.length() < 8) return Reply.html(400, page("Too short", "Use at least 8 characters."));
                u.passwordHash = BCrypt.hashpw(password, BCrypt.gensalt());
                u.resetToken = null;
                long id = u.id;
                store.sessions.values().removeIf(s -> s.userId == id);
                return Reply.html(200, page("Password changed", "You can log in with your new password."));
            }
        }
        return Reply.html(404, page("Link expired", "This reset link is not valid."));
    }

    private JsonObject sendOtp(Call c) {
        String number = digits(field(c.json, "mobile_number"));
        String country = digits(field(c.json, "country_code"));
        if (number.length() < 6 || country.isEmpty()) throw new ApiError(1050, "Please enter a valid mobile number.");
        if (store.blockedNumbers.contains(country + stripZero(number))) throw new ApiError(NUMBER_BLOCKED, "This mobile number is blocked.");
        c.user.pendingMobileOtp = Store.randomDigits(6);
        c.user.pendingMobileNumber = number;
        c.user.pendingCountryCode = country;
        c.user.pendingMobileOtpExpiry = now() + catalog.integer("otp_valid_minutes", 10) * 60_000L;
        message(country + stripZero(number), "Verification code", "Your verification code is " + c.user.pendingMobileOtp);
        return obj("sent", true);
    }

    private JsonObject verifyMobile(Call c) {
        Store.User u = c.user;
        String otp = field(c.json, "otp");
        if (u.pendingMobileOtp == null || now() > u.pendingMobileOtpExpiry) throw new ApiError(1051, "The code has expired. Please request a new one.");
        if (!digits(field(c.json, "mobile_number")).equals(u.pendingMobileNumber) || !otp.equals(u.pendingMobileOtp)) {
            throw new ApiError(1052, "The code is not correct.");
        }
        u.mobileNumber = u.pendingMobileNumber;
        u.countryCode = u.pendingCountryCode;
        u.mobileVerified = true;
        u.pendingMobileOtp = null;
        JsonObject out = level(c);
        out.addProperty("is_mobile_verified", true);
        return out;
    }

    private JsonObject kyc(Call c) {
        if (c.user.level() < 2) throw new ApiError(5002, "Please verify your email and mobile number first.");
        for (String k : new String[]{"first_name", "last_name", "birth_date", "nationality", "country", "city", "current_address"}) {
            if (field(c.json, k).isEmpty()) throw new ApiError(5010, "Please fill in " + k.replace('_', ' ') + ".");
        }
        c.user.kyc = c.json.deepCopy();
        applyProfile(c.user, c.json);
        return obj("saved", true);
    }

    private JsonObject kycPhoto(Call c) {
        if (c.user.kyc == null) throw new ApiError(5003, "Please send your personal details first.");
        for (String part : new String[]{"selfie", "valid_id"}) {
            byte[] data = c.parts.get(part);
            if (data == null || data.length < 8 || (data[0] & 0xff) != 0x89 || data[1] != 'P' || data[2] != 'N' || data[3] != 'G') {
                throw new ApiError(5011, "Please attach a " + part.replace('_', ' ') + " photo.");
            }
        }
        c.user.kycPhotos = true;
        c.user.kycStatus = 1;
        return level(c);
    }

    // ------------------------------------------------------------------------------------------
    // Home, wallets, conversion

    private JsonArray walletList(Store.User u, boolean accountForm) {
        JsonArray wallets = new JsonArray();
        JsonObject pr = new JsonObject();
        pr.addProperty("name", "Prepaid Rewards");
        pr.addProperty("wallet", "PR");
        pr.addProperty("balance", u.prepaidRewards);
        pr.addProperty("linked", true);
        pr.addProperty("status", 2);
        wallets.add(pr);
        JsonObject xld = new JsonObject();
        xld.addProperty("name", "XLD");
        xld.addProperty("wallet", "XLD");
        xld.addProperty("address", u.xldAddress);
        xld.addProperty("token_address", catalog.text("xld_token_address", ""));
        xld.addProperty("balance", u.xldOnChain);
        xld.addProperty("off_chain_balance", u.xldOffChain);
        xld.addProperty("linked", true);
        xld.addProperty("status", u.kycStatus);
        wallets.add(xld);
        JsonObject xft = new JsonObject();
        xft.addProperty("name", "XFT");
        xft.addProperty("wallet", "XFT");
        xft.addProperty("address", u.investorAddress);
        xft.addProperty("token_address", catalog.text("xft_contract_address", ""));
        xft.addProperty("balance", store.nfts.getOrDefault(u.investorAddress.toLowerCase(), Collections.emptyList()).size());
        xft.addProperty("linked", !u.investorAddress.isEmpty());
        wallets.add(xft);
        for (Store.PartnerAccount p : u.partners) wallets.add(partnerJson(p));
        if (!accountForm) {
            // Home's parser (LoadHomeApiRequest) names a wallet without "wallet" from "name" and
            // keeps its xld_user_id: only the blockchain wallets carry "wallet" there.
            for (JsonElement e : wallets) {
                JsonObject w = e.getAsJsonObject();
                String n = w.get("name").getAsString();
                if (!n.equals("XLD") && !n.equals("XFT")) w.remove("wallet");
            }
        }
        if (accountForm) {
            for (JsonElement e : wallets) {
                JsonObject w = e.getAsJsonObject();
                if (!w.has("xld_user_id")) w.addProperty("xld_user_id", "");
                if (!w.has("address")) w.addProperty("address", "");
                if (!w.has("token_address")) w.addProperty("token_address", "");
                if (!w.has("package_name")) w.addProperty("package_name", "");
                if (!w.has("otp")) w.addProperty("otp", 0);
                if (!w.has("conversion")) w.addProperty("conversion", w.get("name").getAsString().equals("XLD")
                        ? catalog.object("xld_price").get("prepaid_rewards_per_xld").getAsDouble() : 1.0);
            }
        }
        return wallets;
    }

    private JsonObject partnerJson(Store.PartnerAccount p) {
        JsonObject w = new JsonObject();
        w.addProperty("name", p.name);
        w.addProperty("wallet", p.name);
        w.addProperty("xld_user_id", p.xldUserId);
        w.addProperty("address", p.xldUserId);
        w.addProperty("token_address", "");
        w.addProperty("balance", p.balance);
        w.addProperty("linked", p.linked);
        w.addProperty("package_name", p.packageName);
        w.addProperty("otp", p.otp);
        w.addProperty("conversion", p.conversion);
        w.addProperty("status", p.linked ? 2 : 0);
        return w;
    }

    private JsonArray recentTransactions(Store.User u, int count) {
        JsonArray a = new JsonArray();
        List<Store.Txn> mine = transactionsOf(u, null);
        for (int i = 0; i < Math.min(count, mine.size()); i++) a.add(txnJson(mine.get(i)));
        return a;
    }

    private JsonElement bestReward(Store.User u) {
        Store.Reward best = null;
        for (Store.Reward r : store.rewards) if (r.userId == u.id && (best == null || r.xld > best.xld)) best = r;
        return best == null ? JsonNull.INSTANCE : rewardJson(best);
    }

    private JsonObject rewardJson(Store.Reward r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("type", r.type);
        o.addProperty("user_id", r.userId);
        o.addProperty("referred_user_id", r.referredUserId);
        o.addProperty("xld", r.xld);
        o.addProperty("xld_to_reach", r.xldToReach);
        o.addProperty("status", r.status);
        o.addProperty("timestamp", r.timestamp);
        o.addProperty("poked", r.poked);
        Store.User referred = store.users.get(r.referredUserId);
        JsonObject user = new JsonObject();
        user.addProperty("id", r.referredUserId);
        user.addProperty("name", referred == null ? "" : referred.fullName());
        o.add("user", user);
        return o;
    }

    private JsonObject home(Call c) {
        Store.User u = c.user;
        JsonObject out = new JsonObject();
        out.add("wallets", walletList(u, false));
        out.addProperty("pending_sfl_balance", 0.0);
        JsonObject apps = catalog.object("apps");
        for (String key : new String[]{"main_buttons", "featured", "gold", "silver", "social"}) out.add(key, appList(key).get(key));
        out.add("bronze", apps.get("bronze").deepCopy());
        out.add("transactions", recentTransactions(u, 5));
        out.add("best_reward", bestReward(u));
        out.add("ads", interstitial());
        out.addProperty("level", u.level());
        out.addProperty("kyc_status", u.kycStatus);
        out.addProperty("last_version_rated_xload", u.lastVersionRated);
        out.addProperty("has_rated_xload", u.ratings.containsKey("xload"));
        out.addProperty("remittance", baseUrl + catalog.text("remittance", "/remittance"));
        out.add("user", userJson(u));
        out.add("ids", ids(u));
        return out;
    }

    private JsonObject loadHome(Call c) {
        Store.User u = c.user;
        JsonObject out = new JsonObject();
        out.addProperty("is_pin_set", u.pinHash != null);
        out.add("best_reward", bestReward(u));
        out.add("ads", interstitial());
        out.addProperty("last_version_rated_xload", u.lastVersionRated);
        out.addProperty("has_rated_xload", u.ratings.containsKey("xload"));
        out.add("transactions", recentTransactions(u, 5));
        out.add("ids", ids(u));
        out.addProperty("xld", u.prepaidRewards);
        return out;
    }

    private JsonObject wallets(Call c) {
        return obj("wallets", walletList(c.user, true));
    }

    private Store.PartnerAccount ownPartner(Call c, String xldUserId) {
        for (Store.PartnerAccount p : c.user.partners) if (p.xldUserId.equals(xldUserId)) return p;
        throw new ApiError(2003, "This account was not found.");
    }

    private JsonObject partnerWallet(Call c) {
        return partnerJson(ownPartner(c, c.param("id", "xld_user_id")));
    }

    private JsonObject unlink(Call c) {
        Store.PartnerAccount p = ownPartner(c, c.param("xld_user_id", "address"));
        if (!p.linked) throw new ApiError(2006, "This account is not linked.");
        p.linked = false;
        p.otp = 100000 + Store.RANDOM.nextInt(900000);
        return partnerJson(p);
    }

    private double amountOf(Call c) {
        double amount = parseDouble(c.param("amount", "prepaid_rewards"), -1);
        if (!(amount > 0)) throw new ApiError(2002, "Please enter a valid amount.");
        return amount;
    }

    private JsonObject convertCoins(Call c) {
        Store.PartnerAccount p = ownPartner(c, c.param("xld_user_id"));
        if (!p.linked) throw new ApiError(2006, "This account is not linked.");
        double coins = amountOf(c);
        if (coins > p.balance) throw new ApiError(2001, "Insufficient balance.");
        // The app reads conversion as partner coins per Prepaid Reward ("1 Prepaid Rewards = x Coins").
        double pr = round2(coins / p.conversion);
        p.balance -= coins;
        c.user.prepaidRewards += pr;
        Store.Txn t = newTxn(c.user, T_CONVERT_PREPAID_REWARDS, S_SUCCESS);
        t.amount = coins;
        t.xld = pr;
        t.partnerName = p.name;
        t.currency = p.name;
        JsonObject out = obj("xld", c.user.prepaidRewards);
        out.add("transaction", txnJson(t));
        return out;
    }

    private JsonObject convertXld(Call c) {
        if (c.user.level() < 3 || c.user.kycStatus != 2) throw new ApiError(5001, "Please complete your verification first.");
        double xld = amountOf(c);
        JsonObject price = catalog.object("xld_price");
        double fee = price.get("fee_in_xld").getAsDouble();
        if (xld + fee > c.user.xldOnChain) throw new ApiError(2001, "Insufficient XLD balance.");
        double pr = round2(xld * price.get("prepaid_rewards_per_xld").getAsDouble());
        c.user.xldOnChain -= xld + fee;
        c.user.prepaidRewards += pr;
        Store.Txn t = newTxn(c.user, T_CONVERT_XLD_TO_PREPAID_REWARDS, S_SUCCESS);
        t.amount = xld;
        t.xld = pr;
        t.currency = "XLD";
        t.transactionHash = "0x" + Store.randomHex(32);
        notify(c.user, "convert_xld_success", "Conversion done", xld + " XLD became " + pr + " Prepaid Rewards.", t.id);
        JsonObject out = obj("xld", c.user.prepaidRewards);
        out.add("transaction", txnJson(t));
        return out;
    }

    private JsonObject xldRewardQuote(Call c) {
        double fee = catalog.object("xld_price").get("fee_in_xld").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("balance", c.user.xldOffChain);
        o.addProperty("amount_to_receive", Math.max(0, round2(c.user.xldOffChain - fee)));
        o.addProperty("fee_in_xld", fee);
        return o;
    }

    private JsonObject claimXldReward(Call c) {
        if (c.user.level() < 3 || c.user.kycStatus != 2) throw new ApiError(5001, "Please complete your verification first.");
        double fee = catalog.object("xld_price").get("fee_in_xld").getAsDouble();
        double receive = round2(c.user.xldOffChain - fee);
        if (receive <= 0) throw new ApiError(2001, "Not enough XLD rewards to claim.");
        c.user.xldOffChain = 0;
        c.user.xldOnChain += receive;
        Store.Txn t = newTxn(c.user, T_XLD_DAILY_CHECKIN_ON_CHAIN, S_SUCCESS);
        t.amount = receive;
        t.currency = "XLD";
        t.transactionHash = "0x" + Store.randomHex(32);
        return xldRewardQuote(c);
    }

    private JsonObject addInvestor(Call c) {
        String address = field(c.json, "address").trim();
        if (!address.matches("0x[0-9a-fA-F]{40}")) throw new ApiError(6001, "Please enter a valid Ethereum address.");
        c.user.investorAddress = address;
        return obj("address", address);
    }

    private JsonObject nftBalance(String address) {
        List<Store.Nft> owned = store.nfts.getOrDefault(address.toLowerCase(), Collections.emptyList());
        JsonObject o = new JsonObject();
        o.addProperty("xft_balance", owned.size());
        o.addProperty("contract_address", catalog.text("xft_contract_address", ""));
        JsonArray list = new JsonArray();
        for (Store.Nft n : owned) {
            JsonObject j = new JsonObject();
            j.addProperty("token_id", n.tokenId);
            j.addProperty("name", n.name);
            j.addProperty("description", n.description);
            j.addProperty("image", n.image);
            list.add(j);
        }
        o.add("xfts", list);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // Check-in

    private JsonObject checkInState(Store.User u) {
        List<String> days = u.checkInDays;
        LocalDate today = LocalDate.parse(today());
        boolean checkedToday = !days.isEmpty() && days.get(days.size() - 1).equals(today.toString());
        // The streak is the run of consecutive days ending today or yesterday, counted in cycles.
        int streak = 0;
        LocalDate expect = checkedToday ? today : today.minusDays(1);
        for (int i = days.size() - 1; i >= 0 && days.get(i).equals(expect.toString()); i--) {
            streak++;
            expect = expect.minusDays(1);
        }
        JsonArray rewards = catalog.array("check_in_rewards");
        int cycle = rewards.size();
        int inCycle = streak == 0 ? 0 : ((streak - 1) % cycle) + 1;
        if (!checkedToday && inCycle == cycle) inCycle = 0;
        JsonArray checkIns = new JsonArray();
        for (int i = days.size() - inCycle; i < days.size(); i++) {
            JsonObject ci = new JsonObject();
            ci.addProperty("date", days.get(i));
            ci.addProperty("timestamp", String.valueOf(u.checkInTimes.get(i)));
            checkIns.add(ci);
        }
        int nextIndex = checkedToday ? inCycle % cycle : inCycle;
        JsonObject o = new JsonObject();
        o.addProperty("reward", rewards.get(nextIndex).getAsString());
        o.addProperty("is_checked_in_today", checkedToday);
        o.add("check_ins", checkIns);
        return o;
    }

    private JsonObject checkIn(Call c) {
        Store.User u = c.user;
        JsonObject state = checkInState(u);
        if (state.get("is_checked_in_today").getAsBoolean()) throw new ApiError(3001, "You have already checked in today.");
        double reward = state.get("reward").getAsDouble();
        u.checkInDays.add(today());
        u.checkInTimes.add(now());
        u.prepaidRewards += reward;
        Store.Txn t = newTxn(u, T_DAILY_CHECK_IN, S_SUCCESS);
        t.amount = reward;
        t.xld = reward;
        notify(u, "daily_check_in_reward", "Daily check-in", "You received " + reward + " Prepaid Rewards.", t.id);
        JsonObject out = checkInState(u);
        out.addProperty("reward", String.valueOf(reward));
        out.addProperty("xld", u.prepaidRewards);
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Buying load and data

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String stripZero(String number) {
        return number.startsWith("0") ? number.substring(1) : number;
    }

    private void checkNotBlocked(String number) {
        if (store.blockedNumbers.contains(number)) throw new ApiError(NUMBER_BLOCKED, "This mobile number is blocked.");
    }

    private JsonObject getOperator(Call c) {
        String number = digits(field(c.json, "mobile_number"));
        if (number.length() < 8) throw new ApiError(8000, "Please enter a valid mobile number.");
        checkNotBlocked(number);
        JsonObject operator = catalog.operatorOfNumber(number);
        if (operator == null) throw new ApiError(8001, "No operator was found for this number.");
        return obj("operator", catalog.operatorJson(operator, "load"));
    }

    private void requireBuyLevel(Store.User u) {
        if (u.level() < 2) throw new ApiError(5002, "Please verify your email and mobile number first.");
    }

    private Store.Txn buy(Store.User u, JsonObject sku, String number, int type, int status) {
        JsonObject operator = catalog.operator(sku.get("operator_id").getAsInt());
        JsonObject country = catalog.country(operator.get("country_id").getAsInt());
        Store.Txn t = newTxn(u, type, status);
        t.amount = sku.get("price").getAsDouble();
        t.xld = prepaidRewardsPrice(sku);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", store.nextDetailId++);
        String dial = country.get("dial_code").getAsString();
        detail.addProperty("country_code", dial);
        detail.addProperty("mobile_number", number.startsWith(dial) ? number.substring(dial.length()) : number);
        detail.addProperty("operator", operator.get("name").getAsString());
        detail.addProperty("currency", operator.get("currency").getAsString());
        detail.addProperty("title", sku.get("title").getAsString());
        detail.addProperty("sku", sku.get("SKU").getAsInt());
        if (type == T_BUY_DATA) t.buyData = detail;
        else t.buyLoad = detail;
        String tag = type == T_BUY_DATA ? "buy_mobile_data_success" : "buy_load_success";
        if (status == S_SUCCESS) {
            notify(u, tag, type == T_BUY_DATA ? "Buy Mobile Data Successful" : "Buy Load Successful",
                    sku.get("title").getAsString() + " was sent to +" + number, t.id);
        }
        return t;
    }

    /** What the SKU costs in Prepaid Rewards (its price is in dollars). */
    private static double prepaidRewardsPrice(JsonObject sku) {
        return sku.get("price").getAsDouble() * PREPAID_REWARDS_PER_DOLLAR;
    }

    private Store.Txn payWithRewards(Call c, JsonObject sku, String number, int type) {
        requireBuyLevel(c.user);
        checkNotBlocked(number);
        JsonObject operator = catalog.operatorOfNumber(number);
        if (operator == null || operator.get("operator_id").getAsInt() != sku.get("operator_id").getAsInt()) {
            throw new ApiError(8004, "This product is not available for this number.");
        }
        double price = prepaidRewardsPrice(sku);
        if (price > c.user.prepaidRewards) throw new ApiError(2001, "Insufficient Prepaid Rewards balance.");
        c.user.prepaidRewards -= price;
        return buy(c.user, sku, number, type, S_SUCCESS);
    }

    private JsonObject topUp(Call c) {
        JsonObject sku = catalog.sku(parseLong(c.param("sku_id"), -1));
        if (sku == null || !"load".equals(sku.get("type").getAsString())) throw new ApiError(8002, "This product was not found.");
        Store.Txn t = payWithRewards(c, sku, digits(c.param("mobile_number")), T_BUY_PREPAID_LOAD);
        JsonObject out = obj("top_up_success", true);
        out.add("transaction", txnJson(t));
        out.addProperty("xld", c.user.prepaidRewards);
        return out;
    }

    private JsonObject dataCountries(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.array("countries")) {
            JsonObject country = e.getAsJsonObject();
            boolean hasData = false;
            for (JsonElement s : catalog.array("skus")) {
                JsonObject op = catalog.operator(s.getAsJsonObject().get("operator_id").getAsInt());
                if ("data".equals(s.getAsJsonObject().get("type").getAsString())
                        && op.get("country_id").getAsInt() == country.get("country_id").getAsInt()) hasData = true;
            }
            if (!hasData) continue;
            JsonObject o = new JsonObject();
            o.addProperty("country", country.get("country").getAsString());
            o.addProperty("country_id", country.get("country_id").getAsInt());
            o.addProperty("code", country.get("code").getAsString());
            o.addProperty("dial_code", country.get("dial_code").getAsString());
            list.add(o);
        }
        return obj("countries", list);
    }

    private JsonObject dataOperators(Call c) {
        int countryId = parseInt(c.param("country_id"), -1);
        if (catalog.country(countryId) == null) throw new ApiError(8005, "This country was not found.");
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.array("operators")) {
            JsonObject op = e.getAsJsonObject();
            if (op.get("country_id").getAsInt() != countryId) continue;
            JsonObject json = catalog.operatorJson(op, "data");
            if (json.getAsJsonArray("skus").size() > 0) list.add(json);
        }
        return obj("operators", list);
    }

    private JsonObject dataSkus(Call c) {
        JsonObject op = catalog.operator(parseInt(c.param("operator_id"), -1));
        if (op == null) throw new ApiError(8001, "This operator was not found.");
        String number = digits(c.param("mobile_number"));
        if (!number.isEmpty()) checkNotBlocked(number);
        return obj("skus", catalog.operatorJson(op, "data").get("skus"));
    }

    private JsonObject buyData(Call c) {
        JsonObject sku = catalog.sku(parseLong(c.param("product_id"), -1));
        if (sku == null || !"data".equals(sku.get("type").getAsString())
                || sku.get("operator_id").getAsInt() != parseInt(c.param("operator_id"), -1)) {
            throw new ApiError(8002, "This product was not found.");
        }
        JsonObject operator = catalog.operator(sku.get("operator_id").getAsInt());
        String dial = catalog.country(operator.get("country_id").getAsInt()).get("dial_code").getAsString();
        String number = digits(c.param("mobile_number"));
        if (!number.startsWith(dial)) number = dial + stripZero(number);
        Store.Txn t = payWithRewards(c, sku, number, T_BUY_DATA);
        JsonObject out = obj("top_up_success", true);
        out.add("transaction", txnJson(t));
        out.addProperty("xld", c.user.prepaidRewards);
        return out;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        boolean dbl = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            dbl = !dbl;
        }
        return number.length() >= 12 && sum % 10 == 0;
    }

    private JsonObject payByCard(Call c) {
        if (!c.user.mobileVerified) throw new ApiError(5004, "Please verify your mobile number first.");
        JsonObject sku = catalog.sku(parseLong(c.param("sku_id"), -1));
        if (sku == null) throw new ApiError(8002, "This product was not found.");
        JsonObject card = c.json.has("details") && c.json.get("details").isJsonObject() ? c.json.getAsJsonObject("details") : new JsonObject();
        String cardNumber = digits(field(card, "card_number"));
        int month = parseInt(field(card, "exp_month"), 0);
        int year = parseInt(field(card, "exp_year"), 0);
        if (year < 100) year += 2000;
        LocalDate today = LocalDate.parse(today());
        if (!luhn(cardNumber)) throw new ApiError(6010, "The card number is not valid.");
        if (month < 1 || month > 12 || year < today.getYear() || (year == today.getYear() && month < today.getMonthValue())) {
            throw new ApiError(6011, "The card has expired.");
        }
        if (!field(card, "cvc").matches("\\d{3,4}")) throw new ApiError(6012, "The security code is not valid.");
        String number = digits(c.param("mobile_number"));
        checkNotBlocked(number);
        Store.PaymentOrder order = newOrder(c.user, sku, number);
        double threeDsFrom = catalog.number("card_3ds_min_price", 1);
        JsonObject out = new JsonObject();
        if (sku.get("price").getAsDouble() >= threeDsFrom) {
            // Large payments wait for the card holder's bank (3-D Secure); unpaid until marked paid.
            out.addProperty("3d_secure_link", baseUrl + "/payment/3ds?order_id=" + order.orderId);
        } else {
            completeOrder(order);
            out.addProperty("3d_secure_link", (String) null);
            out.addProperty("transaction_id", order.transactionId);
        }
        return out;
    }

    private Store.PaymentOrder newOrder(Store.User u, JsonObject sku, String number) {
        Store.PaymentOrder order = new Store.PaymentOrder();
        order.orderId = "ord_" + Store.randomHex(6);
        order.paymentId = u.paymentId;
        order.userId = u.id;
        order.skuId = sku.get("id").getAsLong();
        order.mobileNumber = number;
        order.created = now();
        store.payments.add(order);
        return order;
    }

    private void completeOrder(Store.PaymentOrder order) {
        order.paid = true;
        Store.User u = store.users.get(order.userId);
        Store.Txn t = buy(u, catalog.sku(order.skuId), order.mobileNumber, T_BUY_LOAD_BY_CARD, S_SUCCESS);
        t.currency = "USD";
        t.xld = 0.0;
        order.transactionId = t.id;
    }

    /**
     * The card payment page (PAYPAL_URL + "/card?payment_id=&sku_id=&mobile_number=") and the
     * 3-D Secure page. It shows the order as awaiting payment; once a test marks it paid, the page
     * tells the app through its Android.onPaymentSuccess() bridge.
     */
    private Reply paymentPage(Call c) {
        Store.PaymentOrder order = null;
        if (c.path.equals("/payment/3ds")) {
            for (Store.PaymentOrder o : store.payments) if (o.orderId.equals(c.query.get("order_id"))) order = o;
            if (order == null) return Reply.html(404, page("Payment", "This payment was not found."));
        } else {
            String paymentId = c.query.getOrDefault("payment_id", "");
            Store.User u = store.userByPaymentId(paymentId);
            JsonObject sku = catalog.sku(parseLong(c.query.get("sku_id"), -1));
            String number = digits(c.query.get("mobile_number"));
            if (u == null) return Reply.html(404, page("Payment", "This payment account was not found."));
            if (sku == null) return Reply.html(404, page("Payment", "This product was not found."));
            if (number.length() < 8) return Reply.html(400, page("Payment", "The mobile number is not valid."));
            if (store.blockedNumbers.contains(number)) return Reply.html(403, page("Payment", "This mobile number is blocked."));
            for (Store.PaymentOrder o : store.payments) {
                if (o.paymentId.equals(paymentId) && o.skuId == sku.get("id").getAsLong() && o.mobileNumber.equals(number)) order = o;
            }
            if (order == null || (order.paid && c.query.containsKey("new"))) order = newOrder(u, sku, number);
        }
        JsonObject sku = catalog.sku(order.skuId);
        String summary = esc(sku.get("title").getAsString()) + " for +" + esc(order.mobileNumber) + ", "
                + sku.get("price").getAsDouble() + " USD. Order " + order.orderId + ".";
        if (order.paid) {
            return Reply.html(200, page("Payment received", "<p id=status data-status=paid>Paid: " + summary + "</p>"
                    + "<script>if (window.Android) { Android.onPaymentSuccess(); }</script>"));
        }
        return Reply.html(200, page("Card payment", "<p id=status data-status=unpaid>Awaiting payment: " + summary
                + "</p><p>This page refreshes every 5 seconds.</p><script>setTimeout(function(){location.reload();},5000);</script>"));
    }

    // ------------------------------------------------------------------------------------------
    // Transfers, transactions, vouchers

    private JsonObject transfer(Call c) {
        String email = field(c.json, "destination");
        double amount = amountOf(c);
        Store.User to = store.userByEmail(email);
        if (to == null) throw new ApiError(2004, "No account uses this email.");
        if (to.id == c.user.id) throw new ApiError(2005, "You cannot send Prepaid Rewards to yourself.");
        if (amount > c.user.prepaidRewards) throw new ApiError(2001, "Insufficient Prepaid Rewards balance.");
        c.user.prepaidRewards -= amount;
        to.prepaidRewards += amount;
        Store.Txn sent = newTxn(c.user, T_TRANSFER_PR_DESTINATION, S_SUCCESS);
        sent.amount = amount;
        sent.xld = amount;
        sent.destination = party(to);
        Store.Txn received = newTxn(to, T_TRANSFER_PR_SOURCE, S_SUCCESS);
        received.amount = amount;
        received.xld = amount;
        received.source = party(c.user);
        notify(c.user, "transfer_xld_source", "You sent " + amount + " Prepaid Rewards", "To " + to.email + ".", sent.id);
        notify(to, "transfer_xld_destination", "You received " + amount + " Prepaid Rewards", "Sent by " + c.user.email + ".", received.id);
        JsonObject out = obj("xld", c.user.prepaidRewards);
        out.add("transaction", txnJson(sent));
        return out;
    }

    private JsonObject party(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", store.nextDetailId++);
        o.addProperty("user_id", u.id);
        o.addProperty("name", u.fullName().isEmpty() ? u.email : u.fullName());
        o.addProperty("email", u.email);
        return o;
    }

    private List<Store.Txn> transactionsOf(Store.User u, int[] types) {
        List<Store.Txn> list = new ArrayList<>();
        for (int i = store.transactions.size() - 1; i >= 0; i--) {
            Store.Txn t = store.transactions.get(i);
            if (t.userId != u.id) continue;
            if (types != null) {
                boolean match = false;
                for (int type : types) match |= t.type == type;
                if (!match) continue;
            }
            list.add(t);
        }
        return list;
    }

    private JsonArray page(List<Store.Txn> all, int offset) {
        JsonArray a = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE_SIZE); i++) a.add(txnJson(all.get(i)));
        return a;
    }

    private JsonObject transactions(Call c) {
        List<Store.Txn> all = transactionsOf(c.user, null);
        int offset = Math.max(0, parseInt(c.param("offset"), 0));
        if (all.isEmpty()) throw new ApiError(NO_TRANSACTIONS, "You have no transactions yet.");
        if (offset >= all.size()) throw new ApiError(NO_MORE_TRANSACTIONS, "There are no more transactions.");
        JsonObject out = obj("transactions", page(all, offset));
        out.addProperty("total", all.size());
        return out;
    }

    private JsonObject transferHistory(Call c) {
        List<Store.Txn> all = transactionsOf(c.user, new int[]{T_TRANSFER_PR_SOURCE, T_TRANSFER_PR_DESTINATION});
        int offset = Math.max(0, parseInt(c.param("offset"), 0));
        JsonArray page = page(all, offset);
        JsonObject out = obj("transactions", page);
        out.addProperty("offset", page.size());
        out.addProperty("xld", c.user.prepaidRewards);
        return out;
    }

    private JsonObject transaction(Call c) {
        long id = parseLong(c.param("transaction_id"), -1);
        for (Store.Txn t : store.transactions) {
            if (t.id == id && t.userId == c.user.id) return obj("transaction", txnJson(t));
        }
        throw new ApiError(4002, "This transaction was not found.");
    }

    private Store.Txn newTxn(Store.User u, int type, int status) {
        Store.Txn t = new Store.Txn();
        t.id = store.nextTransactionId++;
        t.userId = u.id;
        t.type = type;
        t.status = status;
        t.timestamp = now();
        store.transactions.add(t);
        return t;
    }

    private JsonObject txnJson(Store.Txn t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("type", t.type);
        o.addProperty("currency", t.currency);
        o.addProperty("status", t.status);
        o.addProperty("timestamp", t.timestamp);
        o.addProperty("amount", t.amount);
        o.addProperty("xld", t.xld);
        o.addProperty("partner_name", t.partnerName);
        o.addProperty("transaction_hash", t.transactionHash);
        if (t.buyLoad != null) o.add("buy_load_transaction", t.buyLoad.deepCopy());
        if (t.buyData != null) o.add("buy_data_transaction", t.buyData.deepCopy());
        if (t.source != null) o.add("source", t.source.deepCopy());
        if (t.destination != null) o.add("destination", t.destination.deepCopy());
        return o;
    }

    private Store.Voucher voucher(Call c) {
        String code = c.param("code", "voucher_code", "voucher").trim().toUpperCase();
        Store.Voucher v = store.vouchers.get(code);
        if (v == null) throw new ApiError(7001, "This voucher code is not valid.");
        if (v.claimedBy != null) throw new ApiError(7002, "This voucher has already been claimed.");
        return v;
    }

    private JsonObject voucherDetails(Call c) {
        Store.Voucher v = voucher(c);
        JsonObject o = new JsonObject();
        o.addProperty("xld", v.xld);
        o.addProperty("partner", v.partner);
        return o;
    }

    private JsonObject claimVoucher(Call c) {
        Store.Voucher v = voucher(c);
        v.claimedBy = c.user.id;
        c.user.prepaidRewards += v.xld;
        Store.Txn t = newTxn(c.user, T_VOUCHER_CLAIM, S_SUCCESS);
        t.amount = v.xld;
        t.xld = v.xld;
        t.partnerName = v.partner;
        notify(c.user, "claim_voucher", "Voucher claimed", "You received " + v.xld + " Prepaid Rewards from " + v.partner + ".", t.id);
        JsonObject o = new JsonObject();
        o.addProperty("xld", v.xld);
        o.addProperty("partner", v.partner);
        o.addProperty("balance", c.user.prepaidRewards);
        o.add("transaction", txnJson(t));
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // Notifications, devices, rating, tracking

    private Store.Note notify(Store.User u, String type, String title, String body, long transactionId) {
        Store.Note n = new Store.Note();
        n.id = store.nextNotificationId++;
        n.userId = u.id;
        n.type = type;
        n.title = title;
        n.body = body;
        n.timestamp = now();
        n.queueTimestamp = n.timestamp;
        n.transactionId = transactionId;
        store.notifications.add(n);
        return n;
    }

    private JsonObject saveToken(Call c) {
        String token = field(c.json, "notification_token");
        if (token.isEmpty()) throw new ApiError(9001, "The notification token is empty.");
        c.user.notificationToken = token;
        return obj("notification_token", token);
    }

    private JsonObject unreadCount(Call c) {
        int n = 0;
        for (Store.Note note : store.notifications) if (note.userId == c.user.id && !note.read) n++;
        return obj("number_of_new_notifications", n);
    }

    private JsonObject notifications(Call c) {
        List<Store.Note> mine = new ArrayList<>();
        for (int i = store.notifications.size() - 1; i >= 0; i--) {
            if (store.notifications.get(i).userId == c.user.id) mine.add(store.notifications.get(i));
        }
        int offset = Math.max(0, parseInt(c.param("offset"), 0));
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + PAGE_SIZE); i++) {
            Store.Note n = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("user_id", n.userId);
            o.addProperty("type", n.type);
            o.addProperty("title", n.title);
            o.addProperty("body", n.body);
            o.addProperty("is_read", n.read);
            o.addProperty("queue_timestamp", n.queueTimestamp);
            o.addProperty("timestamp", n.timestamp);
            o.addProperty("transaction_id", n.transactionId);
            list.add(o);
        }
        return obj("notifications", list);
    }

    private JsonObject openNotification(Call c) {
        long id = parseLong(c.param("notification_id"), -1);
        for (Store.Note n : store.notifications) {
            if (n.id == id && n.userId == c.user.id) {
                n.read = true;
                return obj("opened", true);
            }
        }
        throw new ApiError(9002, "This notification was not found.");
    }

    private JsonObject saveDeviceId(Call c) {
        String id = field(c.json, "device_id");
        if (id.isEmpty()) throw new ApiError(9003, "The device id is empty.");
        if (!c.user.deviceIds.contains(id)) c.user.deviceIds.add(id);
        return obj("device_id", id);
    }

    private JsonObject ratingCheck(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("has_rated_xload", c.user.ratings.containsKey("xload"));
        o.addProperty("has_rated_swipe", c.user.ratings.containsKey("swipe"));
        return o;
    }

    private JsonObject rate(Call c) {
        int rating = parseInt(field(c.json, "rating"), 0);
        String app = field(c.json, "app");
        if (rating < 1 || rating > 5) throw new ApiError(9010, "The rating must be 1 to 5.");
        if (!app.matches("xload|xload_voucher|swipe")) throw new ApiError(9011, "Unknown app.");
        c.user.ratings.put(app.equals("xload_voucher") ? "xload" : app, rating);
        c.user.lastVersionRated = parseInt(field(c.json, "build_number"), 0);
        return ratingCheck(c);
    }

    private JsonObject track(Call c, String kind) {
        JsonObject e = new JsonObject();
        e.addProperty("kind", kind);
        e.addProperty("time", now());
        if (c.user != null) e.addProperty("user_id", c.user.id);
        e.add("data", c.json == null ? new JsonObject() : c.json.deepCopy());
        for (Map.Entry<String, String> q : c.query.entrySet()) e.addProperty(q.getKey(), q.getValue());
        store.trackedEvents.add(e);
        int count = 0;
        if (c.user != null) {
            String name = kind + ":" + field(c.json, "engagement");
            count = c.user.engagements.merge(name, 1, Integer::sum);
        }
        // The ad network's reward call-back: a watched rewarded video credits the user.
        double video = catalog.number("rewarded_video_reward", 0);
        if (c.user != null && video > 0 && field(c.json, "engagement").endsWith("_rewarded_video_completions")) {
            c.user.prepaidRewards += video;
            Store.Txn t = newTxn(c.user, T_VIDEO_REWARD, S_SUCCESS);
            t.amount = video;
            t.xld = video;
        }
        JsonObject out = obj("tracked", true);
        out.addProperty("count", count);
        return out;
    }

    private JsonObject poke(Call c) {
        long id = parseLong(field(c.json, "reward_id"), -1);
        for (Store.Reward r : store.rewards) {
            if (r.id == id && r.userId == c.user.id) {
                r.poked++;
                Store.User referred = store.users.get(r.referredUserId);
                if (referred != null) notify(referred, "poke", "Poke", c.user.fullName() + " reminds you to earn Prepaid Rewards.", 0);
                JsonObject o = obj("new_poked", r.poked);
                o.addProperty("reward_id", r.id);
                return o;
            }
        }
        throw new ApiError(9020, "This reward was not found.");
    }

    // ------------------------------------------------------------------------------------------
    // Catalogue answers

    private JsonObject appList(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.object("apps").getAsJsonArray(key)) {
            JsonObject app = e.getAsJsonObject().deepCopy();
            app.addProperty("type", key);
            app.addProperty("logo", baseUrl + "/static/img/app-" + app.get("id").getAsString() + ".png");
            out.add(app);
        }
        return obj(key, out);
    }

    private JsonObject deals(Call c) {
        String country = c.param("country");
        JsonArray countries = new JsonArray();
        JsonArray global = new JsonArray();
        JsonArray matching = new JsonArray();
        for (JsonElement e : catalog.array("deals")) {
            JsonObject d = e.getAsJsonObject();
            String dc = d.get("country").getAsString();
            JsonObject deal = new JsonObject();
            deal.addProperty("campaign", d.get("campaign").getAsString());
            deal.addProperty("duration", d.get("duration").getAsString());
            deal.addProperty("image", "/static/img/deal-" + d.get("id").getAsString() + ".png");
            deal.addProperty("link", d.get("link").getAsString());
            if (dc.equals("global")) global.add(deal);
            else if (!contains(countries, dc)) countries.add(dc);
            if (dc.equalsIgnoreCase(country)) matching.add(deal);
        }
        if (!country.isEmpty()) {
            if (!country.equalsIgnoreCase("global") && !contains(countries, country)) {
                throw new ApiError(9030, "There are no deals for " + country + ".");
            }
            return obj(country.toLowerCase(), matching);
        }
        JsonObject out = obj("countries", countries);
        out.add("global", global);
        return out;
    }

    private static boolean contains(JsonArray a, String s) {
        for (JsonElement e : a) if (e.getAsString().equalsIgnoreCase(s)) return true;
        return false;
    }

    private JsonObject cities(Call c) {
        String country = c.param("country");
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.array("cities")) {
            if (e.getAsJsonObject().get("originCountry").getAsString().equalsIgnoreCase(country)) list.add(e.deepCopy());
        }
        return obj("cities", list);
    }

    private JsonObject articles(Call c) {
        String country = c.param("country_code");
        int offset = Math.max(0, parseInt(c.param("offset"), 0));
        int limit = Math.max(1, parseInt(c.param("limit"), 5));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalog.array("articles")) {
            if (country.isEmpty() || e.getAsJsonObject().get("country_code").getAsString().equalsIgnoreCase(country)) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("image", baseUrl + "/static/img/article-" + a.get("id").getAsString() + ".png");
                all.add(a);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) list.add(all.get(i));
        return obj("articles", list);
    }

    private Reply contentPage(String path) {
        String name = path.substring(1).replace(".html", "");
        JsonObject pages = catalog.object("pages");
        if (name.equals("remittance")) return Reply.html(200, page("Remittance", "Send money home."));
        if (!pages.has(name)) return Reply.html(404, page("Not found", "No page " + esc(path) + "."));
        return Reply.html(200, page(pages.get(name).getAsString(), pages.get(name).getAsString()));
    }

    /** A small PNG whose colour follows from its name, for the logos and images the answers link. */
    private Reply image(String path) throws IOException {
        int rgb = path.hashCode() & 0xffffff;
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, new Color(rgb).getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Reply r = new Reply();
        r.contentType = "image/png";
        r.bytes = out.toByteArray();
        return r;
    }

    // ------------------------------------------------------------------------------------------
    // Small helpers

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=utf-8><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, value == null ? null : value.toString());
        return o;
    }

    static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long parseLong(String s, long fallback) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double parseDouble(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }
}
