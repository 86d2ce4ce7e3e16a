package backend;

import static backend.AccountRoutes.row;

import backend.BackendServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The operation log ("log"): the calls that sign in, add, edit, close a deal on or delete customers and
 * dial are kept as they succeed (kind 6 sign-in, 1 add, 2 edit, 4 deal, 3 delete, 5 call), and listed by
 * the log's filters.
 */
class LogRoutes {
    /** The "time" filter's spans in days: 3 days, 7 days, 30 days, 3 months, 6 months, a year. */
    private static final int[] DAYS = {3, 7, 30, 90, 180, 365};

    static void register(BackendServer server) {
        Store store = server.store;
        logged(server, "getLogin", r -> new Object[]{AccountRoutes.byMobile(store, r.param("user_mobile")), 6, "登录了账号"});
        logged(server, "add_info", r -> r.param("add_transaction").equals("1") ? new Object[]{r.user(), 4, "成交了客户" + r.param("surname")}
                : new Object[]{r.user(), r.param("id").isEmpty() ? 1 : 2, (r.param("id").isEmpty() ? "添加了客户" : "编辑了客户") + r.param("surname")});
        logged(server, "upBatch", r -> r.param("label").equals("3")
                ? new Object[]{r.user(), 3, "删除了" + Crud.split(r.param("ids")).size() + "个客户"} : null);
        logged(server, "addPhonejilu", r -> new Object[]{r.user(), 5, "拨打了" + r.param("mobile")});

        server.route("getLogInfo", request -> {
            int time = request.intParam("time", 0);
            Calendar since = Calendar.getInstance();
            since.add(Calendar.DAY_OF_MONTH, time < 1 || time > DAYS.length ? -36500 : -DAYS[time - 1]);
            String from = new SimpleDateFormat("yyyy-MM-dd").format(since.getTime());
            List<Object> entries = new ArrayList<>();
            // user_id is the staff tree's id: a user's, a department's, or 0 (or none) for all.
            String picked = request.param("user_id");
            for (Map<String, Object> entry : Crud.rows(request, "log")) {
                Map<String, Object> user = store.find("user", entry.get("uid"));
                boolean kind = request.intParam("type", 0) == 0 || request.param("type").equals(String.valueOf(entry.get("kind")));
                boolean who = picked.isEmpty() || picked.equals("0") || CustomerRoutes.names(store, picked, entry.get("uid"));
                boolean status = request.param("job_status").isEmpty()
                        || user != null && request.param("job_status").equals(String.valueOf(user.get("job_status")));
                if (kind && who && status && String.valueOf(entry.get("time_msg")).compareTo(from) >= 0) {
                    entries.add(row("time_msg", entry.get("time_msg"), "content", entry.get("content")));
                }
            }
            return Crud.page(request, entries);
        });
    }

    /** Keeps a log entry ({user, kind, what}, or null for none) each time the named call succeeds. */
    private static void logged(BackendServer server, String name, Function<Request, Object[]> entry) {
        BackendServer.Route route = server.routes.get("/api/" + name);
        server.route(name, request -> {
            Object[] what = entry.apply(request);
            Object result = route.handle(request);
            if (what != null && what[0] != null && !(result instanceof Reply && ((Reply) result).errcode != 0)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> user = (Map<String, Object>) what[0];
                server.store.insert("log", row("scope", AccountRoutes.scope(user), "uid", user.get("id"), "kind", what[1],
                        "content", user.get("user_name") + String.valueOf(what[2]), "time_msg", Crud.now()));
            }
            return result;
        });
    }
}
