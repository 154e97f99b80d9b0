/*
 * Stand-in for the app's web API, the .php pages under AppConfig.AppPath, which can't be had here.
 * It keeps its data in memory and answers as shared/JOBS.md says, on the JDK's HTTP server at
 * 127.0.0.1. Start it on its own with: java stubs/ApiStub.java 8080
 * forgot-password.php's OTP "SMS" is printed and kept in otps, where tests read it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiStub {

    static final String[] PROFILE = {"name", "mobile", "email", "address", "city", "zip", "blood_group", "is_eye_donar"};
    static final String[] LIST = {"donar_id", "name", "mobile", "city", "blood_group", "last_donation_date"};
    static final String[] DONATION = {"unit", "donation_date", "location"};

    public final List<Map<String, String>> donars = new ArrayList<>();
    public final List<Map<String, String>> donations = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** The last OTP sent to each mobile number. */
    public final Map<String, String> otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final HttpServer server;

    public ApiStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("AppPath: " + new ApiStub(Integer.parseInt(args[0])).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String[] answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
        byte[] body = ("{\"status_code\":\"" + answer[0] + "\",\"message\":" + quote(answer[1]) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers a page with {status_code, message}. */
    public synchronized String[] answer(String page, Map<String, String> p) {
        Map<String, String> donar = find("donar_id", p.get("donar_id"));
        switch (page) {
            case "register.php":
                if (find("mobile", p.get("mobile")) != null) {
                    return fail("Mobile number is already registered");
                }
                donar = pick(p, PROFILE);
                donar.put("password", p.getOrDefault("password", ""));
                donar.put("donar_id", String.valueOf(donars.size() + 1));
                donar.put("last_donation_date", "");
                donars.add(donar);
                return ok("Registered successfully");
            case "login.php":
                donar = find("mobile", p.get("mobile"));
                if (donar == null || !donar.get("password").equals(p.get("password"))) {
                    return fail("Invalid mobile number or password");
                }
                return ok(json(pick(donar, "donar_id", "name")));
            case "get-donar-list.php":
                String by = p.getOrDefault("searchBy", ""), query = p.getOrDefault("query", "").toLowerCase();
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> d : donars) {
                    if ((!"eye".equals(p.get("SearchFilter")) || "1".equals(d.get("is_eye_donar")))
                            && (by.isEmpty() || d.getOrDefault(by, "").toLowerCase().contains(query))) {
                        found.add(pick(d, LIST));
                    }
                }
                return found.isEmpty() ? fail("No Record Found") : ok(json(found));
            case "get-profile.php":
                if (donar == null) {
                    return fail("Donor not found");
                }
                Map<String, String> profile = pick(donar, PROFILE);
                profile.put("last_donation_date", donar.get("last_donation_date"));
                return ok(json(profile));
            case "update-profile.php":
                if (donar == null) {
                    return fail("Donor not found");
                }
                donar.putAll(pick(p, PROFILE));
                return ok("Profile updated successfully");
            case "get-donation-list.php":
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> d : donations) {
                    if (d.get("donar_id").equals(p.get("donar_id"))) {
                        list.add(pick(d, DONATION));
                    }
                }
                return list.isEmpty() ? fail("No Record Found") : ok(json(list));
            case "add-donation.php":
                if (donar == null) {
                    return fail("Donor not found");
                }
                Map<String, String> donation = pick(p, DONATION);
                donation.put("donar_id", p.get("donar_id"));
                donations.add(donation);
                donar.put("last_donation_date", p.getOrDefault("donation_date", ""));
                return ok("Donation added successfully");
            case "forgot-password.php":
                if (find("mobile", p.get("mobile")) == null) {
                    return fail("Mobile number is not registered");
                }
                String otp = String.valueOf(100000 + new SecureRandom().nextInt(900000));
                otps.put(p.get("mobile"), otp);
                verified.remove(p.get("mobile"));
                System.out.println("SMS to " + p.get("mobile") + ": your OTP is " + otp);
                return ok("OTP sent");
            case "otp.php":
                String sent = otps.get(p.get("mobile"));
                if (sent == null || !sent.equals(p.get("otp"))) {
                    return fail("Invalid OTP");
                }
                verified.add(p.get("mobile"));
                return ok("OTP verified");
            case "reset-password.php":
                donar = find("mobile", p.get("mobile"));
                if (donar == null || !verified.remove(p.get("mobile"))) {
                    return fail("OTP is not verified");
                }
                otps.remove(p.get("mobile"));
                donar.put("password", p.getOrDefault("new_pass", ""));
                return ok("Password reset successfully");
            case "feedback.php":
                if (p.getOrDefault("message", "").trim().isEmpty()) {
                    return fail("Message is empty");
                }
                feedback.add(pick(p, "name", "mobile", "message"));
                return ok("Thank you for your feedback");
            default:
                return fail("Unknown page " + page);
        }
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> d : donars) {
            if (d.get(key).equals(value)) {
                return d;
            }
        }
        return null;
    }

    private static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, from.getOrDefault(key, ""));
        }
        return picked;
    }

    private static String[] ok(String message) {
        return new String[] {"1", message};
    }

    private static String[] fail(String message) {
        return new String[] {"0", message};
    }

    private static String json(Map<String, String> object) {
        StringBuilder s = new StringBuilder("{");
        for (Map.Entry<String, String> e : object.entrySet()) {
            s.append(s.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return s.append('}').toString();
    }

    private static String json(List<Map<String, String>> array) {
        StringBuilder s = new StringBuilder("[");
        for (Map<String, String> object : array) {
            s.append(s.length() > 1 ? "," : "").append(json(object));
        }
        return s.append(']').toString();
    }

    private static String quote(String text) {
        StringBuilder s = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                s.append('\\').append(c);
            } else if (c < ' ') {
                s.append(String.format("\\u%04x", (int) c));
            } else {
                s.append(c);
            }
        }
        return s.append('"').toString();
    }
}
