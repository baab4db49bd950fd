// Stand-in for the app's booking server: answers every ApiService endpoint from in-memory state seeded by data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Every endpoint is a POST under api/; the body is JSON (multipart for api/user/update) and the
 * answer is a JSON object with success, message and code plus the fields the app's response
 * classes read. Users are told apart by the id and server_token headers of AuthInterceptor.
 */
public final class ApiServer {
    /** The basic-auth user and password the server accepts; the app is given them as api.user and api.password. */
    public static final String USER = "api_user", PASSWORD = "YOUR_API_PASSWORD";
    /** The Authorization header AuthInterceptor sends: Basic "USER:PASSWORD". */
    static final String AUTHORIZATION = "Basic " + Base64.getEncoder()
            .encodeToString((USER + ":" + PASSWORD).getBytes(StandardCharsets.ISO_8859_1));
    // Request statuses the app knows: 0 new, 7 started (no cancel), 10 finished, 105 cancelled, 106 rejected.
    static final int NEW = 0, STARTED = 7, FINISHED = 10, CANCELLED = 105, REJECTED = 106;
    // Error codes (the app shows the message, or the string message_code_<code> when it is empty).
    static final int BAD_INPUT = 400, DENIED = 401, NOT_ALLOWED = 403, NOT_FOUND = 404, EXISTS = 409, SESSION = 998;
    // Wallet history: status 1 credit, 2 debit; comment ids for the string wallet_comment_id_<n>.
    static final int CREDIT = 1, DEBIT = 2, ADDED_BY_CARD = 1, PAID_REQUEST = 2, REFUND = 3;

    private static final Logger LOG = Logger.getLogger("server.ApiServer");
    private static final List<String> USER_ENDPOINTS = Arrays.asList("api/add_card", "api/delete_card",
            "api/select_card", "api/get_card_list", "api/add_wallet_amount", "api/get_wallet_history",
            "api/change_wallet_status");

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    /**
     * Accounts, codes, cards, wallets and requests are held only in these in-memory maps and
     * lists, and none of them is written anywhere. A new server therefore starts with no users,
     * and only data.json is read at start.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, JsonArray> addresses = new HashMap<>(), cards = new HashMap<>(), wallets = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private int nextUniqueId = 1;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one, see {@link #port()}. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.getInteger("server.port", 8089));
        LOG.info("booking server listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** The last code sent to a phone number (without country code), an e-mail or a device id. */
    public synchronized String lastOtp(String phoneOrEmail) {
        return otps.get(phoneOrEmail);
    }

    /** The push token a device last sent (device_token with its device_id). */
    public synchronized String deviceToken(String deviceId) {
        return deviceTokens.get(deviceId);
    }

    /** What an administrator does: switches one setting (e.g. is_user_phone_verification). */
    public synchronized void setSetting(String key, boolean value) {
        data.getAsJsonObject("settings").addProperty(key, value);
    }

    /** What a provider or company does on its side: moves a request on (7, 10, 105, 106...). */
    public synchronized void setRequestStatus(String requestId, int status) {
        JsonObject request = find(requests, requestId);
        request.addProperty("request_status", status);
        if (status == FINISHED || status == CANCELLED || status == REJECTED) {
            request.addProperty("end_at", System.currentTimeMillis());
        }
    }

    /** What a company does when it cannot come at the asked time: proposes another (epoch ms). */
    public synchronized void proposeCompanyTime(String requestId, long time) {
        JsonObject request = find(requests, requestId);
        request.addProperty("is_company_accept", 2);
        request.addProperty("company_time", time);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if ("GET".equals(exchange.getRequestMethod()) && images.containsKey(path)) {
                byte[] image = images.get(path);
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
                return;
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (!AUTHORIZATION.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                answer = fail(DENIED, "Not authorized");
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = fail(NOT_ALLOWED, "Use POST");
            } else {
                Map<String, byte[]> files = new HashMap<>();
                JsonObject body = type.contains("boundary=") ? multipart(raw, type, files)
                        : raw.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (this) {
                    if (body.has("device_token")) {
                        deviceTokens.put(str(body, "device_id"), str(body, "device_token"));
                    }
                    JsonObject user = users.get(String.valueOf(exchange.getRequestHeaders().getFirst("id")));
                    String token = exchange.getRequestHeaders().getFirst("server_token");
                    if (user != null && (token == null || token.isEmpty() || !token.equals(str(user, "server_token")))) {
                        user = null;
                    }
                    boolean needsUser = USER_ENDPOINTS.contains(path) || path.startsWith("api/user/")
                            && !Arrays.asList("api/user/register", "api/user/login", "api/user/get_setting_detail").contains(path);
                    answer = needsUser && user == null ? fail(SESSION, "Your session has expired, please sign in again")
                            : dispatch(path, body, user, exchange, files);
                }
                if (answer == null) {
                    status = 404;
                    answer = fail(NOT_FOUND, "No such endpoint: " + path);
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = fail(BAD_INPUT, "Bad request: " + e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonObject dispatch(String path, JsonObject body, JsonObject user, HttpExchange exchange,
                                Map<String, byte[]> files) {
        switch (path) {
            case "api/get_otp": return getOtp(body);
            case "api/otp_verification": return verifyOtp(body);
            case "api/forgot_password": return forgotPassword(body);
            case "api/reset_password": return resetPassword(body);
            case "api/user/register": return register(body);
            case "api/user/login": return login(body);
            case "api/user/logout":
                user.addProperty("server_token", "");
                return ok("Signed out");
            case "api/user/get_setting_detail": return settingDetail(exchange, user);
            case "api/user/update": return update(body, user, files);
            case "api/get_service_list": return serviceList(body);
            case "api/get_sub_service_list": return subServiceList(body);
            case "api/check_service_available": return checkServiceAvailable(body);
            case "api/user/get_provider_list": return offering(body, "providers");
            case "api/company_list": return offering(body, "companies");
            case "api/user/add_fav_address": return addFavAddress(body, user);
            case "api/user/get_fav_address": return list(ok(null), "favourite_addresses", addresses, user);
            case "api/user/book_request": return bookRequest(body, user);
            case "api/user/get_request_list": return requestList(user, false);
            case "api/user/get_history": return requestList(user, true);
            case "api/user/get_request_detail": return requestDetail(body, user);
            case "api/user/cancel_request": return cancelRequest(body, user);
            case "api/user/approve_admin_time": return approveAdminTime(body, user);
            case "api/user/review_to_provider": return review(body, user);
            case "api/add_card": return addCard(body, user);
            case "api/get_card_list": return cardList(user);
            case "api/select_card": return selectCard(body, user);
            case "api/delete_card": return deleteCard(body, user);
            case "api/get_payment_gateway_list": return paymentGateways();
            case "api/add_wallet_amount": return addWalletAmount(body, user);
            case "api/get_wallet_history": return list(ok(null), "wallet_history_list", wallets, user);
            case "api/change_wallet_status":
                user.addProperty("is_use_wallet", bool(body, "is_use_wallet"));
                return ok(bool(body, "is_use_wallet") ? "Wallet will be used" : "Wallet will not be used");
            default: return null;
        }
    }

    // ---- accounts and codes

    private JsonObject getOtp(JsonObject body) {
        String code = newOtp(str(body, "phone"), str(body, "device_id"));
        return code == null ? fail(BAD_INPUT, "Phone number or device is missing") : ok("Verification code sent");
    }

    private JsonObject verifyOtp(JsonObject body) {
        String code = str(body, "verification_code");
        if (code == null || !code.equals(otps.get(str(body, "device_id")))) {
            return fail(DENIED, "Wrong verification code");
        }
        return ok("Verified");
    }

    private JsonObject forgotPassword(JsonObject body) {
        boolean byPhone = bool(body, "send_otp_to_phone");
        JsonObject user = byPhone ? userByPhone(str(body, "country_phone_code"), str(body, "phone"))
                : userByEmail(str(body, "email"));
        if (user == null) {
            return fail(NOT_FOUND, byPhone ? "No account has this phone number" : "No account has this e-mail");
        }
        newOtp(byPhone ? str(user, "phone") : str(user, "email"), str(body, "device_id"));
        JsonObject answer = ok("Verification code sent");
        answer.addProperty("id", str(user, "_id"));
        return answer;
    }

    private JsonObject resetPassword(JsonObject body) {
        JsonObject user = users.get(String.valueOf(str(body, "id")));
        String code = str(body, "verification_code");
        String password = str(body, "password");
        if (user == null) {
            return fail(NOT_FOUND, "No such account");
        }
        if (code == null || !(code.equals(otps.get(str(user, "phone"))) || code.equals(otps.get(str(user, "email")))
                || code.equals(otps.get(str(body, "device_id"))))) {
            return fail(DENIED, "Wrong verification code");
        }
        if (password == null || password.length() < 6) {
            return fail(BAD_INPUT, "The password needs at least 6 characters");
        }
        passwords.put(str(user, "_id"), password);
        otps.values().remove(code);
        return ok("Password changed");
    }

    private JsonObject register(JsonObject body) {
        String phone = str(body, "phone"), email = str(body, "email"), socialId = str(body, "social_id");
        String password = str(body, "password");
        if (phone == null || phone.isEmpty() || str(body, "first_name") == null) {
            return fail(BAD_INPUT, "Name and phone number are needed");
        }
        if ((socialId == null || socialId.isEmpty()) && (password == null || password.length() < 6)) {
            return fail(BAD_INPUT, "The password needs at least 6 characters");
        }
        if (userByPhone(null, phone) != null || email != null && !email.isEmpty() && userByEmail(email) != null) {
            return fail(EXISTS, "An account with this phone number or e-mail exists already");
        }
        JsonObject user = new JsonObject();
        String id = newId("user");
        user.addProperty("_id", id);
        for (String key : new String[]{"first_name", "last_name", "email", "phone", "country_phone_code"}) {
            user.addProperty(key, str(body, key) == null ? "" : str(body, key));
        }
        JsonArray socialIds = new JsonArray();
        if (socialId != null && !socialId.isEmpty()) {
            socialIds.add(socialId);
        }
        user.add("social_ids", socialIds);
        user.addProperty("image_url", "");
        user.addProperty("referral_code", Long.toString(random.nextLong() & 0xFFFFFFFFFL, 36).toUpperCase());
        user.addProperty("wallet", 0.0);
        user.addProperty("wallet_currency_code", str(data, "wallet_currency_code"));
        user.addProperty("is_use_wallet", false);
        user.addProperty("is_approved", true);
        user.addProperty("is_user_type_approved", true);
        user.addProperty("is_phone_number_verified", false);
        user.addProperty("is_email_verified", false);
        user.addProperty("server_token", newToken());
        users.put(id, user);
        passwords.put(id, password == null ? "" : password);
        addresses.put(id, new JsonArray());
        cards.put(id, new JsonArray());
        wallets.put(id, new JsonArray());
        JsonObject answer = ok("Welcome");
        answer.add("user", user.deepCopy());
        return answer;
    }

    private JsonObject login(JsonObject body) {
        JsonObject settings = data.getAsJsonObject("settings");
        String socialId = str(body, "social_id"), password = str(body, "password");
        JsonObject user = null;
        if (socialId != null && !socialId.isEmpty()) {
            for (JsonObject candidate : users.values()) {
                for (JsonElement linked : candidate.getAsJsonArray("social_ids")) {
                    user = socialId.equals(linked.getAsString()) ? candidate : user;
                }
            }
            if (user == null) {
                return fail(NOT_FOUND, "No account is linked to this sign-in; please sign up first");
            }
        } else {
            user = userByPhone(str(body, "country_phone_code"), str(body, "phone"));
            if (user == null) {
                return fail(NOT_FOUND, "No account has this phone number");
            }
            if (bool(body, "is_login_with_otp")) {
                if (!bool(settings, "is_user_can_login_using_verification_code")) {
                    return fail(NOT_ALLOWED, "Signing in with a code is switched off");
                }
                if (password == null || !(password.equals(otps.get(str(user, "phone")))
                        || password.equals(otps.get(str(body, "device_id"))))) {
                    return fail(DENIED, "Wrong verification code");
                }
                otps.values().remove(password);
                user.addProperty("is_phone_number_verified", true);
            } else if (!bool(settings, "is_user_can_login_using_password")) {
                return fail(NOT_ALLOWED, "Signing in with a password is switched off");
            } else if (password == null || password.isEmpty() || !password.equals(passwords.get(str(user, "_id")))) {
                return fail(DENIED, "Wrong password");
            }
        }
        user.addProperty("server_token", newToken());
        JsonObject answer = ok("Signed in");
        answer.add("user", user.deepCopy());
        return answer;
    }

    private JsonObject settingDetail(HttpExchange exchange, JsonObject user) {
        String id = exchange.getRequestHeaders().getFirst("id");
        if (user == null && id != null && !id.isEmpty()) {
            return fail(SESSION, "Your session has expired, please sign in again");
        }
        JsonObject answer = ok(null);
        answer.add("setting_detail", data.get("settings").deepCopy());
        answer.add("user", user == null ? null : user.deepCopy());
        return answer;
    }

    private JsonObject update(JsonObject body, JsonObject user, Map<String, byte[]> files) {
        String id = str(user, "_id"), newPassword = str(body, "new_password"), email = str(body, "email");
        if (newPassword != null && !newPassword.isEmpty()) {
            if (!passwords.get(id).isEmpty() && !passwords.get(id).equals(str(body, "old_password"))) {
                return fail(DENIED, "The old password is wrong");
            }
            if (newPassword.length() < 6) {
                return fail(BAD_INPUT, "The password needs at least 6 characters");
            }
        }
        JsonObject other = userByPhone(null, str(body, "phone"));
        if (other != null && other != user || email != null && !email.isEmpty()
                && userByEmail(email) != null && userByEmail(email) != user) {
            return fail(EXISTS, "An account with this phone number or e-mail exists already");
        }
        for (String key : new String[]{"first_name", "last_name", "email", "phone", "country_phone_code"}) {
            if (str(body, key) != null) {
                user.addProperty(key, str(body, key));
            }
        }
        if (newPassword != null && !newPassword.isEmpty()) {
            passwords.put(id, newPassword);
        }
        for (byte[] image : files.values()) {
            String url = "images/" + id + "_" + newToken().substring(0, 8) + ".jpg";
            images.put(url, image);
            user.addProperty("image_url", url);
        }
        JsonObject answer = ok("Profile updated");
        answer.add("user", user.deepCopy());
        return answer;
    }

    // ---- catalogue

    private JsonObject serviceList(JsonObject body) {
        JsonObject city = nearestCity(num(body, "latitude", Double.NaN), num(body, "longitude", Double.NaN));
        if (city == null) {
            return fail(NOT_FOUND, "There are no services in your area yet");
        }
        JsonArray services = new JsonArray();
        for (JsonElement id : city.getAsJsonArray("service_ids")) {
            JsonObject service = find(data.getAsJsonArray("services"), id.getAsString()).deepCopy();
            service.remove("sub_service_list");
            service.addProperty("city_id", str(city, "_id"));
            services.add(service);
        }
        JsonObject answer = ok(null);
        answer.addProperty("currency_code", str(city, "currency_code"));
        answer.addProperty("timezone", str(city, "timezone"));
        answer.add("service_list", services);
        return answer;
    }

    private JsonObject subServiceList(JsonObject body) {
        String id = str(body, "service_price_id") != null ? str(body, "service_price_id") : str(body, "service_id");
        JsonObject service = find(data.getAsJsonArray("services"), id);
        if (service == null) {
            return fail(NOT_FOUND, "No such service");
        }
        JsonObject answer = ok(null);
        answer.add("service_detail", service.deepCopy());
        return answer;
    }

    private JsonObject checkServiceAvailable(JsonObject body) {
        JsonObject city = nearestCity(num(body, "latitude", Double.NaN), num(body, "longitude", Double.NaN));
        String serviceId = str(body, "service_id");
        if (city == null || !str(city, "_id").equals(str(body, "city_id"))
                || serviceId != null && !city.getAsJsonArray("service_ids").contains(body.get("service_id"))) {
            return fail(NOT_FOUND, "This service is not offered at this address");
        }
        return ok(null);
    }

    /** Providers or companies in the city that offer every asked sub-service, with just those prices. */
    private JsonObject offering(JsonObject body, String kind) {
        JsonArray asked = body.has("service_ids") ? body.getAsJsonArray("service_ids") : new JsonArray();
        if (asked.size() == 0) {
            return fail(BAD_INPUT, "Choose a service first");
        }
        String cityId = str(body, "city_id");
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            JsonObject offerer = element.getAsJsonObject();
            if (cityId != null && !cityId.equals(str(offerer, "city_id"))) {
                continue;
            }
            JsonArray priceList = new JsonArray();
            for (JsonElement want : asked) {
                JsonObject prices = priced(offerer, want.getAsJsonObject());
                if (prices == null) {
                    priceList = null;
                    break;
                }
                priceList.add(prices);
            }
            if (priceList != null) {
                JsonObject copy = offerer.deepCopy();
                copy.add("provider_service_price_list", priceList);
                found.add(copy);
            }
        }
        JsonObject answer = ok(found.size() == 0 ? "Nobody offers these services here yet" : null);
        answer.add("provider_list", found);
        return answer;
    }

    /** The offerer's prices for one asked {service_id, sub_service_ids}, or null if it lacks one. */
    private JsonObject priced(JsonObject offerer, JsonObject want) {
        for (JsonElement element : offerer.getAsJsonArray("provider_service_price_list")) {
            JsonObject entry = element.getAsJsonObject();
            if (!String.valueOf(str(entry, "service_id")).equals(str(want, "service_id"))) {
                continue;
            }
            JsonArray prices = new JsonArray();
            JsonArray subIds = want.has("sub_service_ids") ? want.getAsJsonArray("sub_service_ids") : new JsonArray();
            for (JsonElement sub : subIds) {
                JsonObject price = null;
                for (JsonElement offered : entry.getAsJsonArray("provider_sub_service_prices")) {
                    if (str(offered.getAsJsonObject(), "sub_service_id").equals(str(sub.getAsJsonObject(), "sub_service_id"))) {
                        price = offered.getAsJsonObject().deepCopy();
                    }
                }
                if (price == null) {
                    return null;
                }
                prices.add(price);
            }
            JsonObject result = new JsonObject();
            result.addProperty("service_id", str(entry, "service_id"));
            result.add("provider_sub_service_prices", prices);
            return result;
        }
        return null;
    }

    // ---- addresses and requests

    private JsonObject addFavAddress(JsonObject body, JsonObject user) {
        JsonArray list = addresses.get(str(user, "_id"));
        if (!body.has("latitude") || !body.has("longitude")) {
            return fail(BAD_INPUT, "The address has no position");
        }
        JsonObject old = find(list, str(body, "_id"));
        if (old != null) {
            list.remove(old);
        } else {
            body.addProperty("_id", newId("address"));
        }
        list.add(body);
        return list(ok("Address saved"), "favourite_addresses", addresses, user);
    }

    private JsonObject bookRequest(JsonObject body, JsonObject user) {
        String userId = str(user, "_id");
        JsonObject service = find(data.getAsJsonArray("services"), str(body, "service_id"));
        if (service == null) {
            service = find(data.getAsJsonArray("services"), str(body, "service_price_id"));
        }
        String providerId = str(body, "provider_id"), companyId = str(body, "provider_type_id");
        JsonObject provider = find(data.getAsJsonArray("providers"), providerId);
        JsonObject company = provider == null ? find(data.getAsJsonArray("companies"), companyId) : null;
        JsonArray details = body.has("request_details") ? body.getAsJsonArray("request_details") : new JsonArray();
        JsonArray places = body.has("destination_addresses") ? body.getAsJsonArray("destination_addresses") : new JsonArray();
        if (service == null || details.size() == 0) {
            return fail(BAD_INPUT, "Choose a service first");
        }
        if (provider == null && company == null) {
            return fail(BAD_INPUT, "Choose a provider first");
        }
        if (places.size() == 0) {
            return fail(BAD_INPUT, "Choose the service address first");
        }
        double price = 0;
        for (JsonElement element : details) {
            JsonObject detail = element.getAsJsonObject();
            if (find(service.getAsJsonArray("sub_service_list"), str(detail, "sub_service_id")) == null) {
                return fail(BAD_INPUT, "The service has no part " + str(detail, "sub_service_id"));
            }
            price += num(detail, "price", num(detail, "fixed_price", 0));
        }
        price = round(num(body, "service_price", price));
        Integer paymentType = body.has("payment_type") ? body.get("payment_type").getAsInt() : null;
        JsonObject gateway = null;
        for (JsonElement element : data.getAsJsonArray("payment_gateways")) {
            if (paymentType != null && element.getAsJsonObject().get("value").getAsInt() == paymentType) {
                gateway = element.getAsJsonObject();
            }
        }
        if (gateway == null) {
            return fail(BAD_INPUT, "Choose how to pay");
        }
        double taxRate = num(service, "tax", 0);
        boolean includeTax = body.has("is_include_tax") ? bool(body, "is_include_tax") : bool(service, "is_include_tax");
        double tax = round(includeTax ? price * taxRate / (100 + taxRate) : price * taxRate / 100);
        double total = round(includeTax ? price : price + tax);
        double wallet = num(user, "wallet", 0);
        double fromWallet = bool(user, "is_use_wallet") && bool(data, "is_wallet_payment") ? Math.min(wallet, total) : 0;
        if (total - fromWallet > 0 && "Card".equals(str(gateway, "name")) && defaultCard(userId) == null) {
            return fail(BAD_INPUT, "Add a card first");
        }
        JsonObject city = find(data.getAsJsonArray("cities"), str(places.get(0).getAsJsonObject(), "city_id"));
        String currency = city != null ? str(city, "currency_code") : str(user, "wallet_currency_code");
        JsonObject request = new JsonObject();
        request.addProperty("_id", newId("request"));
        request.addProperty("unique_id", nextUniqueId++);
        request.addProperty("user_id", userId);
        request.addProperty("request_status", NEW);
        request.addProperty("is_company_accept", 0);
        request.addProperty("company_time", 0);
        request.addProperty("created_at", System.currentTimeMillis());
        request.addProperty("is_schedule_request", bool(body, "is_schedule_request"));
        if (body.has("schedule_request_booked_at")) {
            request.add("schedule_request_booked_at", body.get("schedule_request_booked_at"));
        }
        request.addProperty("timezone", str(body, "timezone"));
        JsonObject serviceDetail = service.deepCopy();
        serviceDetail.remove("sub_service_list");
        request.add("service_detail", serviceDetail);
        request.add("request_details", details);
        request.add("destination_addresses", places);
        if (provider != null) {
            JsonObject detail = provider.deepCopy();
            detail.remove("provider_service_price_list");
            request.add("provider_detail", detail);
        } else {
            JsonObject detail = company.deepCopy();
            detail.remove("provider_service_price_list");
            request.add("company_detail", detail);
        }
        request.addProperty("payment_type", paymentType);
        request.addProperty("is_include_tax", includeTax);
        request.addProperty("service_price", price);
        request.addProperty("tax_price", tax);
        request.addProperty("total_service_price", total);
        request.addProperty("total", total);
        request.addProperty("wallet_payment", fromWallet);
        request.addProperty("currency_code", currency);
        requests.add(request);
        if (fromWallet > 0) {
            walletEntry(user, -fromWallet, PAID_REQUEST, "Request #" + request.get("unique_id"));
        }
        return ok("Your request is booked");
    }

    private JsonObject requestList(JsonObject user, boolean history) {
        JsonArray list = new JsonArray();
        for (int i = requests.size() - 1; i >= 0; i--) {
            JsonObject request = requests.get(i);
            int status = request.get("request_status").getAsInt();
            boolean done = status == FINISHED || status == CANCELLED || status == REJECTED;
            if (str(user, "_id").equals(str(request, "user_id")) && done == history) {
                list.add(request.deepCopy());
            }
        }
        JsonObject answer = ok(null);
        answer.add(history ? "request_list" : "book_request_list", list);
        return answer;
    }

    private JsonObject userRequest(JsonObject body, JsonObject user) {
        JsonObject request = find(requests, str(body, "request_id"));
        return request != null && str(user, "_id").equals(str(request, "user_id")) ? request : null;
    }

    private JsonObject requestDetail(JsonObject body, JsonObject user) {
        JsonObject request = userRequest(body, user);
        if (request == null) {
            return fail(NOT_FOUND, "No such request");
        }
        JsonObject answer = ok(null);
        answer.add("services_request_detail", request.deepCopy());
        return answer;
    }

    private JsonObject cancelRequest(JsonObject body, JsonObject user) {
        JsonObject request = userRequest(body, user);
        if (request == null) {
            return fail(NOT_FOUND, "No such request");
        }
        if (request.get("request_status").getAsInt() >= STARTED) {
            return fail(NOT_ALLOWED, "This request can no longer be cancelled");
        }
        setRequestStatus(str(request, "_id"), CANCELLED);
        double paid = num(request, "wallet_payment", 0);
        if (paid > 0) {
            walletEntry(user, paid, REFUND, "Request #" + request.get("unique_id"));
        }
        return ok("Your request is cancelled");
    }

    private JsonObject approveAdminTime(JsonObject body, JsonObject user) {
        JsonObject request = userRequest(body, user);
        if (request == null) {
            return fail(NOT_FOUND, "No such request");
        }
        if (request.get("request_status").getAsInt() != NEW || request.get("is_company_accept").getAsInt() != 2) {
            return fail(NOT_ALLOWED, "There is no new time to approve");
        }
        request.addProperty("is_company_accept", 1);
        request.addProperty("is_schedule_request", true);
        request.add("schedule_request_booked_at", request.get("company_time"));
        JsonObject answer = ok("New time approved");
        answer.add("services_request_detail", request.deepCopy());
        return answer;
    }

    private JsonObject review(JsonObject body, JsonObject user) {
        JsonObject request = userRequest(body, user);
        double rate = num(body, "user_to_provider_rate", 0);
        if (request == null) {
            return fail(NOT_FOUND, "No such request");
        }
        if (request.get("request_status").getAsInt() != FINISHED || num(request, "user_to_provider_rate", 0) > 0) {
            return fail(NOT_ALLOWED, "This request cannot be reviewed");
        }
        if (rate < 1 || rate > 5) {
            return fail(BAD_INPUT, "Give one to five stars");
        }
        request.addProperty("user_to_provider_rate", rate);
        request.addProperty("user_to_provider_comment", str(body, "user_to_provider_comment"));
        return ok("Thank you for your review");
    }

    // ---- cards and wallet

    private JsonObject addCard(JsonObject body, JsonObject user) {
        // payment_token is only checked for being present and non-empty. The card built below
        // never stores it, and its customer_id is made from the user id alone.
        String token = str(body, "payment_token"), lastFour = str(body, "last_four");
        if (token == null || token.isEmpty() || lastFour == null || !lastFour.matches("\\d{4}")) {
            return fail(BAD_INPUT, "The card could not be read");
        }
        JsonArray list = cards.get(str(user, "_id"));
        JsonObject card = new JsonObject();
        card.addProperty("_id", newId("card"));
        card.addProperty("last_four", lastFour);
        card.addProperty("card_type", str(body, "card_type"));
        card.addProperty("is_default", list.size() == 0);
        card.addProperty("user_type", 7);
        card.addProperty("user_id", str(user, "_id"));
        card.addProperty("customer_id", "cus_" + str(user, "_id"));
        list.add(card);
        JsonObject answer = ok("Card added");
        answer.add("card", card.deepCopy());
        return answer;
    }

    private JsonObject cardList(JsonObject user) {
        JsonObject answer = list(ok(null), "cards", cards, user);
        answer.add("wallet", user.get("wallet"));
        answer.add("wallet_currency_code", user.get("wallet_currency_code"));
        answer.add("is_use_wallet", user.get("is_use_wallet"));
        return answer;
    }

    private JsonObject selectCard(JsonObject body, JsonObject user) {
        JsonArray list = cards.get(str(user, "_id"));
        JsonObject card = find(list, str(body, "card_id"));
        if (card == null) {
            return fail(NOT_FOUND, "No such card");
        }
        for (JsonElement each : list) {
            each.getAsJsonObject().addProperty("is_default", each == card);
        }
        return ok("Default card changed");
    }

    private JsonObject deleteCard(JsonObject body, JsonObject user) {
        JsonArray list = cards.get(str(user, "_id"));
        JsonObject card = find(list, str(body, "card_id"));
        if (card == null) {
            return fail(NOT_FOUND, "No such card");
        }
        list.remove(card);
        return ok("Card deleted");
    }

    private JsonObject paymentGateways() {
        JsonObject answer = ok(null);
        answer.add("payment_gateway_list", data.get("payment_gateways").deepCopy());
        answer.add("is_wallet_payment", data.get("is_wallet_payment"));
        return answer;
    }

    private JsonObject addWalletAmount(JsonObject body, JsonObject user) {
        double amount;
        try {
            amount = round(Double.parseDouble(String.valueOf(str(body, "wallet")).trim()));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail(BAD_INPUT, "Enter an amount above zero");
        }
        JsonObject card = defaultCard(str(user, "_id"));
        if (card == null) {
            return fail(BAD_INPUT, "Add a card first");
        }
        // No payment is taken from the card here: a default card only has to exist, and the amount
        // is credited to the wallet at once.
        walletEntry(user, amount, ADDED_BY_CARD, "Card ending " + str(card, "last_four"));
        JsonObject answer = ok("Wallet topped up");
        answer.add("wallet", user.get("wallet"));
        return answer;
    }

    private JsonObject defaultCard(String userId) {
        for (JsonElement card : cards.get(userId)) {
            if (bool(card.getAsJsonObject(), "is_default")) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private void walletEntry(JsonObject user, double change, int commentId, String information) {
        double total = round(num(user, "wallet", 0) + change);
        user.addProperty("wallet", total);
        JsonArray history = wallets.get(str(user, "_id"));
        JsonObject entry = new JsonObject();
        entry.addProperty("_id", newId("wallet"));
        entry.addProperty("unique_id", history.size() + 1);
        entry.addProperty("wallet_status", change > 0 ? CREDIT : DEBIT);
        entry.addProperty("currency_code", str(user, "wallet_currency_code"));
        entry.addProperty("added_wallet", Math.abs(change));
        entry.addProperty("total_wallet_amount", total);
        entry.addProperty("wallet_comment_id", commentId);
        entry.addProperty("wallet_information", information);
        entry.addProperty("created_at", System.currentTimeMillis());
        history.add(entry);
    }

    // ---- helpers

    private String newOtp(String phoneOrEmail, String deviceId) {
        if ((phoneOrEmail == null || phoneOrEmail.isEmpty()) && (deviceId == null || deviceId.isEmpty())) {
            return null;
        }
        int length = data.getAsJsonObject("settings").get("otp_length").getAsInt();
        StringBuilder code = new StringBuilder();
        while (code.length() < length) {
            code.append(random.nextInt(10));
        }
        for (String key : new String[]{phoneOrEmail, deviceId}) {
            if (key != null && !key.isEmpty()) {
                otps.put(key, code.toString());
            }
        }
        // The code is only stored in otps and written to the log. Nothing here sends it to the
        // phone or e-mail, though getOtp and forgotPassword answer "Verification code sent", so a
        // test reads it back with lastOtp.
        LOG.info("verification code for " + (phoneOrEmail != null ? phoneOrEmail : deviceId) + ": " + code);
        return code.toString();
    }

    private JsonObject userByPhone(String countryCode, String phone) {
        for (JsonObject user : users.values()) {
            if (phone != null && phone.equals(str(user, "phone"))
                    && (countryCode == null || countryCode.isEmpty() || countryCode.equals(str(user, "country_phone_code")))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (email != null && !email.isEmpty() && email.trim().equalsIgnoreCase(str(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject nearestCity(double latitude, double longitude) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            double dLat = Math.toRadians(num(city, "latitude", 0) - latitude);
            double dLng = Math.toRadians(num(city, "longitude", 0) - longitude);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                    * Math.cos(Math.toRadians(num(city, "latitude", 0))) * Math.pow(Math.sin(dLng / 2), 2);
            double km = 12742 * Math.asin(Math.sqrt(a));
            if (km <= num(city, "radius_km", 0) && km < best) {
                best = km;
                nearest = city;
            }
        }
        return nearest;
    }

    private JsonObject list(JsonObject answer, String key, Map<String, JsonArray> perUser, JsonObject user) {
        JsonArray list = perUser.get(str(user, "_id")).deepCopy();
        if (perUser == wallets) {
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            list = newestFirst;
        }
        answer.add(key, list);
        return answer;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String id) {
        for (JsonElement element : list) {
            if (id != null && id.equals(str(element.getAsJsonObject(), "_id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Text parts become string fields; file parts go to files by part name. */
    private static JsonObject multipart(byte[] raw, String type, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        JsonObject body = new JsonObject();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                body.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    private static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", message == null ? "" : message);
        answer.addProperty("code", 200);
        return answer;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        answer.addProperty("code", code);
        return answer;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static double num(JsonObject object, String key, double otherwise) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? otherwise : value.getAsDouble();
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private String newId(String kind) {
        return kind + "_" + newToken().substring(0, 12);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
