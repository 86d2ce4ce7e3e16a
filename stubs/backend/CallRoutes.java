/*
 * Registers the call handlers on the server's shared Store. addPhonejilu creates a phone_record,
 * and later calls add its duration, state or audio address by id; dial-list and blacklist rows are
 * matched by mobile. The figure handlers rebuild everything from the rows on each request. records
 * keeps the rows of one user whose day falls in the "from,to" date, compared as yyyy-MM-dd text.
 * staffFigures counts each user's calls and seconds, both overall and for calls of 60 seconds or
 * more. sum, ranked and ratio then turn these counts into averages, places and whole-number
 * percentages. Averages use integer division over at least one person, so two staff with 100 and
 * 51 calls average 75. On the average-based lists, a person at or above the average goes to type 1
 * and below it to type 2. Customer counts go through customerRows by user id and add_date, and
 * match follow_status as text.
 */
package backend;

import static backend.AccountRoutes.row;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calls: each dialled call is a "phone_record" (times in seconds; 60 or more is an effective call),
 * the dial list is "phonelist", blocked numbers are "blacklist" rows, the phone's uploaded call log
 * is "call_log"; the sales figures are counted from the records and the customers.
 */
class CallRoutes {
    private static final int EFFECTIVE = 60;

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("addPhonejilu", request -> {
            Map<String, Object> record = Crud.save(request, "phone_record");
            record.putAll(row("user_mobile", request.user() == null ? "" : request.user().get("user_mobile"),
                    "call_start_time", Crud.now(), "times", 0, "audio_address", ""));
            return row("id", String.valueOf(record.get("id")));
        });
        BackendServer.Route callEnded = request -> {
            Map<String, Object> record = store.find("phone_record", request.param("telephone_records_id"));
            if (record == null) {
                return Reply.fail(1, "通话记录不存在");
            }
            record.put("times", request.intParam("second", 0));
            record.put("s_state", request.param("s_state"));
            return record;
        };
        server.route("telPhoneGengxin", callEnded);
        server.route("PlayPhoneEnd", callEnded);
        server.route("getupinfo", request -> {
            Map<String, Object> record = store.find("phone_record", request.param("telephone_records_id"));
            if (record == null) {
                return Reply.fail(1, "通话记录不存在");
            }
            record.put("audio_address", request.param("oss_url"));
            return record;
        });
        server.route("upLoadFile_sip_phonelist", request -> {
            Map<String, Object> record = store.find("phone_record", request.param("id"));
            if (record == null || request.fileUrls.isEmpty()) {
                return Reply.fail(1, "通话记录不存在");
            }
            record.put("audio_address", request.fileUrls.values().iterator().next());
            return Reply.said("上传成功", row("url", record.get("audio_address")));
        });
        server.route("getphonelist", request -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : Crud.rows(request, "phone_record")) {
                if (request.param("mobile").isEmpty() || request.param("mobile").equals(record.get("mobile"))) {
                    records.add(CustomerRecordRoutes.shown(record));
                }
            }
            return Crud.page(request, records);
        });
        server.route("check_mobile", request -> {
            for (Map<String, Object> blocked : Crud.rows(request, "blacklist")) {
                if (request.param("mobile").equals(blocked.get("mobile"))) {
                    return row("forbid", 1, "msg", "该号码已列入黑名单，禁止拨打");
                }
            }
            return row("forbid", 0, "msg", "");
        });
        server.route("add_blacklist_record", request -> Reply.said("已记录", Crud.save(request, "blacklist_record")));
        // The phone's own call log as the app uploads it (number, date, duration in seconds, type 1 incoming, 2 outgoing).
        server.route("upTonghuaJilu", request -> {
            List<?> calls = CustomerRoutes.arrayOf(request.param("tel_data"));
            Set<String> known = new HashSet<>();
            for (Map<String, Object> call : callLog(request)) {
                known.add(call.get("number") + "@" + call.get("date"));
            }
            for (Object call : calls) {
                @SuppressWarnings("unchecked")
                Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) call);
                if (known.add(row.get("number") + "@" + row.get("date"))) {
                    row.putAll(row("scope", AccountRoutes.scope(request.user()), "user_id", request.user() == null ? "" : request.user().get("id")));
                    store.insert("call_log", row);
                }
            }
            return Reply.said("上传成功" + calls.size() + "条", new LinkedHashMap<>());
        });
        // The dial list.
        server.route("addPhonelist", request -> {
            for (String id : Crud.split(request.param("ids"))) {
                Map<String, Object> customer = store.find("customer", id);
                if (customer != null) {
                    Map<String, Object> row = new LinkedHashMap<>(customer);
                    row.putAll(row("cus_id", customer.get("id"), "scope", AccountRoutes.scope(request.user()), "s_state", "0"));
                    row.remove("id");
                    store.insert("phonelist", row);
                }
            }
            return Reply.said("添加成功", new LinkedHashMap<>());
        });
        server.route("getphoneList", request -> {
            int calls = 0, seconds = 0;
            for (Map<String, Object> record : Crud.rows(request, "phone_record")) {
                calls++;
                seconds += seconds(record);
            }
            // Each row names its customer as the dial list reads it, with the customer's calls of today.
            List<Map<String, Object>> rows = Crud.page(request, Crud.rows(request, "phonelist"));
            for (Map<String, Object> row : rows) {
                int today = 0;
                for (Map<String, Object> record : Crud.rows(request, "phone_record")) {
                    today += String.valueOf(row.get("cus_id")).equals(record.get("cus_id")) && String.valueOf(record.get("call_start_time")).startsWith(Crud.today()) ? 1 : 0;
                }
                row.putAll(row("user_customization_id", String.valueOf(row.get("cus_id")), "today_call", today));
            }
            return Reply.ok(rows, texts(row("total_call_num", calls,
                    "total_call_time", seconds, "average_call_time", calls == 0 ? 0 : seconds / calls)));
        });
        server.route("PlayPhoneGengxin", request -> {
            for (Map<String, Object> row : Crud.rows(request, "phonelist")) {
                if (request.param("mobile").equals(row.get("mobile"))) {
                    row.put("s_state", request.param("s_state"));
                }
            }
            return Reply.said("操作成功", new LinkedHashMap<>());
        });
        server.route("clearphoneList", request -> {
            for (Map<String, Object> row : Crud.rows(request, "phonelist")) {
                store.delete("phonelist", row.get("id"));
            }
            return Reply.said("清空成功", new LinkedHashMap<>());
        });
        server.route("delphone", Crud.delete("phonelist"));
        server.route("gettonghua", request -> {
            int[] calls = new int[3], seconds = new int[3];
            for (Map<String, Object> call : callLog(request)) {
                int type = (int) number(call.get("type")), duration = (int) number(call.get("duration"));
                calls[0]++;
                seconds[0] += duration;
                if (type == 1 || type == 2) {
                    calls[type]++;
                    seconds[type] += duration;
                }
            }
            Map<String, Object> figures = new LinkedHashMap<>();
            String[] kinds = {"total", "come", "go"};
            for (int kind = 0; kind < 3; kind++) {
                figures.put(kinds[kind] + "_num", String.valueOf(calls[kind]));
                figures.put(kinds[kind] + "_minutes", String.valueOf((seconds[kind] + 59) / 60));
            }
            return figures;
        });

        // The sales figures. Each list holds the staff who reach the average of its figure (type 1) or
        // not (type 2), best first, with each one's distance to the averages.
        String[][] lists = {{"getqiyezthsl", "calls"}, {"getqiyeyxthsl", "effective"}, {"getqiyezthsc", "seconds"}, {"getqiyezyxthsc", "effective_seconds"}};
        String[][] targets = {{"calls", "avg_staff_call_num", "staff_call_num_str"}, {"effective", "avg_staff_effective_call_num", "staff_effective_call_num_str"},
                {"seconds", "avg_staff_call_time", "staff_call_time_str"}, {"effective_seconds", "avg_staff_effective_call_time", "staff_effective_call_time_str"}};
        for (String[] list : lists) {
            server.route(list[0], request -> {
                List<Map<String, Object>> staff = staffFigures(request), chosen = new ArrayList<>();
                Map<String, Object> all = sum(staff), extend = new LinkedHashMap<>();
                int people = Math.max(1, staff.size());
                for (String[] target : targets) {
                    extend.put(target[1], String.valueOf((int) all.get(target[0]) / people));
                }
                for (Map<String, Object> person : staff) {
                    for (String[] target : targets) {
                        int distance = (int) person.get(target[0]) - (int) all.get(target[0]) / people;
                        person.put(target[2], (distance > 0 ? "+" : "") + distance);
                    }
                    if (((int) person.get(list[1]) >= (int) all.get(list[1]) / people) != request.param("type").equals("2")) {
                        chosen.add(person);
                    }
                }
                return Reply.ok(Crud.page(request, ranked(chosen, list[1])), extend);
            });
        }
        server.route("getqyrank", request -> Crud.page(request, ranked(staffFigures(request),
                new String[]{"calls", "calls", "seconds", "effective_seconds"}[Math.min(3, Math.max(0, request.intParam("type", 1)))])));
        server.route("getrank", request -> Crud.page(request, ranked(staffFigures(request), "calls")));
        // The caller's customers of a figure, added in the sent "date": type 1-6 a follow status as the figures count them, 7 those with a visit.
        server.route("getdetailInfo", request -> {
            String status = new String[]{"", "2", "1", "4", "0", "3", "1", "visit"}[Math.max(0, Math.min(7, request.intParam("type", 0)))];
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> customer : customerRows(request, mine(request))) {
                boolean wanted = status.equals("visit") ? !String.valueOf(customer.getOrDefault("visit_time", "")).isEmpty()
                        : status.isEmpty() || status.equals(String.valueOf(customer.get("follow_status")));
                if (!wanted) {
                    continue;
                }
                rows.add(row("id", String.valueOf(customer.get("id")), "surname", customer.get("surname"), "mobile", customer.get("mobile"),
                        "follow_status", customer.get("follow_status"), "next_s_date", customer.get("next_s_date"),
                        "staff_user_name", customer.get("user_name")));
            }
            return Crud.page(request, rows);
        });
        // The dashboard: the caller's own figures, or those of the scope type_data names, in the sent "date".
        server.route("getnewInfo", request -> {
            List<Map<String, Object>> me = mine(request);
            Map<String, Object> calls = sum(staffFigures(request, me));
            return row("y_trans_data", trade(request, me), "y_sale_data", sales(request, me), "y_cus_data", customers(request, me),
                    "y_call_data", texts(row("total_call_num", calls.get("calls"), "effective_num", calls.get("effective"),
                            "effective_ratio", ratio(calls.get("effective"), calls.get("calls")) + "%",
                            "total_call_time", calls.get("seconds"), "average_call_time", calls.get("average"),
                            "total_effective_time", calls.get("effective_seconds"), "average_effective_time", calls.get("effective_average"))));
        });
        server.route("getqiye", request -> {
            List<Map<String, Object>> users = scope(request);
            List<Map<String, Object>> staff = staffFigures(request, users);
            Map<String, Object> calls = sum(staff);
            Map<String, Object> averages = new LinkedHashMap<>();
            String[][] figures = {{"total_call", "calls", "total_call_avg_num"}, {"effective_call", "effective", "effective_call_avg_num"},
                    {"total_call_time", "seconds", "total_call_time_avg_str"}, {"effective_call_time", "effective_seconds", "effective_call_time_avg_str"}};
            for (String[] figure : figures) {
                int average = (int) calls.get(figure[1]) / Math.max(1, staff.size()), reached = 0;
                for (Map<String, Object> person : staff) {
                    reached += (int) person.get(figure[1]) >= average ? 1 : 0;
                }
                averages.putAll(row(figure[0] + "_db_num", String.valueOf(reached), figure[0] + "_db_no_num", String.valueOf(staff.size() - reached),
                        figure[0] + "_db_percentage", ratio(reached, staff.size()), figure[0] + "_db_no_percentage", 100 - ratio(reached, staff.size()),
                        figure[2], String.valueOf(average)));
            }
            return row("y_yw_data", trade(request, users), "y_sale_data", sales(request, users), "y_cus_data", customers(request, users),
                    "dt_call_data", texts(row("total_call_num", calls.get("calls"), "total_call_time", calls.get("seconds"),
                            "total_effective_time", calls.get("effective_seconds"))), "dt_avg_data", averages);
        });
    }

    /** The caller alone, or no one. */
    private static List<Map<String, Object>> mine(Request request) {
        List<Map<String, Object>> me = new ArrayList<>();
        if (request.user() != null) {
            me.add(request.user());
        }
        return me;
    }

    /** The caller's uploaded call log. */
    private static List<Map<String, Object>> callLog(Request request) {
        List<Map<String, Object>> calls = new ArrayList<>();
        for (Map<String, Object> call : Crud.rows(request, "call_log")) {
            if (request.user() != null && String.valueOf(request.user().get("id")).equals(String.valueOf(call.get("user_id")))) {
                calls.add(call);
            }
        }
        return calls;
    }

    private static int seconds(Map<String, Object> record) {
        try {
            return Integer.parseInt(String.valueOf(record.get("times")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the day of the time (yyyy-MM-dd …) is within the sent "date" ("from,to"), or no range is sent. */
    private static boolean inRange(Request request, Object time) {
        List<String> range = Crud.split(request.param("date"));
        String day = String.valueOf(time).replaceAll(" .*", "");
        return range.size() < 2 || day.compareTo(range.get(0)) >= 0 && day.compareTo(range.get(1)) <= 0;
    }

    /** The caller's records of one user (or all), within the sent "date" ("from,to") if any. */
    private static List<Map<String, Object>> records(Request request, Object userId) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> record : Crud.rows(request, "phone_record")) {
            if (inRange(request, record.get("call_start_time")) && (userId == null || String.valueOf(userId).equals(String.valueOf(record.get("user_id"))))) {
                records.add(record);
            }
        }
        return records;
    }

    private static List<Map<String, Object>> staffFigures(Request request) {
        return staffFigures(request, CustomerRoutes.staff(request));
    }

    /**
     * The users type_data names: {"type":"1"} or the id 0 the company; {"type":"0","id":X} the user X, or the
     * people of the department X (as the staff tree names it).
     */
    private static List<Map<String, Object>> scope(Request request) {
        Map<?, ?> scope = new com.google.gson.Gson().fromJson(request.param("type_data").isEmpty() ? "{}" : request.param("type_data"), Map.class);
        List<Map<String, Object>> staff = CustomerRoutes.staff(request), chosen = new ArrayList<>();
        String id = String.valueOf(scope.get("id"));
        if ("1".equals(String.valueOf(scope.get("type"))) || id.equals("0")) {
            return staff;
        }
        for (Map<String, Object> user : staff) {
            if (CustomerRoutes.names(request.server.store, id, user.get("id"))) {
                chosen.add(user);
            }
        }
        return chosen;
    }

    /** Each user's call figures, as PhonelistBean and the rankings read them. */
    private static List<Map<String, Object>> staffFigures(Request request, List<Map<String, Object>> users) {
        List<Map<String, Object>> figures = new ArrayList<>();
        for (Map<String, Object> user : users) {
            int calls = 0, effective = 0, seconds = 0, effectiveSeconds = 0;
            for (Map<String, Object> record : records(request, user.get("id"))) {
                calls++;
                seconds += seconds(record);
                if (seconds(record) >= EFFECTIVE) {
                    effective++;
                    effectiveSeconds += seconds(record);
                }
            }
            figures.add(row("id", String.valueOf(user.get("id")), "user_name", user.get("user_name"), "user_avatar", user.get("user_avatar"),
                    "dep_name", department(request.server.store, user), "calls", calls, "effective", effective, "seconds", seconds, "effective_seconds", effectiveSeconds,
                    "call_num", String.valueOf(calls), "total_call_num", String.valueOf(calls), "total_effective_call_num", String.valueOf(effective),
                    "total_call_time", String.valueOf(seconds), "total_effective_call_time", String.valueOf(effectiveSeconds),
                    "average_call_time", String.valueOf(calls == 0 ? 0 : seconds / calls),
                    "average_effective_call_time", String.valueOf(effective == 0 ? 0 : effectiveSeconds / effective),
                    "effective_ratio", ratio(effective, calls),
                    "staff_total_call_num", String.valueOf(calls), "staff_total_effective_call_num", String.valueOf(effective),
                    "staff_total_call_time", String.valueOf(seconds), "staff_total_effective_call_time", String.valueOf(effectiveSeconds)));
        }
        return figures;
    }

    /** The name of the user's department, or "". */
    private static String department(Store store, Map<String, Object> user) {
        Map<String, Object> department = store.find("department", CustomerRoutes.departmentOf(store, user));
        return department == null ? "" : String.valueOf(department.get("name"));
    }

    private static Map<String, Object> sum(List<Map<String, Object>> staff) {
        int calls = 0, effective = 0, seconds = 0, effectiveSeconds = 0;
        for (Map<String, Object> person : staff) {
            calls += (int) person.get("calls");
            effective += (int) person.get("effective");
            seconds += (int) person.get("seconds");
            effectiveSeconds += (int) person.get("effective_seconds");
        }
        return row("calls", calls, "effective", effective, "seconds", seconds, "effective_seconds", effectiveSeconds,
                "average", calls == 0 ? 0 : seconds / calls, "effective_average", effective == 0 ? 0 : effectiveSeconds / effective);
    }

    /** The staff best first by the figure, each with its place ("sort"). */
    private static List<Map<String, Object>> ranked(List<Map<String, Object>> staff, String figure) {
        staff.sort(Comparator.comparing(person -> -(int) person.get(figure)));
        for (int i = 0; i < staff.size(); i++) {
            staff.get(i).put("sort", String.valueOf(i + 1));
        }
        return staff;
    }

    private static int ratio(Object part, Object whole) {
        return (int) whole == 0 ? 0 : (int) part * 100 / (int) whole;
    }

    /** The figures as the screens show them: as text. */
    private static Map<String, Object> texts(Map<String, Object> figures) {
        figures.replaceAll((key, value) -> String.valueOf(value));
        return figures;
    }

    /** The customers of the users added within the sent "date" ("from,to") if any. */
    private static List<Map<String, Object>> customerRows(Request request, List<Map<String, Object>> users) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> user : users) {
            ids.add(String.valueOf(user.get("id")));
        }
        List<Map<String, Object>> customers = new ArrayList<>();
        for (Map<String, Object> customer : Crud.rows(request, "customer")) {
            if (ids.contains(String.valueOf(customer.get("user_id"))) && inRange(request, customer.getOrDefault("add_date", ""))) {
                customers.add(customer);
            }
        }
        return customers;
    }

    /** Counts customers by follow status (keys of the follow_status options) and percentages of all. */
    private static Map<String, Object> counted(Request request, List<Map<String, Object>> users, String[][] names) {
        List<Map<String, Object>> customers = customerRows(request, users);
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String[] name : names) {
            int n = 0;
            for (Map<String, Object> customer : customers) {
                String status = String.valueOf(customer.get("follow_status"));
                n += name[1].equals("visit") ? (String.valueOf(customer.getOrDefault("visit_time", "")).isEmpty() ? 0 : 1)
                        : name[1].equals(status) ? 1 : 0;
            }
            counts.put(name[0] + "_num", String.valueOf(n));
            counts.put(name[0] + "_percentage", ratio(n, customers.size()));
        }
        return counts;
    }

    private static Object sales(Request request, List<Map<String, Object>> users) {
        return counted(request, users, new String[][]{{"cj", "3"}, {"gj", "2"}, {"yy", "1"}, {"visit", "visit"}});
    }

    private static Object customers(Request request, List<Map<String, Object>> users) {
        return counted(request, users, new String[][]{{"gj", "2"}, {"wjt", "1"}, {"bxy", "4"}, {"wzx", "0"}});
    }

    /** The deals' amounts, their commissions, and what each user's commission plan gives for their deals in the range. */
    private static Object trade(Request request, List<Map<String, Object>> users) {
        double amount = 0, commission = 0, addition = 0;
        for (Map<String, Object> user : users) {
            double deals = 0;
            for (Map<String, Object> customer : customerRows(request, java.util.Collections.singletonList(user))) {
                amount += number(customer.get("transaction_amount"));
                commission += number(customer.get("commission"));
                deals += "3".equals(customer.get("follow_status")) ? number(customer.get("transaction_amount")) : 0;
            }
            addition += SalaryRoutes.commission(request.server.store, SalaryRoutes.byMobile(request.server.store, user.get("user_mobile")), deals);
        }
        return row("transaction_amount", String.valueOf(amount), "commission", String.valueOf(commission), "addition", String.valueOf(addition));
    }

    static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
