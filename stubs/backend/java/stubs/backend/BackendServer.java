// Stands in for the merchant backend behind the app's Retrofit services (in-memory state, JDK HttpServer + Gson).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    static final String A = "/api/v1/be-delivery/v1/vendor/", B = "/api/v1/be-marketplace/delivery/app/";
    static final String PROMOS = "/api/v1/be-marketplace/vendor/get_restaurant_promotions";
    static final Set<String> AUTHED = new HashSet<>(Arrays.asList(PROMOS, B + "get_restaurant_profile",
            B + "update_restaurant_profile", B + "update_active_restaurant", B + "restaurant_orders", B + "accept_order",
            B + "accept_all_orders", B + "reject_order", B + "cancel", B + "process_order", B + "force_timeout",
            B + "update_auto_accept", B + "get_cancellation_reasons", B + "get_restaurant_item",
            B + "update_menu_item_status", B + "update_menu_item"));
    static final int OK = 143, FAIL = 400, PAGE = 10;

    static class Ord {
        int vendor;
        long created, deadline;
        JsonObject o;
    }

    private final JsonObject seed;
    private final JsonArray merchants;
    private final List<Ord> orders = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private int nextOrderId = 1001;
    private HttpServer http;
    private ExecutorService pool;

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(loadSeed(args.length > 1 ? args[1] : null))
                .listen(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.flush();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(loadSeed(null)).listen(port);
    }

    static JsonObject loadSeed(String path) throws IOException {
        if (path == null) path = System.getProperty("backend.seed", "stubs/backend/seed.json");
        File f = new File(path);
        InputStream in = f.isFile() ? Files.newInputStream(f.toPath()) : BackendServer.class.getResourceAsStream("/stubs/backend/seed.json");
        if (in == null) throw new IOException("seed not found: " + f.getAbsolutePath());
        try {
            return JsonParser.parseString(read(in)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    BackendServer(JsonObject seed) {
        this.seed = seed;
        merchants = seed.getAsJsonArray("merchants");
        long now = System.currentTimeMillis();
        for (JsonElement e : merchants) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement p : m.getAsJsonArray("promotions")) {
                JsonObject promo = p.getAsJsonObject();
                promo.addProperty("start_from", date(now + promo.remove("start_days").getAsLong() * 86400000L));
                promo.addProperty("end_on", date(now + promo.remove("end_days").getAsLong() * 86400000L));
            }
            for (JsonElement o : m.remove("orders").getAsJsonArray()) {
                JsonObject spec = o.getAsJsonObject();
                addOrder(m, spec, now - in(spec, "minutes_ago", 0) * 60000L, in(spec, "accept_within_sec", 0));
            }
        }
    }

    private BackendServer listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized int addIncomingOrder() {
        JsonObject m = merchants.get(0).getAsJsonObject();
        List<JsonObject> active = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("menu")) if (in(e.getAsJsonObject(), "is_active", 0) > 0) active.add(e.getAsJsonObject());
        int n = nextOrderId;
        JsonObject spec = new JsonObject(), line;
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(2, active.size()); i++) {
            JsonObject item = active.get((n + i) % active.size());
            items.add(line = new JsonObject());
            line.addProperty("id", in(item, "restaurant_item_id", 0));
            line.addProperty("qty", 1 + (n + i) % 2);
            JsonArray opts = new JsonArray();
            if (item.has("toppings")) for (JsonElement t : item.getAsJsonArray("toppings"))
                if (in(t.getAsJsonObject(), "is_active", 0) > 0) opts.add(t.getAsJsonObject().getAsJsonArray("options").get(0).getAsJsonObject().get("id"));
            line.add("opts", opts);
        }
        spec.addProperty("customer", n % seed.getAsJsonArray("customers").size());
        spec.addProperty("cooking_time", 15);
        spec.addProperty("jugnoo_commission", 5000);
        spec.addProperty("delivery_charges", 15000);
        spec.add("items", items);
        Ord o = addOrder(m, spec, System.currentTimeMillis(), in(seed, "accept_within_sec", 300));
        if (in(m, "auto_accept", 0) == 1) accept(o);
        return in(o.o, "order_id", 0);
    }

    private Ord addOrder(JsonObject m, JsonObject spec, long created, int acceptSec) {
        Ord ord = new Ord();
        ord.vendor = in(m, "vendor_id", 0);
        ord.created = created;
        ord.deadline = System.currentTimeMillis() + acceptSec * 1000L;
        JsonObject o = ord.o = new JsonObject();
        for (String k : new String[]{"client_id", "delivery_id", "locale", "order_status_stroke_color", "order_status_text",
                "order_status_text_color", "payment_color", "payment_text", "delivery_note", "driver_notes", "driver_phone_no",
                "cancel_reason", "restaurant_address", "restaurant_phone_no", "support_number", "delivered_at",
                "to_be_delivered_at", "promo_title", "scheduler_time"}) o.addProperty(k, "");
        for (String k : new String[]{"order_status", "delivery_status", "driver_id", "discount", "jugnoo_commission", "delivery_charges"})
            o.addProperty(k, 0);
        o.addProperty("order_id", nextOrderId++);
        o.addProperty("restaurant_id", ord.vendor);
        o.addProperty("restaurant_name", str(m, "vendor_business_name"));
        o.addProperty("cancellable", 1);
        o.addProperty("payment_mode", 1);
        o.addProperty("cooking_time", 15);
        o.addProperty("order_created_at", date(created));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonArray("customers").get(in(spec, "customer", 0)).getAsJsonObject().entrySet())
            o.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : spec.entrySet())
            if (!Arrays.asList("customer", "minutes_ago", "accept_within_sec", "items").contains(e.getKey())) o.add(e.getKey(), e.getValue());
        JsonArray lines = new JsonArray();
        long subTotal = 0;
        int count = 0;
        for (JsonElement e : spec.getAsJsonArray("items")) {
            JsonObject want = e.getAsJsonObject(), item = menuItem(m, in(want, "id", 0)), line = new JsonObject();
            Set<Integer> opts = new HashSet<>();
            if (want.has("opts")) for (JsonElement id : want.getAsJsonArray("opts")) opts.add(id.getAsInt());
            int unit = in(item, "price", 0), qty = in(want, "qty", 1);
            StringBuilder custom = new StringBuilder();
            if (item.has("toppings")) for (JsonElement t : item.getAsJsonArray("toppings")) {
                List<String> names = new ArrayList<>();
                for (JsonElement op : t.getAsJsonObject().getAsJsonArray("options"))
                    if (opts.contains(in(op.getAsJsonObject(), "id", 0))) {
                        names.add(str(op.getAsJsonObject(), "customize_option"));
                        unit += in(op.getAsJsonObject(), "price", 0);
                    }
                if (!names.isEmpty()) custom.append(custom.length() > 0 ? "\n" : "").append(str(t.getAsJsonObject(), "name")).append(':').append(String.join(",", names));
            }
            line.addProperty("order_item_id", in(o, "order_id", 0) * 10 + lines.size());
            line.addProperty("item_id", in(item, "restaurant_item_id", 0));
            line.addProperty("item_name", str(item, "item_name"));
            line.addProperty("item_quantity", qty);
            line.addProperty("unit_amount", unit);
            line.addProperty("item_amount", unit * qty);
            line.addProperty("item_original_amount", unit * qty);
            line.addProperty("customise_object", custom.toString());
            line.addProperty("item_note", want.has("note") ? str(want, "note") : "");
            line.addProperty("item_details", "");
            line.addProperty("item_status", 1);
            lines.add(line);
            subTotal += (long) unit * qty;
            count += qty;
        }
        o.add("order_items", lines);
        o.addProperty("count", count);
        o.addProperty("sub_total", subTotal);
        o.addProperty("order_item_amount_sum", subTotal);
        o.addProperty("net_order_amount", subTotal - in(o, "discount", 0) - in(o, "jugnoo_commission", 0));
        orders.add(ord);
        return ord;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject r;
        try {
            String body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject p = new JsonObject();
            boolean json = type.contains("json");
            if (json) p = JsonParser.parseString(body).getAsJsonObject();
            else for (String kv : body.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            synchronized (this) {
                r = "POST".equals(ex.getRequestMethod()) ? route(ex.getRequestURI().getPath(), p, json) : null;
            }
            if (r == null) {
                code = 404;
                r = res(404, "Unknown endpoint " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            }
        } catch (RuntimeException e) {
            code = 500;
            r = res(500, String.valueOf(e));
        }
        byte[] out = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, JsonObject p, boolean json) {
        long now = System.currentTimeMillis();
        for (Ord o : orders)
            if (in(o.o, "order_status", 0) == 0 && o.deadline <= now) finish(o, 17, "Quán không phản hồi");
        switch (path) {
            case A + "login_using_email": return login(p);
            case A + "get_sign_up_info": {
                JsonObject r = new JsonObject();
                r.addProperty("status", 1);
                r.addProperty("message", "");
                r.add("city", seed.get("cities"));
                r.add("category", seed.get("categories"));
                r.addProperty("forgot_password_link", "");
                return r;
            }
            case A + "register": return register(p);
            case A + "forgot_password": {
                JsonObject m = find(str(p, "email"));
                return m == null ? err("Email not found") : res(414, "Password reset instructions were sent to " + str(m, "email"));
            }
            case A + "logout":
                tokens.remove(str(p, "access_token"));
                return res(OK, "");
            case "/stub/incoming_order": {
                JsonObject r = res(OK, "");
                r.addProperty("order_id", addIncomingOrder());
                return r;
            }
        }
        if (!AUTHED.contains(path)) return null;
        Integer vid = tokens.get(str(p, "access_token"));
        if (vid == null) return res(101, "Invalid access token");
        JsonObject m = merchant(vid);
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "get_restaurant_profile": {
                JsonObject info = new JsonObject(), r = res(OK, "");
                info.add("vendor_id", m.get("vendor_id"));
                info.add("name", m.get("vendor_business_name"));
                info.add("registered_name", m.get("vendor_name"));
                info.add("image", m.get("restaurant_image"));
                info.add("phone_no", m.get("phone"));
                info.add("email", m.get("email"));
                info.add("address", m.get("vendor_address"));
                info.add("city", m.get("city_id"));
                info.add("contact_list", m.get("contact_list"));
                info.add("activation_status", m.get("activation_status"));
                info.add("auto_accept", m.get("auto_accept"));
                JsonArray list = new JsonArray();
                list.add(info);
                r.add("info", list);
                return r;
            }
            case "update_restaurant_profile":
            case "update_active_restaurant": {
                int s = in(p, "activation_status", 0);
                if (s == 1 && activeItems(m) == 0) return res(103, "Turn on at least one dish before opening the restaurant");
                m.addProperty("activation_status", s == 1 ? 1 : 2);
                return res(OK, "");
            }
            case "restaurant_orders": return orders(m, p);
            case "accept_order": {
                Ord o = order(vid, p);
                if (o == null || in(o.o, "order_status", -2) != 0) return err("This order can no longer be accepted");
                accept(o);
                return res(OK, "");
            }
            case "accept_all_orders":
                for (Ord o : orders) if (o.vendor == vid && in(o.o, "order_status", -2) == 0) accept(o);
                return res(OK, "");
            case "reject_order": {
                Ord o = order(vid, p);
                if (o == null || in(o.o, "order_status", -2) != 0) return err("This order can no longer be rejected");
                finish(o, -1, str(p, "reason"));
                return res(OK, "");
            }
            case "force_timeout": {
                Ord o = order(vid, p);
                if (o != null && in(o.o, "order_status", -2) == 0) finish(o, 17, "Quán không phản hồi");
                return res(OK, "");
            }
            case "process_order": {
                Ord o = order(vid, p);
                if (o == null || in(o.o, "order_status", -2) != 8) return err("This order can no longer be marked prepared");
                if (in(o.o, "user_id", 0) != in(p, "user_id", 0)) return err("The customer does not match this order");
                o.o.addProperty("order_status", 5);
                o.o.addProperty("delivery_status", in(o.o, "driver_id", 0) == 0 ? 7 : 0);
                return res(OK, "");
            }
            case "cancel": {
                Ord o = order(vid, p);
                if (o == null || in(o.o, "order_status", -2) != 8) return err("This order can no longer be cancelled");
                finish(o, 9, str(p, "reason"));
                return res(OK, "");
            }
            case "update_auto_accept":
                m.addProperty("auto_accept", in(p, "auto_accept", 0) == 1 ? 1 : 0);
                return res(OK, "");
            case "get_cancellation_reasons": {
                JsonObject r = res(OK, "");
                r.add("reason_list", seed.get("reasons"));
                return r;
            }
            case "get_restaurant_item": return menu(m);
            case "update_menu_item_status":
            case "update_menu_item":
                return json ? setItems(m, p) : setTopping(m, p);
            default: return promotions(m, p);
        }
    }

    private JsonObject login(JsonObject p) {
        JsonObject m = find(str(p, "email").isEmpty() ? str(p, "phone_no") : str(p, "email"));
        if (m == null || !str(m, "password").equals(str(p, "password"))) return err("Wrong login name or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, in(m, "vendor_id", 0));
        m.addProperty("device_token", str(p, "device_token"));
        JsonObject d = new JsonObject(), r = res(407, "");
        for (String k : new String[]{"vendor_id", "vendor_name", "vendor_business_name", "vendor_address", "restaurant_image",
                "support_contact", "email_contact", "contact_list", "city_id"}) d.add(k, m.get(k));
        d.add("vendor_email", m.get("email"));
        d.add("vendor_phone_no", m.get("phone"));
        for (JsonElement c : seed.getAsJsonArray("cities"))
            if (in(c.getAsJsonObject(), "city_id", 0) == in(m, "city_id", 0)) d.add("city_name", c.getAsJsonObject().get("city_name"));
        d.addProperty("vendor_activation_status", 1);
        d.addProperty("is_restaurant_service_on", in(m, "activation_status", 2) == 1 ? 1 : 0);
        d.add("cancel_reasons", seed.get("reasons"));
        for (String k : new String[]{"merchant_access_token", "auth_key", "public_access_token"}) d.addProperty(k, token);
        r.addProperty("error", "");
        r.add("data", d);
        return r;
    }

    private JsonObject register(JsonObject p) {
        String email = str(p, "email").trim(), phone = str(p, "phone_no").trim();
        if (email.isEmpty() || national(phone).isEmpty()) return err("Email and phone number are required");
        if (find(email) != null || find(phone) != null) return err("This email or phone number is already registered");
        int id = 0;
        for (JsonElement e : merchants) id = Math.max(id, in(e.getAsJsonObject(), "vendor_id", 0));
        JsonObject m = new JsonObject();
        m.addProperty("vendor_id", ++id);
        m.addProperty("email", email);
        m.addProperty("phone", phone);
        m.add("password", seed.get("register_password"));
        m.addProperty("vendor_name", str(p, "user_name"));
        m.addProperty("vendor_business_name", str(p, "business_name"));
        m.addProperty("vendor_address", str(p, "address"));
        m.addProperty("city_id", in(p, "city", 0));
        m.addProperty("category_id", in(p, "category_id", 0));
        m.addProperty("restaurant_image", "");
        m.addProperty("support_contact", phone);
        m.addProperty("email_contact", email);
        m.addProperty("contact_list", phone);
        m.addProperty("activation_status", 1);
        m.addProperty("auto_accept", 0);
        m.add("menu", new JsonArray());
        m.add("promotions", new JsonArray());
        merchants.add(m);
        System.out.println("backend-stub: registered vendor " + id + " (" + email + ", " + phone + "), password " + str(m, "password"));
        JsonObject r = res(405, "");
        r.addProperty("error", "");
        r.addProperty("vendor_id", id);
        r.addProperty("phone_no", phone);
        r.addProperty("user_email", email);
        r.addProperty("access_token", "");
        return r;
    }

    private JsonObject orders(JsonObject m, JsonObject p) {
        int vid = in(m, "vendor_id", 0);
        if (p.has("order_id")) {
            Ord o = order(vid, p);
            if (o == null) return err("Order not found");
            JsonObject r = res(OK, "");
            r.add("order_details", view(o));
            return r;
        }
        int flag = in(p, "page_flag", 0), start = in(p, "start_index", 0);
        JsonObject r = res(OK, "");
        r.add("auto_accept", m.get("auto_accept"));
        String[] keys = {"coming_orders", "active_orders", "past_orders"};
        boolean[] wanted = {flag == 0 || flag == 3, flag == 0 || flag == 1, flag == 0 || flag == 2};
        for (int s = 0; s < 3; s++) {
            List<Ord> list = new ArrayList<>();
            for (Ord o : orders) if (o.vendor == vid && state(o) == s) list.add(o);
            list.sort(Comparator.comparingLong((Ord o) -> o.created).reversed());
            JsonArray out = new JsonArray();
            if (wanted[s]) for (Ord o : s == 0 ? list : list.subList(Math.min(start, list.size()), Math.min(start + PAGE, list.size()))) out.add(view(o));
            r.add(keys[s], out);
            r.addProperty(keys[s] + "_count", list.size());
        }
        return r;
    }

    private JsonObject menu(JsonObject m) {
        JsonObject r = res(OK, ""), custom = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("menu")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonElement toppings = item.remove("toppings");
            if (!item.has("item_image")) item.addProperty("item_image", "");
            list.add(item);
            if (toppings == null) continue;
            JsonObject byId = new JsonObject();
            for (JsonElement t : toppings.getAsJsonArray()) {
                JsonObject c = t.getAsJsonObject().deepCopy();
                c.addProperty("is_check_box", 1);
                c.addProperty("customize_item_limit", c.getAsJsonArray("options").size());
                c.addProperty("customize_item_lower_limit", 0);
                for (JsonElement op : c.getAsJsonArray("options")) {
                    op.getAsJsonObject().addProperty("is_active", 1);
                    op.getAsJsonObject().add("restaurant_item_id", item.get("restaurant_item_id"));
                }
                byId.add(str(c, "customize_id"), c);
            }
            custom.add(str(item, "restaurant_item_id"), byId);
        }
        r.add("item_list", list);
        r.add("customization", custom);
        r.add("shortcuts_map", new JsonObject());
        return r;
    }

    private JsonObject setItems(JsonObject m, JsonObject p) {
        Set<String> ids = new HashSet<>();
        for (JsonElement id : p.getAsJsonArray("restaurant_item_id")) ids.add(id.getAsString());
        for (JsonElement e : m.getAsJsonArray("menu"))
            if (ids.contains(str(e.getAsJsonObject(), "restaurant_item_id"))) e.getAsJsonObject().addProperty("is_active", in(p, "is_active", 0) > 0 ? 1 : 0);
        return res(OK, "");
    }

    private JsonObject setTopping(JsonObject m, JsonObject p) {
        for (JsonElement e : m.getAsJsonArray("menu"))
            if (e.getAsJsonObject().has("toppings")) for (JsonElement t : e.getAsJsonObject().getAsJsonArray("toppings"))
                if (in(t.getAsJsonObject(), "customize_id", 0) == in(p, "customize_id", -1)) {
                    t.getAsJsonObject().addProperty("is_active", in(p, "is_active", 0) > 0 ? 1 : 0);
                    return res(OK, "");
                }
        return err("Topping not found");
    }

    private JsonObject promotions(JsonObject m, JsonObject p) {
        int status = in(p, "status", 0), size = in(p, "items_per_page", 8), page = in(p, "page", 1);
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : m.getAsJsonArray("promotions")) {
            JsonObject promo = e.getAsJsonObject();
            int s = time(str(promo, "start_from")) > now ? 2 : time(str(promo, "end_on")) > now && promo.get("active").getAsBoolean() ? 1 : 5;
            if (s == status) list.add(promo);
        }
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) {
            JsonObject promo = list.get(i).deepCopy();
            promo.add("merchant_id", m.get("vendor_id"));
            promo.add("city_id", m.get("city_id"));
            promo.add("created_at", promo.get("start_from"));
            out.add(promo);
        }
        JsonObject r = res(OK, "");
        r.addProperty("total", list.size());
        r.add("restaurant_promotions", out);
        return r;
    }

    private void accept(Ord o) {
        o.o.addProperty("order_status", 8);
        o.o.addProperty("driver_id", 0);
        o.o.addProperty("delivery_status", 0);
    }

    private void finish(Ord o, int status, String reason) {
        o.o.addProperty("order_status", status);
        o.o.addProperty("delivery_status", 0);
        o.o.addProperty("cancel_reason", reason);
        o.o.addProperty("cancellable", 0);
    }

    private static int state(Ord o) {
        int s = in(o.o, "order_status", 0), d = in(o.o, "delivery_status", 0);
        return s == 0 ? 0 : s == 8 || (s == 5 && d != 19 && d != 20) ? 1 : 2;
    }

    private JsonObject view(Ord o) {
        JsonObject v = o.o.deepCopy();
        v.addProperty("remaining_time", state(o) == 0 ? (int) Math.max(1, (o.deadline - System.currentTimeMillis() + 999) / 1000) : 0);
        return v;
    }

    private Ord order(int vid, JsonObject p) {
        for (Ord o : orders) if (o.vendor == vid && in(o.o, "order_id", 0) == in(p, "order_id", 0)) return o;
        return null;
    }

    private JsonObject merchant(int vid) {
        for (JsonElement e : merchants) if (in(e.getAsJsonObject(), "vendor_id", 0) == vid) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject menuItem(JsonObject m, int id) {
        for (JsonElement e : m.getAsJsonArray("menu")) if (in(e.getAsJsonObject(), "restaurant_item_id", 0) == id) return e.getAsJsonObject();
        throw new IllegalArgumentException("no menu item " + id);
    }

    private static int activeItems(JsonObject m) {
        int n = 0;
        for (JsonElement e : m.getAsJsonArray("menu")) if (in(e.getAsJsonObject(), "is_active", 0) > 0) n++;
        return n;
    }

    private JsonObject find(String login) {
        String phone = national(login);
        for (JsonElement e : merchants) {
            JsonObject m = e.getAsJsonObject();
            if (!login.trim().isEmpty() && str(m, "email").equalsIgnoreCase(login.trim())) return m;
            if (!login.contains("@") && !phone.isEmpty() && phone.equals(national(str(m, "phone")))) return m;
        }
        return null;
    }

    private static String national(String phone) {
        String d = phone.replaceAll("[^0-9]", "");
        if (d.startsWith("84") && d.length() > 9) d = d.substring(2);
        return d.replaceFirst("^0+", "");
    }

    private static JsonObject res(int flag, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("flag", flag);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject err(String message) {
        JsonObject r = res(FAIL, message);
        r.addProperty("error", message);
        return r;
    }

    private static int in(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : e.getAsInt();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static String date(long ms) {
        return format().format(new Date(ms));
    }

    private static long time(String s) {
        try {
            return format().parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
