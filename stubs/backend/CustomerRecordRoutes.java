package backend;

import static backend.AccountRoutes.row;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What hangs on one customer (cus_id): follow-ups ("follow", newest first), deals ("deal", made when
 * a customer is saved with add_transaction 1) and the products last matched to it ("match").
 */
class CustomerRecordRoutes {
    static void register(BackendServer server) {
        Store store = server.store;
        server.route("addGenjin", request -> {
            Map<String, Object> follow = Crud.save(request, "follow");
            follow.put("user_customization_id", request.param("cus_id"));
            follow.put("staff_user_name", follow.get("user_name"));
            Map<String, Object> customer = store.find("customer", request.param("cus_id"));
            if (customer != null && !request.param("next_follow_date").isEmpty()) {
                customer.put("next_s_date", request.param("next_follow_date"));
            }
            return Reply.said(request.param("id").isEmpty() ? "添加成功" : "修改成功", shown(follow));
        });
        server.route("getDetailList", request -> Crud.page(request, of(request, "follow", request.param("cus_id"))));
        server.route("getDetailListTwo", request -> Crud.page(request, of(request, "deal", request.param("id"))));
        server.route("getDetailPpList", request -> Crud.page(request, of(request, "match", request.param("id"))));
        server.route("getYongjin", request -> {
            Map<String, Object> deal = store.find("deal", request.param("id"));
            return deal == null ? Reply.fail(1, "记录不存在") : shown(deal);
        });
    }

    /** A deal of the customer as the add form sent it. */
    static void deal(Request request, Map<String, Object> customer) {
        Map<String, Object> user = request.user();
        request.server.store.insert("deal", row("scope", AccountRoutes.scope(user), "cus_id", String.valueOf(customer.get("id")),
                "surname", customer.get("surname"), "success_time", Crud.today(), "transaction_amount", request.param("transaction_amount"),
                "commission", request.param("commission"), "transaction_plan", request.param("transaction_plan"),
                "staff_user_name", user == null ? "" : user.get("user_name")));
    }

    /** Keeps the products just matched to the customer of the sent id, in place of the last match (listed in their order). */
    @SuppressWarnings("unchecked")
    static void matched(Request request, List<Object> products) {
        Store store = request.server.store;
        for (Map<String, Object> old : of(request, "match", request.param("id"))) {
            store.delete("match", old.get("id"));
        }
        for (int i = products.size() - 1; i >= 0; i--) {
            Map<String, Object> match = new LinkedHashMap<>((Map<String, Object>) products.get(i));
            match.putAll(row("scope", AccountRoutes.scope(request.user()), "cus_id", request.param("id")));
            store.insert("match", match);
        }
    }

    /** The caller's rows of the table that belong to the customer, newest first, with ids as the app reads them. */
    private static List<Map<String, Object>> of(Request request, String table, String customerId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String scope = AccountRoutes.scope(request.user());
        for (Map<String, Object> row : request.server.store.table(table)) {
            if (customerId.equals(String.valueOf(row.get("cus_id"))) && scope.equals(row.get("scope"))) {
                rows.add(0, shown(row));
            }
        }
        return rows;
    }

    /** The row with its id as text, as the app reads ids. */
    static Map<String, Object> shown(Map<String, Object> row) {
        Map<String, Object> shown = new LinkedHashMap<>(row);
        shown.put("id", String.valueOf(row.get("id")));
        return shown;
    }
}
