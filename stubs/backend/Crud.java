package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generic answers for calls that read plain rows: the sent fields kept as a row of a table (in the
 * caller's company), listed back newest first and filtered by what is sent, edited and deleted.
 */
class Crud {
    /** Sent fields that page, search or say how to answer, rather than filter by a column. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "token", "page", "page_size", "id", "ids", "date", "keyword", "key_word", "type", "from"));

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** The rows of the caller's company (or of no one) whose columns match the sent fields. */
    static List<Map<String, Object>> rows(Request request, String table) {
        String scope = AccountRoutes.scope(request.user());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : request.server.store.table(table)) {
            if ((!row.containsKey("scope") || row.get("scope").equals(scope)) && matches(row, request)) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** Each sent field naming a column matches one of its comma-separated values; keyword matches any value. */
    static boolean matches(Map<String, Object> row, Request request) {
        for (Map.Entry<String, String> field : request.fields.entrySet()) {
            if (!field.getValue().isEmpty() && !NOT_FILTERS.contains(field.getKey()) && row.containsKey(field.getKey())
                    && !split(field.getValue()).contains(String.valueOf(row.get(field.getKey())))) {
                return false;
            }
        }
        String keyword = request.param("keyword") + request.param("key_word");
        return keyword.isEmpty() || String.valueOf(row.values()).contains(keyword);
    }

    static List<String> split(String list) {
        List<String> values = new ArrayList<>();
        for (String value : list.split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    static <T> List<T> page(Request request, List<T> rows) {
        return Store.page(rows, request.intParam("page", 1), request.intParam("page_size", 20));
    }

    static BackendServer.Route list(String table) {
        return request -> page(request, rows(request, table));
    }

    /** Keeps the sent fields: in the row of the sent id, or as a new row of the caller. */
    static Map<String, Object> save(Request request, String table) {
        Map<String, Object> row = request.server.store.find(table, request.param("id"));
        synchronized (request.server.store) {
            if (row == null) {
                Map<String, Object> user = request.user();
                row = request.server.store.insert(table, new java.util.LinkedHashMap<>());
                row.put("scope", AccountRoutes.scope(user));
                row.put("user_id", user == null ? "" : user.get("id"));
                row.put("user_name", user == null ? "" : user.get("user_name"));
                row.put("add_date", now());
            }
            for (Map.Entry<String, String> field : request.fields.entrySet()) {
                if (!field.getKey().equals("token") && !field.getKey().equals("id")) {
                    row.put(field.getKey(), field.getValue());
                }
            }
        }
        return row;
    }

    static BackendServer.Route save(String table) {
        return request -> save(request, table);
    }

    /** Deletes the rows named by id or ids. */
    static BackendServer.Route delete(String table) {
        return request -> {
            for (String id : split(request.param("id") + "," + request.param("ids"))) {
                request.server.store.delete(table, id);
            }
            return BackendServer.Reply.said("删除成功", new java.util.LinkedHashMap<>());
        };
    }

    /** The kept row of the sent id. */
    static BackendServer.Route one(String table) {
        return request -> {
            Map<String, Object> row = request.server.store.find(table, request.param("id"));
            return row == null ? BackendServer.Reply.fail(1, "记录不存在") : row;
        };
    }
}
