package backend;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Accounts: sign-in, registration, the signed-in user's profile, the company's settings, uploads and membership. */
class AccountRoutes {
    /** The permission flags of the profile's extend: 1 for a company's admin. */
    static final List<String> FLAGS = Arrays.asList("staff_show", "depart_show", "role_show", "staff_edit_show",
            "depart_edit_show", "role_edit_show", "base_salary_show", "base_salary_edit_show", "commission_show",
            "commission_edit_show", "salary_show");

    static void register(BackendServer server) {
        Store store = server.store;
        store.insert("company", row("name", "示例企业", "company_code", "100001", "admin_id", 1, "blacklist_switch", 0,
                "delete_cus_num", "50", "hide_cus_mobile_max", 0, "hide_cus_mobile_min", 0, "on_off", 0, "day", "30",
                "rec_day_arr", Arrays.asList("7", "15", "30", "60")));
        for (String menu : "数据看板,客户公海,工作汇报,佣金管理,薪酬管理,计算器,人工预审,产品库,工作日志,回收站,征信网点,组织架构,资料库".split(",")) {
            store.insert("menu", row("menu_name", menu));
        }
        store.insert("user", row("user_mobile", "13800000000", "user_password", "123456", "user_name", "管理员",
                "staff_user_name", "管理员", "user_avatar", "", "user_type", 2, "service_id", 1, "entry_date", Crud.today(),
                "job_status", "1", "call_type", 1, "personal_vip", 0, "personal_vip_end_time", "",
                "menu", "数据看板,客户公海,工作汇报,产品库,回收站"));
        store.insert("vip_plan", row("vip_type", 1, "old_price", "98", "new_price", "68"));
        store.insert("vip_plan", row("vip_type", 2, "old_price", "268", "new_price", "198"));
        store.insert("vip_plan", row("vip_type", 3, "old_price", "998", "new_price", "698"));
        store.insert("app_version", row("version_code", 1, "version", "1.0", "content", "", "d_link", ""));

        server.route("getLogin", AccountRoutes::login);
        server.route("register", request -> {
            if (byMobile(store, request.param("user_mobile")) != null) {
                return Reply.fail(1, "该手机号已注册");
            }
            if (request.param("user_password").length() < 6) {
                return Reply.fail(1, "请输6-20位数字密码");
            }
            if (!request.param("verification_code").equals(lastCode(store, request.param("user_mobile")))) {
                return Reply.fail(1, "验证码错误");
            }
            store.insert("user", row("user_mobile", request.param("user_mobile"), "user_password", request.param("user_password"),
                    "user_name", request.param("user_name"), "staff_user_name", "", "user_avatar", "", "user_type", 1,
                    "service_id", 0, "entry_date", "", "job_status", "", "call_type", 1, "personal_vip", 0,
                    "personal_vip_end_time", "", "menu", "计算器,产品库"));
            return Reply.said("注册成功", row("user_mobile", request.param("user_mobile")));
        });
        server.route("setPassword", request -> {
            Map<String, Object> user = byMobile(store, request.param("user_mobile"));
            if (user == null) {
                return Reply.fail(1, "账号不存在");
            }
            if (!request.param("verification_code").equals(lastCode(store, request.param("user_mobile")))) {
                return Reply.fail(1, "验证码错误");
            }
            user.put("user_password", request.param("user_password"));
            return Reply.said("密码设置成功", row("user_mobile", user.get("user_mobile")));
        });
        server.route("getInfo", AccountRoutes::profile);
        server.route("logout", request -> {
            store.signOut(request.param("token"));
            return Reply.said("退出成功", new LinkedHashMap<>());
        });
        server.route("setName", signedIn(request -> {
            request.user().put("user_name", request.param("user_name"));
            return Reply.said("修改成功", row("user_name", request.param("user_name")));
        }));
        server.route("setQihuan", signedIn(request -> {
            Map<String, Object> user = request.user();
            int type = request.intParam("user_type", 1);
            if (type == 2 && company(request) == null) {
                return Reply.said("请先加入企业", new LinkedHashMap<>());
            }
            user.put("user_type", type);
            return row("user_type", type);
        }));
        server.route("getlookqy", request -> {
            for (Map<String, Object> company : store.table("company")) {
                if (company.get("company_code").equals(request.param("company_code"))) {
                    return row("user_name", company.get("name"), "user_id", String.valueOf(company.get("admin_id")));
                }
            }
            return Reply.fail(1, "企业不存在");
        });
        server.route("setaddqy", signedIn(request -> {
            for (Map<String, Object> company : store.table("company")) {
                if (String.valueOf(company.get("admin_id")).equals(request.param("service_user_id"))) {
                    Map<String, Object> user = request.user();
                    user.putAll(row("service_id", company.get("id"), "user_type", 2, "entry_date", Crud.today(), "job_status", "1"));
                    return Reply.said("加入成功", new LinkedHashMap<>());
                }
            }
            return Reply.fail(1, "企业不存在");
        }));
        server.route("setsip", signedIn(request -> {
            request.user().put("call_type", request.intParam("type", 1));
            return row("call_type", request.user().get("call_type"));
        }));
        server.route("getsipInfo", signedIn(request -> {
            for (Map<String, Object> sip : store.table("sip")) {
                if (String.valueOf(sip.get("user_id")).equals(String.valueOf(request.user().get("id")))) {
                    return sip;
                }
            }
            return Reply.said("暂无sip账号", row("account", "", "pwd", "", "ip", "", "status", 0));
        }));
        server.route("upmenu", signedIn(request -> {
            request.user().put("menu", request.param("menu"));
            return Reply.said("保存成功", row("menu_arr", Crud.split(request.param("menu"))));
        }));
        server.route("user_personal_menu", request -> store.table("menu"));
        server.route("getapk", request -> store.table("app_version").get(store.table("app_version").size() - 1));
        server.route("SendSms", request -> {
            String code = String.valueOf(100000 + (int) (Math.random() * 900000));
            store.insert("sms", row("mobile", request.param("mobile"), "type", request.param("type"), "code", code));
            return Reply.said("发送成功", new LinkedHashMap<>());
        });

        // The company's settings.
        server.route("getSet", ofCompany(request -> company(request)));
        server.route("QySet", ofCompany(request -> {
            String code = request.param("verification_code");
            if (!code.isEmpty() && !code.equals(lastCode(store, request.param("phone")))) {
                return Reply.fail(1, "验证码错误");
            }
            Map<String, Object> company = company(request);
            for (String key : Arrays.asList("hide_cus_mobile_max", "hide_cus_mobile_min", "hide_cus_name", "hide_cus_mobile",
                    "hide_cus_id_no", "hide_cus_wx_num", "hide_product_address")) {
                company.put(key, request.intParam(key, 0));
            }
            company.put("delete_cus_num", request.param("delete_cus_num"));
            return Reply.said("保存成功", company);
        }));
        server.route("getBatchTiShi", ofCompany(request ->
                row("delete_cus_num", Integer.parseInt("0" + String.valueOf(company(request).get("delete_cus_num")).replaceAll("\\D", "")))));
        server.route("rec_edit", ofCompany(request -> {
            company(request).put("on_off", request.intParam("on_off", 0));
            company(request).put("day", request.param("day"));
            return Reply.said("保存成功", company(request));
        }));
        server.route("getHs_rec_info", ofCompany(request -> Reply.ok(row("on_off", company(request).get("on_off"),
                "day", company(request).get("day")), row("rec_day_arr", company(request).get("rec_day_arr")))));

        // Uploads: files kept by the server, and credentials for the object-storage PUT to /files/NAME.
        server.route("upLoadimg", request -> row("url", new ArrayList<>(request.fileUrls.values())));
        server.route("upLoadVideoApi", signedIn(request -> {
            String url = request.fileUrls.values().iterator().next();
            request.user().put("user_avatar", url);
            return row("url", url);
        }));
        server.route("upLoadFile_sip", signedIn(request -> Reply.ok(row("accessKeyId", "u" + request.user().get("id"),
                "accessKeySecret", request.param("token"), "securityToken", UUID.randomUUID().toString(),
                "endpoint", server.baseUrl().substring(0, server.baseUrl().length() - 1), "bucket", "files"),
                row("base_url", server.baseUrl() + "files/"))));

        // Membership: plans and orders; an order is kept unpaid and nothing here completes it.
        server.route("hufl", request -> row("yx_personal_vip", store.table("vip_plan")));
        server.route("getPay", signedIn(request -> {
            Map<String, Object> order = store.insert("order", row("user_id", request.user().get("id"),
                    "vip", request.param("vip"), "recharge_amount", request.param("recharge_amount"), "status", 0));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            return row("order_id", order.get("id"), "order_arr", row("partnerid", "torvabex", "prepayid", "wx" + order.get("id"),
                    "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "sign", Integer.toHexString((nonce + order.get("id")).hashCode())),
                    "info", "out_trade_no=" + order.get("id") + "&total_amount=" + request.param("recharge_amount") + "&status=WAIT_BUYER_PAY");
        }));
    }

    /** Checks the mobile and password against the kept accounts and answers a new token. */
    static Object login(Request request) {
        Map<String, Object> user = byMobile(request.server.store, request.param("user_mobile"));
        if (user == null) {
            return Reply.fail(1, "账号不存在");
        }
        if (!user.get("user_password").equals(request.param("user_password"))) {
            return Reply.fail(1, "密码错误");
        }
        return Reply.said("登录成功", row("token", request.server.store.signIn(user), "user_name", user.get("user_name"),
                "user_mobile", user.get("user_mobile")));
    }

    /** The signed-in user: data as the screens read it, extend with the permission flags and the plans. */
    static Object profile(Request request) {
        Map<String, Object> user = request.user();
        if (user == null) {
            return Reply.fail(1001, "请先登录");
        }
        Map<String, Object> company = scope(user).startsWith("c") ? company(request) : null;
        boolean admin = company != null && String.valueOf(company.get("admin_id")).equals(String.valueOf(user.get("id")));
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("user_password");
        List<Object> menus = new ArrayList<>();
        for (Map<String, Object> menu : request.server.store.table("menu")) {
            menus.add(menu.get("menu_name"));
        }
        data.putAll(row("service_name", company == null ? "" : company.get("name"),
                "service_code", company == null ? "" : company.get("company_code"),
                "service_admin", admin ? 1 : 0, "service_ids", String.valueOf(user.get("service_id")),
                "role_type", company == null ? 1 : admin ? 2 : 3,
                "hide_cus_mobile_max", company == null ? 0 : company.get("hide_cus_mobile_max"),
                "hide_cus_mobile_min", company == null ? 0 : company.get("hide_cus_mobile_min"),
                "menu_arr", Crud.split(String.valueOf(user.get("menu"))), "new_menu_arr", menus));
        Map<String, Object> extend = new LinkedHashMap<>();
        for (String flag : FLAGS) {
            extend.put(flag, admin ? 1 : 0);
        }
        extend.put("blacklist_switch", company == null ? 0 : company.get("blacklist_switch"));
        extend.put("yx_personal_vip", request.server.store.table("vip_plan"));
        return Reply.ok(data, extend);
    }

    /** The company the caller works in as a company user, or null. */
    static Map<String, Object> company(Request request) {
        Map<String, Object> user = request.user();
        return user == null ? null : request.server.store.find("company", user.get("service_id"));
    }

    /** Whose rows a caller sees: its company's, or its own when it has none. */
    static String scope(Map<String, Object> user) {
        if (user == null) {
            return "";
        }
        Object company = user.get("service_id");
        boolean inCompany = "2".equals(String.valueOf(user.get("user_type"))) && !"0".equals(String.valueOf(company));
        return inCompany ? "c" + company : "u" + user.get("id");
    }

    static Map<String, Object> byMobile(Store store, String mobile) {
        for (Map<String, Object> user : store.table("user")) {
            if (user.get("user_mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private static String lastCode(Store store, String mobile) {
        String code = null;
        for (Map<String, Object> sms : store.table("sms")) {
            if (sms.get("mobile").equals(mobile)) {
                code = String.valueOf(sms.get("code"));
            }
        }
        return code;
    }

    /** Refuses a call without a signed-in user. */
    static BackendServer.Route signedIn(BackendServer.Route route) {
        return request -> request.user() == null ? Reply.fail(1001, "请先登录") : route.handle(request);
    }

    /** Refuses a call of a user outside a company. */
    static BackendServer.Route ofCompany(BackendServer.Route route) {
        return signedIn(request -> company(request) == null ? Reply.fail(1, "请先加入企业") : route.handle(request));
    }

    /** A row of the given keys and values. */
    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
