package backend;

import static backend.AccountRoutes.row;

import backend.BackendServer.Reply;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Customers ("customer": kept as the add form sends them; deleted = 1 is the recycle bin, sea_id
 * a customer pool), the filter options, the staff tree, visits and customer pools ("sea").
 */
class CustomerRoutes {
    /** The staff tree's departments go out with this before their id, so that none is taken for a user's. */
    static final String DEPARTMENT = "d";

    private static final String[] DATE_COLUMNS = {"next_s_date", "add_date", "new_call_time"};
    /** Kept by key, shown by name; the edit form sends back the name it shows. */
    private static final String[] NAMED = {"channel", "follow_status"};
    static final String[] GROUPS = {"key_categories", "follow_status", "cus_type", "channel", "key_classification", "car", "house", "work"};
    private static final String[][] OPTIONS = {
            {"key_categories", "无", "重点客户", "普通客户"}, {"follow_status", "无", "待跟进", "跟进中", "已成交", "已放弃"},
            {"cus_type", "无", "上班族", "个体户", "企业主"}, {"channel", "无", "自有", "推广", "转介绍"},
            {"key_classification", "无", "A类", "B类", "C类"}, {"car", "无车", "全款车", "按揭车"},
            {"house", "无房", "全款房", "按揭房"}, {"work", "无工作", "有社保", "有公积金"},
            {"follow_call_day", "3天未跟进", "7天未跟进", "15天未跟进"}};

    static void register(BackendServer server) {
        Store store = server.store;
        for (String[] group : OPTIONS) {
            for (int i = 1; i < group.length; i++) {
                // The form's groups start with their "none" at key 0 (the form never offers it); the days count from 1.
                store.insert("option", row("group", group[0], "key", String.valueOf(group[0].equals("follow_call_day") ? i : i - 1), "value", group[i], "name", group[i],
                        "day", group[0].equals("follow_call_day") ? group[i].replaceAll("\\D", "") : ""));
            }
        }

        server.route("getSaixuan", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String group : GROUPS) {
                data.put(group, options(store, group));
            }
            List<Object> seas = new ArrayList<>();
            for (Map<String, Object> sea : Crud.rows(request, "sea")) {
                seas.add(row("key", String.valueOf(sea.get("id")), "value", sea.get("name"), "name", sea.get("name"), "sea_id", String.valueOf(sea.get("id"))));
            }
            return Reply.ok(data, row("follow_call_day", options(store, "follow_call_day"), "cus_sea_list", seas,
                    "department_list", departments(request)));
        });
        server.route("getyg", request -> staffTree(request));
        server.route("get_zg", CustomerRoutes::managers);
        server.route("get_zg2", CustomerRoutes::managers);

        server.route("add_info", request -> {
            Map<String, Object> customer = Crud.save(request, "customer");
            rename(store, customer, "name", "key");
            customer.putIfAbsent("deleted", 0);
            customer.putIfAbsent("sea_id", "");
            customer.putIfAbsent("confirm_visit", 0);
            if (request.param("add_transaction").equals("1")) {
                CustomerRecordRoutes.deal(request, customer);
            }
            return Reply.said(request.param("id").isEmpty() ? "添加成功" : "修改成功", row("new_id", String.valueOf(customer.get("id"))));
        });
        server.route("getList", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            int expired = 0;
            for (Map<String, Object> customer : Crud.rows(request, "customer")) {
                if (!"1".equals(String.valueOf(customer.get("deleted"))) && request.param("sea").equals(String.valueOf(customer.getOrDefault("sea_id", "")))
                        && ofStaff(request, customer) && inRange(request, customer) && uncalled(request, customer)) {
                    rows.add(customer);
                    String next = String.valueOf(customer.get("next_s_date"));
                    expired += !next.isEmpty() && !next.equals("null") && next.compareTo(Crud.today()) < 0 ? 1 : 0;
                }
            }
            return Reply.ok(views(store, Crud.page(request, rows)), row("expire_num", expired));
        });
        server.route("getDetail", request -> {
            Map<String, Object> customer = store.find("customer", request.param("cus_id"));
            return customer == null ? Reply.fail(1, "客户不存在") : view(store, customer);
        });
        server.route("setDetaillist", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> customer : Crud.rows(request, "customer")) {
                if ("1".equals(String.valueOf(customer.get("deleted")))) {
                    rows.add(view(store, customer));
                }
            }
            return Crud.page(request, rows);
        });
        // Recycle bin: 1 deletes the chosen for good, 2 restores them, 3 empties the bin.
        server.route("setDetailset", request -> {
            List<String> ids = Crud.split(request.param("ids"));
            for (Map<String, Object> customer : Crud.rows(request, "customer")) {
                boolean chosen = ids.contains(String.valueOf(customer.get("id")));
                if ("1".equals(String.valueOf(customer.get("deleted"))) && (chosen || request.param("type").equals("3"))) {
                    if (request.param("type").equals("2")) {
                        customer.put("deleted", 0);
                    } else {
                        store.delete("customer", customer.get("id"));
                    }
                }
            }
            return Reply.said("操作成功", new LinkedHashMap<>());
        });
        // Batch: label 1 assigns to user_id, 2 moves to the first pool, 3 deletes to the recycle bin.
        server.route("upBatch", request -> {
            List<Map<String, Object>> seas = Crud.rows(request, "sea");
            for (String id : Crud.split(request.param("ids"))) {
                Map<String, Object> customer = store.find("customer", id);
                if (customer == null) {
                    continue;
                }
                switch (request.param("label")) {
                    case "1":
                        customer.put("user_id", request.param("user_id"));
                        break;
                    case "2":
                        if (seas.isEmpty()) {
                            return Reply.fail(1, "请先创建公海");
                        }
                        customer.put("sea_id", String.valueOf(seas.get(0).get("id")));
                        break;
                    default:
                        customer.put("deleted", 1);
                }
            }
            return Reply.said("操作成功", new LinkedHashMap<>());
        });

        // Visits: customers with a visit time.
        server.route("getDaoFang", request -> {
            List<Map<String, Object>> visits = new ArrayList<>();
            int today = 0;
            for (Map<String, Object> visit : visits(request)) {
                today += String.valueOf(visit.get("date_time")).startsWith(Crud.today()) ? 1 : 0;
                if (wanted(request, visit)) {
                    visits.add(visit);
                }
            }
            return Reply.ok(Crud.page(request, visits), row("today_num", today));
        });
        server.route("setDaofang", request -> {
            Map<String, Object> customer = store.find("customer", request.param("id"));
            if (customer == null) {
                return Reply.fail(1, "客户不存在");
            }
            customer.put("confirm_visit", request.intParam("status", 0));
            return Reply.said("操作成功", new LinkedHashMap<>());
        });
        server.route("downDaofang", request -> {
            StringBuilder csv = new StringBuilder("客户,手机号,到访时间,员工,是否到访\n");
            for (Map<String, Object> visit : visits(request)) {
                csv.append(visit.get("surname")).append(',').append(visit.get("mobile")).append(',').append(visit.get("date_time"))
                        .append(',').append(visit.get("staff_user_name")).append(',').append(visit.get("confirm_visit")).append('\n');
            }
            String name = store.nextId("file") + "_daofang.csv";
            store.files.put(name, csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return row("url", server.baseUrl() + "files/" + name);
        });

        // Customer pools.
        server.route("getGhList", request -> {
            List<Object> seas = new ArrayList<>();
            Map<String, Object> me = request.user(), company = AccountRoutes.company(request);
            boolean admin = me != null && company != null && String.valueOf(company.get("admin_id")).equals(String.valueOf(me.get("id")));
            for (Map<String, Object> sea : Crud.page(request, Crud.rows(request, "sea"))) {
                int total = inSea(request, sea.get("id")).size();
                int mine = admin || me != null && String.valueOf(me.get("id")).equals(String.valueOf(sea.get("user_id"))) ? 1 : 0;
                Map<String, Object> view = new LinkedHashMap<>(sea);
                view.putAll(row("id", String.valueOf(sea.get("id")), "total_num", total, "surplus_num", claimable(request, sea), "creater", sea.get("user_name"),
                        "delete", mine, "edit", mine, "is_import", mine));
                seas.add(view);
            }
            return seas;
        });
        server.route("editGh", request -> Reply.said("保存成功", Crud.save(request, "sea")));
        server.route("delGh", request -> {
            for (Map<String, Object> customer : inSea(request, request.param("id"))) {
                customer.put("sea_id", "");
            }
            return Crud.delete("sea").handle(request);
        });
        server.route("getGhDetail", request -> {
            Map<String, Object> sea = store.find("sea", request.param("id"));
            Map<String, Object> data = sea == null ? row("name", "", "single_person_num", "", "type", "", "receive", "",
                    "get_day_num", "", "show_num", "") : new LinkedHashMap<>(sea);
            data.put("department_id_arr", arrayOf(data.get("department_id_arr")));
            data.put("staff_id_str_arr", Crud.split(String.valueOf(data.getOrDefault("staff_id_str", ""))));
            data.put("data_platform_str_arr", Crud.split(String.valueOf(data.getOrDefault("data_platform_str", ""))));
            List<Object> departments = new ArrayList<>();
            for (Map<String, Object> department : store.table("department")) {
                departments.add(row("id", String.valueOf(department.get("id")), "name", department.get("name")));
            }
            List<Object> platforms = new ArrayList<>();
            for (Map<String, Object> option : options(store, "channel")) {
                if (!"0".equals(option.get("key"))) {
                    platforms.add(row("id", option.get("key"), "name", option.get("name")));
                }
            }
            return Reply.ok(data, row("department_list", departments, "new_department_list", departments, "data_platform_list", platforms));
        });
        server.route("getListDetail", request -> poolCustomers(request, request.param("sea_id")));
        server.route("getListDetailAll", request -> poolCustomers(request, request.param("sea_id")));
        server.route("getListDetailDaoru", request -> poolCustomers(request, ""));
        // Channels: the "channel" options but their "none" (key 0), listed, renamed and deleted.
        server.route("get_qudao_list", request -> {
            List<Object> channels = new ArrayList<>();
            for (Map<String, Object> option : options(store, "channel")) {
                if (!"0".equals(option.get("key"))) {
                    channels.add(row("id", String.valueOf(option.get("id")), "name", option.get("name")));
                }
            }
            return channels;
        });
        server.route("qudao_edit", request -> {
            Map<String, Object> channel = channel(store, request.param("id"));
            if (channel == null || request.param("name").trim().isEmpty()) {
                return Reply.fail(1, channel == null ? "渠道不存在" : "请输入渠道名称");
            }
            channel.putAll(row("name", request.param("name").trim(), "value", request.param("name").trim()));
            return Reply.said("修改成功", channel);
        });
        server.route("qudao_del", request -> {
            Map<String, Object> channel = channel(store, request.param("id"));
            return channel != null && store.delete("option", channel.get("id")) ? Reply.said("删除成功", new LinkedHashMap<>()) : Reply.fail(1, "渠道不存在");
        });
        server.route("getLingQuGonghai", request -> {
            Map<String, Object> sea = store.find("sea", request.param("sea_id"));
            int left = sea == null ? 0 : claimable(request, sea);
            return sea != null && Crud.split(request.param("cus_ids")).size() > left
                    ? Reply.fail(1, "超出单人领取数量，还可领取" + left + "个") : moveCustomers(request, "", "领取成功");
        });
        server.route("DaoRuGh", request -> moveCustomers(request, request.param("sea_id"), "导入成功"));
        server.route("ycGh", request -> moveCustomers(request, "", "移除成功"));
    }

    /**
     * How many more of the pool's customers the caller may claim: its single_person_num less those the caller
     * claimed from it (no number: all of them).
     */
    private static int claimable(Request request, Map<String, Object> sea) {
        String id = String.valueOf(sea.get("id"));
        int total = inSea(request, id).size(), claimed = 0;
        Map<String, Object> me = request.user();
        for (Map<String, Object> customer : request.server.store.table("customer")) {
            claimed += me != null && id.equals(String.valueOf(customer.get("claimed_sea_id"))) && !id.equals(String.valueOf(customer.get("sea_id")))
                    && String.valueOf(me.get("id")).equals(String.valueOf(customer.get("user_id"))) ? 1 : 0;
        }
        try {
            return Math.max(0, Math.min(total, Integer.parseInt(String.valueOf(sea.get("single_person_num")).trim()) - claimed));
        } catch (NumberFormatException e) {
            return total;
        }
    }

    /** Sets the pool of the customers named by cus_ids (or id); claiming makes them the caller's. */
    private static Object moveCustomers(Request request, String seaId, String message) {
        for (String id : Crud.split(request.param("cus_ids") + "," + request.param("id"))) {
            Map<String, Object> customer = request.server.store.find("customer", id);
            if (customer != null) {
                customer.put("sea_id", seaId);
                if (message.equals("领取成功") && request.user() != null) {
                    customer.put("user_id", request.user().get("id"));
                    customer.put("claimed_sea_id", request.param("sea_id"));
                }
            }
        }
        return Reply.said(message, new LinkedHashMap<>());
    }

    /**
     * A page of the customers in the pool (seaId "": in none, to import), matching the filter's choices:
     * the customer's own columns, the lists cus_type, house and car, the date range, the 重点状态
     * (key_classification), the days without a call and whether they made a deal (history_trans 1, or 0 none).
     */
    private static Object poolCustomers(Request request, String seaId) {
        request.fields.remove("sea_id");
        List<String> levels = Crud.split(request.param("key_classification"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> customer : Crud.rows(request, "customer")) {
            boolean dealt = false;
            for (Map<String, Object> deal : request.server.store.table("deal")) {
                dealt |= String.valueOf(customer.get("id")).equals(deal.get("cus_id"));
            }
            if (seaId.equals(String.valueOf(customer.getOrDefault("sea_id", ""))) && !"1".equals(String.valueOf(customer.get("deleted")))
                    && inRange(request, customer) && anyOf(request, customer, "cus_type", "house", "car") && uncalled(request, customer)
                    && (levels.isEmpty() || levels.contains(String.valueOf(customer.get("key_classification"))))
                    && (request.param("history_trans").isEmpty() || request.param("history_trans").equals(dealt ? "1" : "0"))) {
                rows.add(customer);
            }
        }
        return Crud.page(request, views(request.server.store, rows));
    }

    /** The date range sent (yyyy-MM-dd,yyyy-MM-dd) holds the day of the date_type's column (1 next follow-up, 2 added, 3 last call). */
    private static boolean inRange(Request request, Map<String, Object> customer) {
        String[] range = (request.param("date") + ",").split(",", -1);
        String day = String.valueOf(customer.getOrDefault(DATE_COLUMNS[Math.max(0, Math.min(2, request.intParam("date_type", 1) - 1))], ""));
        day = day.substring(0, Math.min(10, day.length()));
        return range[0].isEmpty() || day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0;
    }

    /** call_day, when sent, lists days: the customer had no call (new_call_time) within one of them. */
    private static boolean uncalled(Request request, Map<String, Object> customer) {
        String called = String.valueOf(customer.getOrDefault("new_call_time", ""));
        for (String days : Crud.split(request.param("call_day"))) {
            String since = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - Long.parseLong(days) * 86400000L));
            if (called.substring(0, Math.min(10, called.length())).compareTo(since) <= 0) {
                return true;
            }
        }
        return request.param("call_day").isEmpty();
    }

    /** staff, when sent (0: the whole company), names the customer's user, or else the user's department (as the staff tree does). */
    private static boolean ofStaff(Request request, Map<String, Object> customer) {
        String staff = request.param("staff");
        return staff.isEmpty() || staff.equals("0") || names(request.server.store, staff, customer.get("user_id"));
    }

    /** Whether the staff tree's id names the user with this id, or the user's department. */
    static boolean names(Store store, String id, Object userId) {
        Map<String, Object> user = store.find("user", userId);
        return id.equals(String.valueOf(userId)) || user != null && id.equals(DEPARTMENT + departmentOf(store, user));
    }

    /** The user's department id: that of the org chart's staff member with the user's mobile, or null. */
    static Object departmentOf(Store store, Map<String, Object> user) {
        for (Map<String, Object> person : store.table("staff")) {
            if (String.valueOf(user.get("user_mobile")).equals(person.get("user_mobile"))) {
                return person.get("department_id");
            }
        }
        return null;
    }

    /** Each of the sent lists, when sent, shares a value with the customer's list of that name (column NAME_str). */
    private static boolean anyOf(Request request, Map<String, Object> customer, String... lists) {
        for (String list : lists) {
            List<String> kept = Crud.split(String.valueOf(customer.getOrDefault(list + "_str", "")));
            kept.retainAll(Crud.split(request.param(list)));
            if (!request.param(list).isEmpty() && kept.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> channel(Store store, String id) {
        Map<String, Object> option = store.find("option", id);
        return option != null && "channel".equals(option.get("group")) ? option : null;
    }

    private static List<Map<String, Object>> inSea(Request request, Object seaId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> customer : request.server.store.table("customer")) {
            if (String.valueOf(seaId).equals(String.valueOf(customer.get("sea_id"))) && !"1".equals(String.valueOf(customer.get("deleted")))) {
                rows.add(customer);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> visits(Request request) {
        List<Map<String, Object>> visits = new ArrayList<>();
        for (Map<String, Object> customer : Crud.rows(request, "customer")) {
            String chosen = request.param("dep_manage_user_id");
            if (!String.valueOf(customer.getOrDefault("visit_time", "")).isEmpty()
                    && (chosen.isEmpty() || chosen.equals(String.valueOf(customer.get("dep_manage_user_id"))))) {
                Map<String, Object> manager = request.server.store.find("user", customer.get("dep_manage_user_id"));
                visits.add(row("id", String.valueOf(customer.get("id")), "surname", customer.get("surname"), "mobile", customer.get("mobile"),
                        "date_time", customer.get("visit_time"), "confirm_visit", customer.get("confirm_visit"),
                        "staff_user_name", customer.get("user_name"), "dep_manage_user_name", manager == null ? null : manager.get("user_name")));
            }
        }
        return visits;
    }

    /**
     * The visit filter: tab 1 keeps today's visits; type lists states (1 today, 2 not visited, 3 visited,
     * 0 none chosen: any); date "start,end" bounds the visit day.
     */
    private static boolean wanted(Request request, Map<String, Object> visit) {
        String day = String.valueOf(visit.get("date_time"));
        day = day.substring(0, Math.min(10, day.length()));
        boolean today = day.equals(Crud.today()), visited = "1".equals(String.valueOf(visit.get("confirm_visit")));
        List<String> types = Crud.split(request.param("type"));
        String[] range = (request.param("date") + ",").split(",", -1);
        return (types.isEmpty() || types.contains("0") || types.contains("1") && today || types.contains("2") && !visited
                || types.contains("3") && visited) && (range[0].isEmpty() || day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0)
                && (!request.param("tab").equals("1") || today);
    }

    static List<Map<String, Object>> options(Store store, String group) {
        List<Map<String, Object>> options = new ArrayList<>();
        for (Map<String, Object> option : store.table("option")) {
            if (option.get("group").equals(group)) {
                options.add(option);
            }
        }
        return options;
    }

    private static List<Object> views(Store store, List<Map<String, Object>> customers) {
        List<Object> views = new ArrayList<>();
        for (Map<String, Object> customer : customers) {
            Map<String, Object> view = view(store, customer);
            view.put("id", String.valueOf(customer.get("id")));
            for (Map<String, Object> option : options(store, "key_categories")) {
                if (String.valueOf(option.get("key")).equals(String.valueOf(customer.get("key_categories")))) {
                    view.put("key_categories", option.get("name"));
                }
            }
            views.add(view);
        }
        return views;
    }

    /** A customer as the screens read it: the kept form, with its lists as arrays and its options named. */
    private static Map<String, Object> view(Store store, Map<String, Object> customer) {
        Map<String, Object> view = new LinkedHashMap<>(customer);
        view.put("id", String.valueOf(customer.get("id")));
        rename(store, view, "key", "name");
        view.put("picture_arr", Crud.split(String.valueOf(customer.getOrDefault("picture", ""))));
        String[][] lists = {{"cus_type_str", "cus_type", "cus_type_id_arr", "cus_type_arr"},
                {"house_str", "house", "house_id_arr", "house_arr"}, {"car_str", "car", "car_id_arr", "cus_arr"}};
        for (String[] list : lists) {
            List<String> ids = Crud.split(String.valueOf(customer.getOrDefault(list[0], "")));
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> option : options(store, list[1])) {
                if (ids.contains(String.valueOf(option.get("key")))) {
                    names.add(option.get("name"));
                }
            }
            view.put(list[2], ids);
            view.put(list[3], names);
        }
        for (String key : new String[]{"full_purchase_house", "mortgage_house", "full_purchase_car", "mortgage_car"}) {
            view.put(key, arrayOf(customer.get(key)));
        }
        return view;
    }

    /** Turns the row's NAMED options from their key to their name, or back. */
    private static void rename(Store store, Map<String, Object> row, String from, String to) {
        for (String group : NAMED) {
            for (Map<String, Object> option : options(store, group)) {
                row.replace(group, option.get(from), option.get(to));
            }
        }
    }

    /** A JSON array sent as text, or an empty one. */
    static List<?> arrayOf(Object json) {
        try {
            List<?> list = new Gson().fromJson(String.valueOf(json), List.class);
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** The users of the caller's company (or the caller alone). */
    static List<Map<String, Object>> staff(Request request) {
        List<Map<String, Object>> staff = new ArrayList<>();
        String scope = AccountRoutes.scope(request.user());
        for (Map<String, Object> user : request.server.store.table("user")) {
            if (AccountRoutes.scope(user).equals(scope)) {
                staff.add(user);
            }
        }
        return staff;
    }

    private static Object managers(Request request) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> user : staff(request)) {
            rows.add(row("user_id", String.valueOf(user.get("id")), "user_mobile", user.get("user_mobile"), "user_name", user.get("user_name")));
        }
        return rows;
    }

    private static Map<String, Object> person(Map<String, Object> user) {
        return row("type", 2, "id", String.valueOf(user.get("id")), "user_id", String.valueOf(user.get("id")),
                "name", user.get("user_name"), "user_name", user.get("user_name"), "child", new ArrayList<>());
    }

    /** A group's first child, "全部": picking it picks the group. */
    private static Map<String, Object> all() {
        return row("type", 1, "id", "0", "name", "全部", "child", new ArrayList<>());
    }

    /**
     * The caller's own board ("我的数据看板", with the caller), then the company with its departments and
     * people: [{name, id, child: [全部, {type 1 department (id DEPARTMENT + its id), child: [全部, people]} or {type 2 person}]}].
     */
    private static Object staffTree(Request request) {
        List<Map<String, Object>> staff = staff(request);
        List<Object> children = new ArrayList<>();
        children.add(all());
        for (Map<String, Object> department : request.server.store.table("department")) {
            List<Object> people = new ArrayList<>();
            people.add(all());
            for (Map<String, Object> user : staff) {
                if (String.valueOf(department.get("id")).equals(String.valueOf(departmentOf(request.server.store, user)))) {
                    people.add(person(user));
                }
            }
            children.add(row("type", 1, "id", DEPARTMENT + department.get("id"), "name", department.get("name"), "child", people));
        }
        for (Map<String, Object> user : staff) {
            if (request.server.store.find("department", departmentOf(request.server.store, user)) == null) {
                children.add(person(user));
            }
        }
        List<Object> tree = new ArrayList<>();
        Map<String, Object> me = request.user();
        if (me != null) {
            tree.add(row("id", String.valueOf(me.get("id")), "name", "我的数据看板", "child", new ArrayList<>(Arrays.asList(person(me)))));
        }
        tree.add(row("id", "0", "name", "全公司", "child", children));
        return tree;
    }

    /** Departments with their staff, for the filters: [{id, name, staff: [{user_id, user_name}]}]. */
    private static Object departments(Request request) {
        List<Map<String, Object>> staff = staff(request);
        List<Object> departments = new ArrayList<>();
        for (Map<String, Object> department : request.server.store.table("department")) {
            List<Object> people = new ArrayList<>();
            for (Map<String, Object> user : staff) {
                if (String.valueOf(department.get("id")).equals(String.valueOf(departmentOf(request.server.store, user)))) {
                    people.add(row("user_id", String.valueOf(user.get("id")), "user_name", user.get("user_name")));
                }
            }
            departments.add(row("id", String.valueOf(department.get("id")), "name", department.get("name"), "staff", people));
        }
        return departments;
    }
}
