package backend;

import static backend.AccountRoutes.row;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Salaries: each staff member's pay for a month ("calculation_date", yyyy-MM; "" the current one),
 * worked out from the base-salary plan and the commission plan the staff editor gave them and the
 * deals (follow_status 3) added that month by the account with their mobile.
 */
class SalaryRoutes {
    static void register(BackendServer server) {
        Store store = server.store;
        server.route("get_xc_list", AccountRoutes.ofCompany(request -> {
            List<Object> sheets = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> staff : store.table("staff")) {
                    if ("1".equals(String.valueOf(staff.get("job_status")))) {
                        sheets.add(sheet(request, staff, String.valueOf(staff.get("id"))));
                    }
                }
            }
            return Crud.page(request, sheets);
        }));
        // service_user_id "": the caller's own sheet, as the staff member with its mobile if there is one.
        server.route("xc_info", AccountRoutes.signedIn(request -> {
            String id = request.param("service_user_id");
            Map<String, Object> person = id.isEmpty() ? byMobile(store, request.user().get("user_mobile")) : store.find("staff", id);
            if (person == null) {
                return id.isEmpty() ? sheet(request, request.user(), "") : Reply.fail(1, "员工不存在");
            }
            return sheet(request, person, String.valueOf(person.get("id")));
        }));
    }

    /** The plans of a table as the staff editor offers them: [{id, name}]. */
    static List<Object> plans(Store store, String table) {
        List<Object> plans = new ArrayList<>();
        for (Map<String, Object> plan : store.table(table)) {
            plans.add(row("id", String.valueOf(plan.get("id")), "name", plan.get("name")));
        }
        return plans;
    }

    static Map<String, Object> byMobile(Store store, Object mobile) {
        synchronized (store) {
            for (Map<String, Object> staff : store.table("staff")) {
                if (staff.get("user_mobile").equals(mobile)) {
                    return staff;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> sheet(Request request, Map<String, Object> person, String id) {
        Store store = request.server.store;
        String month = request.param("calculation_date").isEmpty() ? Crud.today().substring(0, 7) : request.param("calculation_date");
        Map<String, Object> base = store.find("base_salary", person.get("base_salary"));
        base = base == null ? row() : base;
        double performance = 0;
        for (Map<String, Object> customer : store.table("customer")) {
            Map<String, Object> owner = store.find("user", customer.get("user_id"));
            if (owner != null && owner.get("user_mobile").equals(person.get("user_mobile"))
                    && "3".equals(customer.get("follow_status")) && String.valueOf(customer.get("add_date")).startsWith(month)) {
                performance += CallRoutes.number(customer.get("transaction_amount"));
            }
        }
        double commission = commission(store, person, performance);
        double pay = CallRoutes.number(base.get("base_salary")) - CallRoutes.number(base.get("social_insurance"))
                - CallRoutes.number(base.get("late_amount")) + commission;
        return row("service_user_id", id, "user_name", person.get("user_name"), "calculation_date", month,
                "base_salary", money(base.get("base_salary")), "social_insurance", money(base.get("social_insurance")),
                "late_amount", money(base.get("late_amount")), "performance", money(performance),
                "commission", money(commission), "salary", money(pay));
    }

    /** What the person's commission plan gives for the performance (万), in yuan; nothing without a person. */
    static double commission(Store store, Map<String, Object> person, double performance) {
        return person == null ? 0 : performance * 100 * rate(store.find("commission", person.get("commission")), performance);
    }

    /**
     * The rate (%) of the plan's first bracket holding the performance (万): up to "high", and from
     * "low" too when the plan's brackets are custom (commission_calculation 2).
     */
    private static double rate(Map<String, Object> plan, double performance) {
        if (plan == null) {
            return 0;
        }
        for (Object item : CustomerRoutes.arrayOf(plan.get("proportion"))) {
            Map<?, ?> bracket = (Map<?, ?>) item;
            if (performance <= CallRoutes.number(bracket.get("high"))
                    && ("1".equals(plan.get("commission_calculation")) || performance >= CallRoutes.number(bracket.get("low")))) {
                return CallRoutes.number(bracket.get("rate"));
            }
        }
        return 0;
    }

    /** A plan's brackets as the plan list shows them, e.g. "≤10万 5%；≤20万 8%" or "0-10万 5%". */
    static String brackets(Map<String, Object> plan) {
        StringBuilder text = new StringBuilder();
        for (Object item : CustomerRoutes.arrayOf(plan.get("proportion"))) {
            Map<?, ?> bracket = (Map<?, ?>) item;
            text.append(text.length() > 0 ? "；" : "").append("1".equals(plan.get("commission_calculation")) ? "≤" : bracket.get("low") + "-")
                    .append(bracket.get("high")).append("万 ").append(bracket.get("rate")).append("%");
        }
        return text.toString();
    }

    private static String money(Object value) {
        return String.format(Locale.ROOT, "%.2f", CallRoutes.number(value));
    }
}
