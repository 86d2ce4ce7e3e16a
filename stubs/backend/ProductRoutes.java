package backend;

import static backend.AccountRoutes.row;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loan products ("product"), the caller's comparison cart ("pk") and collection ("collect"),
 * credit-report areas and outlet reports, work reports, the document library, salary settings
 * and the points shop.
 */
class ProductRoutes {
    static void register(BackendServer server) {
        Store store = server.store;
        store.insert("product", row("category_id", "1", "name", "信用贷", "quota", "30.00", "interest_rate", "0.8%", "cycle", "12-36期",
                "type", "1", "fraction", "4.0", "repayment_method", "等额本息", "is_attestation", "1", "tag_arr", Arrays.asList("低息", "放款快"),
                "product_mobile", "4000000001", "product_contacts", "王经理", "address", "示例路1号", "service_address", "示例路1号",
                "longitude", "116.40", "latitude", "39.90", "age", "22-55岁", "application_method", "线上", "cus_type_str", "", "house_str", "", "car_str", ""));
        store.insert("product", row("category_id", "1", "name", "经营贷", "quota", "100.00", "interest_rate", "0.6%", "cycle", "12-60期",
                "type", "2", "fraction", "5.0", "repayment_method", "先息后本", "is_attestation", "0", "tag_arr", Arrays.asList("额度高"),
                "product_mobile", "4000000002", "product_contacts", "李经理", "address", "示例路2号", "service_address", "示例路2号",
                "longitude", "116.41", "latitude", "39.91", "age", "25-60岁", "application_method", "线下", "cus_type_str", "2,3", "house_str", "1,2", "car_str", ""));
        String[][] areas = {{"0", "北京市"}, {"0", "上海市"}, {"1", "朝阳区"}, {"1", "海淀区"}, {"2", "浦东新区"}};
        for (String[] area : areas) {
            Map<String, Object> row = store.insert("area", row("parent_id", area[0], "area_name", area[1]));
            row.put("area_id", String.valueOf(row.get("id")));
        }
        // The starting company's partners, each at its own position.
        store.insert("partner", row("scope", "c1", "user_name", "张顾问", "user_avatar", "", "longitude", "116.41", "latitude", "39.91",
                "service_scope", "个人信贷、抵押贷款", "label_arr", Arrays.asList("响应快", "经验丰富")));
        store.insert("partner", row("scope", "c1", "user_name", "李顾问", "user_avatar", "", "longitude", "116.44", "latitude", "39.93",
                "service_scope", "企业经营贷", "label_arr", Arrays.asList("企业专营")));
        String[][] seeds = {{"人民银行朝阳征信查询点", "010-00000001", "09:00-17:00", "北京市朝阳区示例街1号", "116.45", "39.92", "1", "3"},
                {"人民银行海淀征信查询点", "", "09:00-16:30", "北京市海淀区示例路2号", "116.30", "39.96", "1", "4"},
                {"人民银行浦东征信查询点", "021-00000003", "09:00-17:00", "上海市浦东新区示例路3号", "121.54", "31.22", "2", "5"}};
        for (String[] outlet : seeds) {
            store.insert("outlet", row("name", outlet[0], "mobile", outlet[1], "work_time", outlet[2], "address", outlet[3],
                    "longitude", outlet[4], "latitude", outlet[5], "p_c_id", outlet[6], "region_id", outlet[7]));
        }
        store.insert("goods", row("name", "保温杯", "pic", "", "point", "100", "value_points", 100, "type", "1", "quantity_status", "0"));
        store.insert("goods", row("name", "会员周卡", "pic", "", "point", "300", "value_points", 300, "type", "0", "quantity_status", "0"));
        store.insert("point", row("user_id", 1, "nums", 200, "log", "注册赠送", "date", Crud.now()));
        for (String[] doc : new String[][]{{"贷款产品手册.txt", "dataku_1.txt"}, {"客户资料清单.txt", "dataku_2.txt"}}) {
            store.files.put(doc[1], doc[0].getBytes(java.nio.charset.StandardCharsets.UTF_8));
            store.insert("dataku", row("name", doc[0], "file", doc[1]));
        }

        // Products, the comparison cart and the collection.
        server.route("getProductList", request -> {
            if (request.param("type").equals("1")) {
                return held(request, "pk");
            }
            List<Object> products = new ArrayList<>();
            for (Map<String, Object> product : store.table("product")) {
                if (chosen(request, product)) {
                    products.add(product(request, product));
                }
            }
            return Crud.page(request, products);
        });
        server.route("setPipei", request -> {
            Map<String, Object> customer = new LinkedHashMap<>(request.fields);
            List<Object> products = new ArrayList<>();
            for (Map<String, Object> product : store.table("product")) {
                if (fits(customer, product)) {
                    products.add(product(request, product));
                }
            }
            if (!request.param("id").isEmpty()) {
                CustomerRecordRoutes.matched(request, products);
            }
            return Crud.page(request, products);
        });
        server.route("getProduct", request -> Crud.page(request, held(request, "collect")));
        server.route("SetPk", request -> {
            Map<String, Object> kept = kept(request, "pk", "product_id", request.param("ids"));
            if (kept != null) {
                store.delete("pk", kept.get("id"));
            } else {
                Crud.save(request, "pk").put("product_id", request.param("ids"));
            }
            return Reply.said(kept != null ? "已移出对比" : "已加入对比", row("cart_status", kept != null ? "0" : "1"));
        });
        server.route("getPkDetail", request -> {
            List<String> ids = Crud.split(request.param("ids"));
            if (ids.size() < 2) {
                return Reply.fail(1, "请选择两个产品");
            }
            Map<String, Object> one = store.find("product", ids.get(0)), two = store.find("product", ids.get(1));
            if (one == null || two == null) {
                return Reply.fail(1, "产品不存在");
            }
            return Reply.ok(lines(request, one, two, new String[][]{{"产品", "name"}, {"额度", "quota"}, {"月利率", "interest_rate"},
                    {"期限", "cycle"}, {"还款方式", "repayment_method"}}), lines(request, one, two, new String[][]{{"年龄", "age"},
                    {"申请方式", "application_method"}, {"产品类型", "type"}}));
        });
        server.route("GetDetail", request -> {
            Map<String, Object> product = store.find("product", request.param("id"));
            if (product == null) {
                return Reply.fail(1, "产品不存在");
            }
            Map<String, Object> view = product(request, product);
            Map<String, Object> user = request.user();
            view.put("is_vip", user == null ? "0" : String.valueOf(user.get("personal_vip")));
            view.put("vip_type", user == null ? "0" : "1");
            return view;
        });
        server.route("GetProduct", request -> {
            Map<String, Object> product = store.find("product", request.param("product_id")), user = request.user();
            // The bank's address is for members and a company's staff only, as the detail screen shows it.
            boolean member = user != null && (String.valueOf(user.get("personal_vip")).equals("1") || String.valueOf(user.get("user_type")).equals("2"));
            return product == null ? Reply.fail(1, "产品不存在") : row("product_mobile", product.get("product_mobile"),
                    "product_contacts", product.get("product_contacts"), "address", member ? product.get("address") : "开通会员可查看银行办理地址",
                    "b_outlets", member ? product.get("address") : "");
        });
        server.route("GetPhone", request -> {
            Map<String, Object> product = store.find("product", request.param("product_id"));
            if (product == null) {
                return Reply.fail(1, "产品不存在");
            }
            return Reply.said("获取成功", Crud.save(request, "product_call"));
        });
        // The caller's company's partners, newest first, each with its distance from the sent position (if any).
        server.route("getServicList", request -> {
            List<Object> partners = new ArrayList<>();
            for (Map<String, Object> partner : store.table("partner")) {
                if (AccountRoutes.scope(request.user()).equals(partner.get("scope"))) {
                    Map<String, Object> view = new LinkedHashMap<>(partner);
                    view.put("distance", distance(request, partner));
                    partners.add(0, view);
                }
            }
            return Crud.page(request, partners);
        });
        server.route("setShoucang", request -> {
            Map<String, Object> kept = kept(request, "collect", "product_id", request.param("id"));
            if (kept != null) {
                store.delete("collect", kept.get("id"));
            } else {
                Crud.save(request, "collect").put("product_id", request.param("id"));
            }
            return Reply.said(kept != null ? "取消收藏" : "收藏成功", row("collect", kept != null ? "0" : "1"));
        });
        server.route("addCustom", request -> {
            Map<String, Object> customer = Crud.save(request, "customer");
            customer.putAll(row("deleted", 0, "sea_id", "", "confirm_visit", 0));
            return Reply.said("提交成功", row("new_id", customer.get("id")));
        });

        // Credit-report outlets.
        server.route("getCity", request -> areas(store, "0"));
        server.route("getQu", request -> areas(store, request.param("p_id")));
        server.route("getWangdian", request -> {
            List<Map<String, Object>> outlets = new ArrayList<>();
            for (Map<String, Object> outlet : store.table("outlet")) {
                Map<String, Object> view = new LinkedHashMap<>(outlet);
                view.put("id", String.valueOf(outlet.get("id")));
                view.put("distance", distance(request, outlet));
                outlets.add(view);
            }
            outlets.sort(java.util.Comparator.comparingDouble(outlet -> Double.parseDouble("0" + String.valueOf(outlet.get("distance")).replace("km", ""))));
            return outlets;
        });
        // A report on an outlet (a new one nearby, wrong details, or unusable), kept for review with the outlet's id.
        server.route("setWangdian", request -> {
            Map<String, Object> outlet = store.find("outlet", request.param("id"));
            if (outlet == null) {
                return Reply.fail(1, "网点不存在");
            }
            Map<String, Object> report = store.insert("outlet_report", new LinkedHashMap<>(request.fields));
            report.put("outlet_id", outlet.get("id"));
            report.remove("token");
            return Reply.said("提交成功", report);
        });

        // Work reports: pictures sent as a comma list, answered as pic_arr. The list's filters: type 2 the
        // caller's own, from 1 daily or 2 weekly (0 both), date "start,end" the reports whose days meet it.
        server.route("getWorkList", request -> {
            List<Map<String, Object>> reports = new ArrayList<>();
            List<String> range = Crud.split(request.param("date"));
            Object me = request.user() == null ? "" : request.user().get("id");
            for (Map<String, Object> report : Crud.rows(request, "work")) {
                Map<String, Object> view = new LinkedHashMap<>(report);
                view.put("pic_arr", Crud.split(String.valueOf(report.getOrDefault("picture", ""))));
                List<String> dates = Crud.split(String.valueOf(report.getOrDefault("date", "")));
                String start = dates.isEmpty() ? "" : dates.get(0), end = dates.isEmpty() ? "" : dates.get(dates.size() - 1);
                view.put("start_date", start);
                view.put("end_date", end);
                boolean mine = !request.param("type").equals("2") || String.valueOf(me).equals(String.valueOf(report.get("user_id")));
                boolean kind = request.intParam("from", 0) == 0 || request.param("from").equals(report.get("from"));
                boolean met = range.size() < 2 || start.compareTo(range.get(1)) <= 0 && end.compareTo(range.get(0)) >= 0;
                if (mine && kind && met) {
                    reports.add(view);
                }
            }
            return Crud.page(request, reports);
        });
        server.route("report", request -> Reply.said("提交成功", Crud.save(request, "work")));
        server.route("Detail", Crud.delete("work"));
        // The document library: each kept file with its download address.
        server.route("getdata", request -> {
            List<Object> docs = new ArrayList<>();
            for (Map<String, Object> doc : Crud.page(request, Crud.rows(request, "dataku"))) {
                docs.add(row("name", doc.get("name"), "url", server.baseUrl() + "files/" + doc.get("file")));
            }
            return docs;
        });

        // Salary settings: commission plans (tc) with their brackets, base salaries (dx).
        server.route("get_tc_list", request -> {
            List<Object> plans = new ArrayList<>();
            for (Map<String, Object> plan : Crud.rows(request, "commission")) {
                Map<String, Object> view = new LinkedHashMap<>(plan);
                view.put("id", String.valueOf(plan.get("id")));
                view.put("proportion", SalaryRoutes.brackets(plan));
                plans.add(view);
            }
            return Crud.page(request, plans);
        });
        server.route("tc_info", request -> {
            Map<String, Object> plan = store.find("commission", request.param("id"));
            if (plan == null) {
                return Reply.fail(1, "记录不存在");
            }
            Map<String, Object> view = new LinkedHashMap<>(plan);
            view.put("proportion_arr", CustomerRoutes.arrayOf(plan.get("proportion")));
            return view;
        });
        server.route("tc_edit", request -> Reply.said("保存成功", Crud.save(request, "commission")));
        server.route("tc_del", Crud.delete("commission"));
        server.route("get_dx_list", Crud.list("base_salary"));
        server.route("dx_edit", request -> Reply.said("保存成功", Crud.save(request, "base_salary")));
        server.route("dx_del", Crud.delete("base_salary"));

        // Points: each user's log of gains and spendings ("point"), goods, exchanges and delivery addresses.
        server.route("getPoint", request -> {
            int today = 0;
            List<Object> log = new ArrayList<>();
            for (Map<String, Object> point : own(request, "point")) {
                today += String.valueOf(point.get("date")).startsWith(Crud.today()) ? (int) point.get("nums") : 0;
                log.add(row("log", point.get("log"), "date", point.get("date"), "nums", String.valueOf(point.get("nums"))));
            }
            return Reply.ok(Crud.page(request, log), row("total_num", String.valueOf(balance(request)),
                    "today_num", String.valueOf(today), "content", "积分可在商城兑换礼品"));
        });
        server.route("getshoplist", request -> {
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> good : store.table("goods")) {
                goods.add(goods(request, good));
            }
            return Crud.page(request, goods);
        });
        server.route("getGoods", request -> {
            Map<String, Object> goods = store.find("goods", request.param("id"));
            return goods == null ? Reply.fail(1, "商品不存在") : goods(request, goods);
        });
        server.route("address", request -> Reply.said("保存成功", Crud.save(request, "address")));
        // A good of type 1 is sent to the address the caller gave last.
        server.route("duGoods", request -> {
            Map<String, Object> goods = store.find("goods", request.param("goods_id"));
            if (goods == null) {
                return Reply.fail(1, "商品不存在");
            }
            int price = (int) goods.get("value_points");
            if (balance(request) < price) {
                return Reply.fail(1, "积分不足");
            }
            Map<String, Object> point = Crud.save(request, "point");
            point.putAll(row("nums", -price, "log", "兑换" + goods.get("name"), "date", Crud.now()));
            Map<String, Object> exchange = Crud.save(request, "exchange");
            exchange.putAll(row("name", goods.get("name"), "pic", goods.get("pic"), "consume_points", String.valueOf(price),
                    "courier_number", "暂无单号", "date", Crud.now(), "status", "待发货"));
            List<Map<String, Object>> addresses = own(request, "address");
            if ("1".equals(goods.get("type")) && !addresses.isEmpty()) {
                for (String key : new String[]{"rec_name", "rec_mobile", "rec_address"}) {
                    exchange.put(key, addresses.get(0).get(key));
                }
            }
            return Reply.said("兑换成功", exchange);
        });
        server.route("getExchangerecord", request -> Crud.page(request, own(request, "exchange")));
    }

    /** The caller's own rows of a table, newest first. */
    private static List<Map<String, Object>> own(Request request, String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Object me = request.user() == null ? "" : request.user().get("id");
        synchronized (request.server.store) {
            for (Map<String, Object> row : request.server.store.table(table)) {
                if (String.valueOf(me).equals(String.valueOf(row.get("user_id")))) {
                    rows.add(0, row);
                }
            }
        }
        return rows;
    }

    private static int balance(Request request) {
        int total = 0;
        for (Map<String, Object> point : own(request, "point")) {
            total += (int) point.get("nums");
        }
        return total;
    }

    /** A good as the shop reads it: numbers as text, point_status "1" when the caller has too few points. */
    private static Map<String, Object> goods(Request request, Map<String, Object> goods) {
        Map<String, Object> view = new LinkedHashMap<>(goods);
        view.put("id", String.valueOf(goods.get("id")));
        view.put("value_points", String.valueOf(goods.get("value_points")));
        view.put("point_status", balance(request) < (int) goods.get("value_points") ? "1" : "0");
        view.put("pic_arr", Crud.split(String.valueOf(goods.get("pic"))));
        return view;
    }

    /** A product as the lists read it, with the caller's cart and collection state. */
    private static Map<String, Object> product(Request request, Map<String, Object> product) {
        Map<String, Object> view = new LinkedHashMap<>(product);
        view.put("cart_status", kept(request, "pk", "product_id", String.valueOf(product.get("id"))) == null ? "0" : "1");
        view.put("collect", kept(request, "collect", "product_id", String.valueOf(product.get("id"))) == null ? "0" : "1");
        view.put("id", String.valueOf(product.get("id")));
        return view;
    }

    /**
     * Whether the product fits the customer as the form sends it: its quota (万) covers the amount needed (if sent), and
     * the customer holds one of each of its lists of customer types and assets it asks for (keys of the form's options,
     * "" for any).
     */
    private static boolean fits(Map<String, Object> customer, Map<String, Object> product) {
        String need = String.valueOf(customer.getOrDefault("need_money", "")).trim();
        if (!need.isEmpty() && Double.parseDouble(need) > Double.parseDouble(String.valueOf(product.get("quota")))) {
            return false;
        }
        for (String list : new String[]{"cus_type_str", "house_str", "car_str"}) {
            List<String> wanted = Crud.split(String.valueOf(product.getOrDefault(list, "")));
            if (!wanted.isEmpty() && java.util.Collections.disjoint(wanted, Crud.split(String.valueOf(customer.getOrDefault(list, ""))))) {
                return false;
            }
        }
        return true;
    }

    private static final double[] QUOTAS = {1, 10, 20, 30, 50, 100, Double.MAX_VALUE};
    private static final String[] REPAYMENTS = {"先息后本", "等额本息", "随借随还", "等额本金"}, APPLICATIONS = {"线上", "线下"};

    /** Whether a product passes the list's filter: type, quota bracket (万), repayment and application method by index, "" for any. */
    private static boolean chosen(Request request, Map<String, Object> product) {
        double quota = Double.parseDouble(String.valueOf(product.get("quota")));
        int bracket = request.intParam("quota", -1), repayment = request.intParam("repayment_method", -1);
        int application = request.intParam("application_method", -1);
        return (request.intParam("o_type", 0) == 0 || request.param("o_type").equals(product.get("type")))
                && (bracket < 0 || quota >= QUOTAS[bracket] && quota < QUOTAS[bracket + 1])
                && (repayment < 0 || REPAYMENTS[repayment].equals(product.get("repayment_method")))
                && (application < 0 || APPLICATIONS[application].equals(product.get("application_method")));
    }

    /** The caller's products kept in the table (the collection or the comparison cart) that pass the filter. */
    private static List<Object> held(Request request, String table) {
        List<Object> held = new ArrayList<>();
        for (Map<String, Object> kept : Crud.rows(request, table)) {
            Map<String, Object> product = request.server.store.find("product", kept.get("product_id"));
            if (product != null && chosen(request, product)) {
                Map<String, Object> view = product(request, product);
                view.putAll(row("product_id", view.get("id"), "status", "1", "collect_num", String.valueOf(collectors(request.server.store, product.get("id")))));
                held.add(view);
            }
        }
        return held;
    }

    /**
     * The comparison's lines of two products. Asked to hide_same, a line alike in both is marked is_same "1" (the
     * screen leaves it out), never the names and quotas it heads with; asked to mark, differing values stand out.
     */
    private static List<Object> lines(Request request, Map<String, Object> one, Map<String, Object> two, String[][] lines) {
        List<Object> rows = new ArrayList<>();
        for (String[] line : lines) {
            String a = shown(one, line[1]), b = shown(two, line[1]);
            String stands = request.param("mark").equals("1") && !a.equals(b) ? "1" : "0";
            boolean hidden = request.param("hide_same").equals("1") && a.equals(b) && !line[1].equals("name") && !line[1].equals("quota");
            rows.add(row("name", line[0], "one_value", a, "two_value", b, "one_prominent", stands, "two_prominent", stands, "is_same", hidden ? "1" : "0"));
        }
        return rows;
    }

    private static String shown(Map<String, Object> product, String key) {
        String value = String.valueOf(product.getOrDefault(key, ""));
        return key.equals("quota") ? value + "万" : key.equals("type") ? (value.equals("2") ? "企业" : "个人") : value;
    }

    /** Km from the sent position to the outlet (or partner), or "" when no position is sent. */
    private static String distance(Request request, Map<String, Object> outlet) {
        if (request.param("longitude").isEmpty() || request.param("latitude").isEmpty()) {
            return "";
        }
        double lat1 = Math.toRadians(Double.parseDouble(request.param("latitude"))), lat2 = Math.toRadians(Double.parseDouble((String) outlet.get("latitude")));
        double dLng = Math.toRadians(Double.parseDouble((String) outlet.get("longitude")) - Double.parseDouble(request.param("longitude")));
        double km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        return String.format(java.util.Locale.US, "%.1fkm", km);
    }

    /** The caller's row of the table whose column has the value, or null. */
    private static Map<String, Object> kept(Request request, String table, String column, String value) {
        String scope = AccountRoutes.scope(request.user());
        for (Map<String, Object> row : request.server.store.table(table)) {
            if (scope.equals(row.get("scope")) && value.equals(String.valueOf(row.get(column)))) {
                return row;
            }
        }
        return null;
    }

    private static int collectors(Store store, Object productId) {
        int n = 0;
        for (Map<String, Object> collect : store.table("collect")) {
            n += String.valueOf(productId).equals(String.valueOf(collect.get("product_id"))) ? 1 : 0;
        }
        return n;
    }

    private static List<Object> areas(Store store, String parent) {
        List<Object> areas = new ArrayList<>();
        for (Map<String, Object> area : store.table("area")) {
            if (parent.equals(area.get("parent_id"))) {
                areas.add(row("area_id", area.get("area_id"), "area_name", area.get("area_name")));
            }
        }
        return areas;
    }
}
