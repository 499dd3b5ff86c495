// Stand-in for the app's server: an in-memory REST API on loopback, seeded from a JSON file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final String PREFIX = "/api/api/v1/";
    private static final long LIFETIME = 3600, REFRESH_WINDOW = 14 * 86400;
    private static final Pattern ROUTE = Pattern.compile("GET (users|companies)/(\\d{1,9})(/history|/locations)?");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Seed db;
    private final byte[] secret = new byte[32];

    // The seed data, which is also the live state
    static class Seed {
        List<Company> companies = new ArrayList<>();
        List<User> users = new ArrayList<>();
    }

    static class Company {
        int id;
        Integer group;
        String name, logo, city, streetAddress, description, email, phoneNumber, link;
        double latitude, longitude;
        int maxPointsAllowed;
        boolean hasPointsRestriction;
        String pointsConditions;
        List<Product> products = new ArrayList<>();
    }

    record Product(int id, String name, String image, int points) {}

    static class User {
        int id;
        String email, password, fullname = "";
        List<QrCode> qrcodes = new ArrayList<>();
        List<Mutation> mutations = new ArrayList<>();
    }

    record QrCode(int id, String qrCode, int activated) {}

    record Mutation(int companyId, String datetime, int points) {}

    // Response shapes
    record Data(Object data) {}

    record UserJson(int id, String email, Data profile, Data points, Data qrcodes) {}

    record Points(int companyId, String companyName, int points) {}

    record ProductJson(int id, String name, String image, int points, boolean enoughPoints) {}

    record Day(int dayTotal, int mutationType) {}

    record Reply(int status, Object body) {}

    record ErrorBody(int code, Map<String, List<String>> messages) {}

    /** An error reply: status plus one message per field, in insertion order. */
    static class Fail extends RuntimeException {
        final int status;
        final Map<String, String> messages;

        Fail(int status, Map<String, String> messages) {
            this.status = status;
            this.messages = messages;
        }

        Fail(int status, String field, String text) {
            this(status, Map.of(field, text));
        }
    }

    private ApiServer(int port, Path seed) throws IOException {
        db = GSON.fromJson(Files.readString(seed), Seed.class);
        new SecureRandom().nextBytes(secret);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port, Path seed) throws IOException {
        return new ApiServer(port, seed);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port, Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json")).baseUrl());
    }

    public String issueToken(int userId, long expiresAtEpochSeconds) {
        String header = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF_8));
        String payload = b64(("{\"user\":\"/users/" + userId + "\",\"iat\":" + now() + ",\"exp\":" + expiresAtEpochSeconds + "}").getBytes(UTF_8));
        return header + "." + payload + "." + sign(header + "." + payload);
    }

    /** The user id of a correctly signed token whose exp, plus grace seconds, has not passed. */
    private int verify(HttpExchange ex, long grace) {
        String token = ex.getRequestHeaders().getOrDefault("Authorization", List.of()).stream()
                .filter(h -> h.startsWith("Bearer ")).map(h -> h.substring(7).trim()).findFirst().orElse("");
        if (token.isEmpty()) {
            throw new Fail(401, "token", "Token not provided");
        }
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(UTF_8), parts[2].getBytes(UTF_8))) {
            throw new Fail(401, "token", "Token is invalid");
        }
        JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), UTF_8)).getAsJsonObject();
        if (payload.get("exp").getAsLong() + grace < now()) {
            throw new Fail(401, "token", "Token has expired");
        }
        return Integer.parseInt(payload.get("user").getAsString().substring("/users/".length()));
    }

    /** The caller for endpoints where the token is optional: null when absent or not valid. */
    private Integer optionalUser(HttpExchange ex) {
        try {
            return verify(ex, 0);
        } catch (Fail e) {
            return null;
        }
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return b64(mac.doFinal(text.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = route(ex);
            }
        } catch (Fail e) {
            reply = new Reply(e.status, error(e.status, e.messages));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, error(500, Map.of("server", e.toString())));
        }
        byte[] out = GSON.toJson(reply.body()).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String route = ex.getRequestMethod() + " " + (path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path);
        Matcher m = ROUTE.matcher(route);
        String kind = m.matches() ? m.group(1) + (m.group(3) == null ? "" : m.group(3)) : route;
        int id = m.matches() ? Integer.parseInt(m.group(2)) : 0;
        switch (kind) {
            case "POST users/auth/register":
                return register(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            case "POST users/auth/login":
                return login(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            case "POST users/auth/refresh":
                return token(verify(ex, REFRESH_WINDOW));
            case "GET companies":
                return companies(location(params(ex.getRequestURI().getRawQuery()).get("location")), optionalUser(ex));
            case "users":
                return userReply(id, verify(ex, 0));
            case "companies":
                return ok(companyJson(existing(id), optionalUser(ex)));
            case "companies/history":
                return history(verify(ex, 0), existing(id));
            case "companies/locations":
                return locations(existing(id), optionalUser(ex));
            default:
                throw new Fail(404, "path", "Not found");
        }
    }

    private Reply register(Map<String, String> form) {
        Map<String, String> errors = new LinkedHashMap<>();
        String email = required(form, "email", errors);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.putIfAbsent("email", "The email must be a valid email address.");
        } else if (userByEmail(email) != null) {
            errors.put("email", "The email has already been taken.");
        }
        String password = required(form, "password", errors);
        if (password.length() < 6) {
            errors.putIfAbsent("password", "The password must be at least 6 characters.");
        }
        String sex = form.getOrDefault("sex", ""), birth = form.getOrDefault("date_of_birth", "");
        if (!sex.isEmpty() && !sex.matches("[012]")) {
            errors.put("sex", "The selected sex is invalid.");
        }
        if (!birth.isEmpty() && !isDate(birth)) {
            errors.put("date_of_birth", "The date of birth is not a valid date.");
        } else if (!birth.isEmpty() && LocalDate.parse(birth).isAfter(LocalDate.now())) {
            errors.put("date_of_birth", "The date of birth must be a date before or equal to today.");
        }
        if (!errors.isEmpty()) {
            throw new Fail(422, errors);
        }
        User user = new User();
        user.id = db.users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
        user.email = email;
        user.password = password;
        int qrId = db.users.stream().flatMap(u -> u.qrcodes.stream()).mapToInt(QrCode::id).max().orElse(0) + 1;
        user.qrcodes.add(new QrCode(qrId, String.format("SPK%06d", user.id), 1));
        db.users.add(user);
        return new Reply(201, new Data(userJson(user)));
    }

    private Reply login(Map<String, String> form) {
        Map<String, String> errors = new LinkedHashMap<>();
        String email = required(form, "email", errors), password = required(form, "password", errors);
        if (!errors.isEmpty()) {
            throw new Fail(422, errors);
        }
        User user = userByEmail(email);
        if (user == null || !user.password.equals(password)) {
            throw new Fail(422, "password", "These credentials do not match our records.");
        }
        return token(user.id);
    }

    private Reply token(int userId) {
        return new Reply(200, Map.of("token", issueToken(userId, now() + LIFETIME)));
    }

    private Reply userReply(int id, int caller) {
        if (id != caller) {
            throw new Fail(403, "user", "Forbidden");
        }
        return ok(userJson(user(id).orElseThrow(() -> new Fail(404, "user", "User not found"))));
    }

    private Reply companies(double[] here, Integer uid) {
        return ok(db.companies.stream()
                .sorted(Comparator.<Company>comparingDouble(c -> distance(here, c)).thenComparingInt(c -> c.id))
                .map(c -> companyJson(c, uid)).toList());
    }

    private Reply locations(Company company, Integer uid) {
        return ok(db.companies.stream()
                .filter(c -> c == company || company.group != null && company.group.equals(c.group))
                .sorted(Comparator.comparingInt(c -> c.id))
                .map(c -> companyJson(c, uid)).toList());
    }

    private Reply history(int uid, Company company) {
        Map<String, Integer> totals = new TreeMap<>(Comparator.reverseOrder());
        mutations(uid).stream().filter(m -> m.companyId() == company.id).forEach(m -> totals.merge(m.datetime(), m.points(), Integer::sum));
        Map<String, Day> days = new LinkedHashMap<>();
        totals.forEach((datetime, total) -> days.put(datetime, new Day(total, total >= 0 ? 1 : 2)));
        JsonObject json = companyJson(company, uid);
        json.add("mutations", GSON.toJsonTree(new Data(days)));
        return ok(json);
    }

    private UserJson userJson(User user) {
        Map<Integer, Integer> totals = new TreeMap<>();
        user.mutations.forEach(m -> totals.merge(m.companyId(), m.points(), Integer::sum));
        List<Points> points = new ArrayList<>();
        totals.forEach((companyId, total) -> points.add(new Points(companyId,
                company(companyId).map(c -> c.name).orElse(null), total)));
        return new UserJson(user.id, user.email, new Data(Map.of("fullname", user.fullname)), new Data(points), new Data(user.qrcodes));
    }

    /** The company's fields with the caller's points; uid null means anonymous. */
    private JsonObject companyJson(Company company, Integer uid) {
        int total = mutations(uid).stream().filter(m -> m.companyId() == company.id).mapToInt(Mutation::points).sum();
        JsonObject json = GSON.toJsonTree(company).getAsJsonObject();
        json.remove("group");
        json.addProperty("totalPoints", total);
        json.add("products", GSON.toJsonTree(new Data(company.products.stream()
                .map(p -> new ProductJson(p.id(), p.name(), p.image(), p.points(), uid != null && total >= p.points())).toList())));
        return json;
    }

    private List<Mutation> mutations(Integer uid) {
        return uid == null ? List.of() : user(uid).map(u -> u.mutations).orElse(List.of());
    }

    private Optional<User> user(int id) {
        return db.users.stream().filter(u -> u.id == id).findFirst();
    }

    private User userByEmail(String email) {
        return db.users.stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private Optional<Company> company(int id) {
        return db.companies.stream().filter(c -> c.id == id).findFirst();
    }

    private Company existing(int id) {
        return company(id).orElseThrow(() -> new Fail(404, "company", "Company not found"));
    }

    /** The field's value; when it is missing or empty, also notes that it is required. */
    private static String required(Map<String, String> form, String field, Map<String, String> errors) {
        String value = form.getOrDefault(field, "");
        if (value.isEmpty()) {
            errors.put(field, "The " + field + " field is required.");
        }
        return value;
    }

    private static boolean isDate(String text) {
        try {
            return text.matches("\\d{4}-\\d{2}-\\d{2}") && LocalDate.parse(text) != null;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** Parses "lat, lng" (spaces optional) into degrees. */
    private static double[] location(String text) {
        if (text == null || text.isBlank()) {
            throw new Fail(422, "location", "The location field is required.");
        }
        String[] parts = text.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
            if (parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                return new double[] {lat, lng};
            }
        } catch (RuntimeException e) {
            // not two numbers
        }
        throw new Fail(422, "location", "The location must be a latitude and a longitude separated by a comma.");
    }

    /** Haversine term: grows with the great-circle distance. */
    private static double distance(double[] here, Company c) {
        double dLat = Math.toRadians(c.latitude - here[0]), dLng = Math.toRadians(c.longitude - here[1]);
        return Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(here[0])) * Math.cos(Math.toRadians(c.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                map.putIfAbsent(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            } catch (IllegalArgumentException e) {
                throw new Fail(400, "request", "Malformed URL encoding");
            }
        }
        return map;
    }

    private static Map<String, ErrorBody> error(int status, Map<String, String> messages) {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        messages.forEach((field, text) -> fields.put(field, List.of(text)));
        return Map.of("error", new ErrorBody(status, fields));
    }

    private static Reply ok(Object data) {
        return new Reply(200, new Data(data));
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
