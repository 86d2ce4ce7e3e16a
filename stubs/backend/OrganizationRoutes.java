package backend;

import static backend.AccountRoutes.row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The organization: departments and sub-departments ("department"), staff ("staff") and positions
 * ("position"). Ids go out as text, as the screens read them.
 */
class OrganizationRoutes {
    /** The permissions a position can hold: groups of {id, name}. */
    private static final Object[][] AUTH_TREE = {
            {1, "员工管理", 2, "员工列表", 3, "编辑员工", 4, "删除员工"},
            {5, "底薪方案", 6, "底薪方案列表", 7, "编辑底薪方案", 8, "删除底薪方案"},
            {9, "提成方案", 12, "提成方案列表", 10, "编辑提成方案", 11, "删除提成方案"},
            {13, "部门管理", 14, "部门列表", 15, "编辑部门"},
            {16, "职位管理", 17, "职位列表", 18, "编辑职位", 19, "分配职位权限"},
            {20, "客户管理", 21, "客户列表", 22, "添加客户", 23, "编辑客户", 24, "删除客户"},
    };

    static void register(BackendServer server) {
        Store store = server.store;
        seed(store);
        server.route("getstaff_data", r -> sync(store, () -> Arrays.asList(
                row("name", "在职", "num", text(staff(store, 1, -1).size())),
                row("name", "离职", "num", text(staff(store, 0, -1).size())))));
        server.route("getdepartment", r -> sync(store, () -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> dep : departments(store, 0)) {
                rows.add(depRow(store, dep));
            }
            rows.add(row("type", 1, "id", "0", "name", "未分组", "num", text(staff(store, 1, 0).size())));
            return Crud.page(r, rows);
        }));
        server.route("getdepartmentdetail", r -> sync(store, () -> {
            Map<String, Object> dep = store.find("department", id(r.param("id")));
            if (dep == null) {
                return BackendServer.Reply.fail(1, "部门不存在");
            }
            Map<String, Object> manager = store.find("staff", dep.get("manage_user_id"));
            Map<String, Object> data = row("id", text(dep.get("id")), "name", dep.get("name"),
                    "parent_id", text(dep.get("parent_id")), "cus_distribute", dep.get("cus_distribute"),
                    "look_salary", dep.get("look_salary"), "note", dep.get("note"),
                    "manage_user_id", manager == null ? "" : text(manager.get("id")),
                    "manage_user_name", manager == null ? "" : manager.get("user_name"));
            return data;
        }));
        server.route("getdepartmentdetailtwo", r -> sync(store, () -> {
            int id = id(r.param("id"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> dep : departments(store, id)) {
                if (text(dep.get("name")).contains(r.param("keyword"))) {
                    rows.add(depRow(store, dep));
                }
            }
            for (Map<String, Object> staff : staff(store, 1, id)) {
                if (matches(staff, r.param("keyword"))) {
                    Map<String, Object> member = staffRow(store, staff);
                    member.put("type", 2);
                    rows.add(member);
                }
            }
            return rows;
        }));
        server.route("getstaff", r -> sync(store, () -> {
            int jobStatus = r.intParam("job_status", 1);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> staff : staff(store, jobStatus == -4 ? 1 : jobStatus, -1)) {
                if (jobStatus == -4 && r.param("user_role_id").equals(text(staff.get("user_role_id")))) {
                    continue;
                }
                if (matches(staff, r.param("keyword"))) {
                    rows.add(staffRow(store, staff));
                }
            }
            return Crud.page(r, rows);
        }));
        server.route("getUngroupStaff", r -> sync(store, () -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> staff : staff(store, 1, 0)) {
                if (matches(staff, r.param("keyword"))) {
                    rows.add(staffRow(store, staff));
                }
            }
            return Crud.page(r, rows);
        }));
        server.route("addstaff", r -> sync(store, () -> {
            String mobile = r.param("mobile").trim();
            if (mobile.length() != 11) {
                return BackendServer.Reply.fail(1, "手机号码不正确");
            }
            for (Map<String, Object> staff : store.table("staff")) {
                if (mobile.equals(staff.get("user_mobile"))) {
                    return BackendServer.Reply.fail(1, "该员工已存在");
                }
            }
            addStaff(store, mobile, mobile, 0, 1);
            return reply("添加成功");
        }));
        server.route("staffdetail", r -> sync(store, () -> {
            Map<String, Object> staff = store.find("staff", id(r.param("user_id")));
            if (staff == null) {
                return BackendServer.Reply.fail(1, "员工不存在");
            }
            Map<String, Object> dep = store.find("department", staff.get("department_id"));
            Map<String, Object> role = store.find("position", staff.get("user_role_id"));
            Map<String, Object> handover = store.find("staff", id(text(staff.get("handover_staff"))));
            Map<String, Object> data = new LinkedHashMap<>(staff);
            data.remove("id");
            data.put("user_id", text(staff.get("id")));
            data.put("department_id", dep == null ? "" : text(dep.get("id")));
            data.put("department_name", dep == null ? "" : dep.get("name"));
            data.put("user_role_id", role == null ? "" : text(role.get("id")));
            data.put("user_role_name", role == null ? "" : role.get("role_name"));
            data.put("handover_staff_name", handover == null ? "" : handover.get("user_name"));
            List<Object> roles = new ArrayList<>();
            for (Map<String, Object> position : store.table("position")) {
                roles.add(row("id", text(position.get("id")), "role_name", position.get("role_name")));
            }
            List<Object> others = new ArrayList<>();
            for (Map<String, Object> other : staff(store, 1, -1)) {
                if (other != staff) {
                    others.add(row("user_id", text(other.get("id")), "user_name", other.get("user_name")));
                }
            }
            // The pay plans the salary screens keep.
            return BackendServer.Reply.ok(data, row("role_list", roles, "base_salary_list", SalaryRoutes.plans(store, "base_salary"),
                    "commission_list", SalaryRoutes.plans(store, "commission"), "staff_list", others));
        }));
        server.route("yg_data_edit", r -> sync(store, () -> {
            Map<String, Object> staff = store.find("staff", id(r.param("user_id")));
            if (staff == null) {
                return BackendServer.Reply.fail(1, "员工不存在");
            }
            staff.put("user_name", r.param("user_name"));
            staff.put("job_status", r.intParam("job_status", 1));
            staff.put("department_id", id(r.param("department_id")));
            staff.put("user_role_id", id(r.param("user_role_id")));
            for (String key : new String[]{"base_salary", "commission", "entry_date", "leave_date", "handover_staff"}) {
                staff.put(key, r.param(key));
            }
            staff.put("matching_times", r.intParam("matching_times", 0));
            return reply("保存成功");
        }));
        server.route("yg_data_del", r -> sync(store, () -> {
            String type = r.param("type");
            for (int id : ids(r.param("user_ids"))) {
                Map<String, Object> staff = store.find("staff", id);
                if (staff == null) {
                    continue;
                }
                if (type.equals("1")) {
                    staff.put("job_status", 0);
                    staff.put("leave_date", r.param("leave_date"));
                    staff.put("handover_staff", r.param("handover_staff"));
                } else if (type.equals("2")) {
                    staff.put("job_status", 1);
                    staff.put("leave_date", "");
                    staff.put("handover_staff", "");
                } else if (type.equals("3")) {
                    store.delete("staff", id);
                }
            }
            return reply(type.equals("1") ? "已设为离职" : type.equals("2") ? "已恢复在职" : "删除成功");
        }));
        server.route("jjyg_data", r -> sync(store, () -> {
            List<Integer> leaving = ids(r.param("user_ids"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> staff : staff(store, 1, -1)) {
                if (!leaving.contains((Integer) staff.get("id"))) {
                    rows.add(staffRow(store, staff));
                }
            }
            return rows;
        }));
        server.route("addzw_yg", r -> sync(store, () -> setAll(store, r.param("user_ids"), "user_role_id", id(r.param("user_role_id")), "添加成功")));
        server.route("depaddyg", r -> sync(store, () -> setAll(store, r.param("user_ids"), "department_id", id(r.param("department_id")), "添加成功")));
        server.route("depygyd", r -> sync(store, () -> setAll(store, r.param("user_ids"), "department_id", id(r.param("department_id")), "移动成功")));
        server.route("setdep", r -> sync(store, () -> {
            if (r.param("name").trim().isEmpty()) {
                return BackendServer.Reply.fail(1, "请输入部门名称");
            }
            int id = id(r.param("id"));
            Map<String, Object> dep = id == 0 ? store.insert("department", row("parent_id", 0)) : store.find("department", id);
            if (dep == null) {
                return BackendServer.Reply.fail(1, "部门不存在");
            }
            if (r.param("type").equals("2")) {
                dep.put("parent_id", id(r.param("parent_id")));
            }
            dep.put("name", r.param("name").trim());
            dep.put("manage_user_id", id(r.param("manage_user_id")));
            dep.put("cus_distribute", r.intParam("cus_distribute", 0));
            dep.put("look_salary", r.intParam("look_salary", 0));
            dep.put("note", r.param("note"));
            return reply("保存成功");
        }));
        server.route("detaildep", r -> sync(store, () -> {
            int id = id(r.param("id"));
            if (store.find("department", id) == null) {
                return BackendServer.Reply.fail(1, "部门不存在");
            }
            for (Map<String, Object> child : departments(store, id)) {
                ungroup(store, (Integer) child.get("id"));
                store.delete("department", child.get("id"));
            }
            ungroup(store, id);
            store.delete("department", id);
            return reply("删除成功");
        }));
        server.route("depjg", r -> sync(store, () -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> dep : departments(store, 0)) {
                List<Object> children = new ArrayList<>();
                for (Map<String, Object> child : departments(store, (Integer) dep.get("id"))) {
                    children.add(row("id", text(child.get("id")), "name", child.get("name")));
                }
                rows.add(row("id", text(dep.get("id")), "name", dep.get("name"), "child", children));
            }
            return rows;
        }));
        server.route("zwgl_list", r -> sync(store, () -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> position : store.table("position")) {
                rows.add(row("id", text(position.get("id")), "role_name", position.get("role_name"),
                        "num", holders(store, (Integer) position.get("id")).size()));
            }
            return BackendServer.Reply.ok(Crud.page(r, rows), row("popup", 0));
        }));
        server.route("zwgl_detail_list", r -> sync(store, () -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> staff : holders(store, id(r.param("user_role_id")))) {
                rows.add(staffRow(store, staff));
            }
            return Crud.page(r, rows);
        }));
        server.route("zw_list_del", r -> sync(store, () -> {
            int role = id(r.param("user_role_id"));
            for (int id : ids(r.param("user_ids"))) {
                Map<String, Object> staff = store.find("staff", id);
                if (staff != null && staff.get("user_role_id").equals(role)) {
                    staff.put("user_role_id", 0);
                }
            }
            return reply("移除成功");
        }));
        server.route("zw_qx_list", r -> sync(store, () -> {
            List<Object> tree = new ArrayList<>();
            for (Object[] group : AUTH_TREE) {
                List<Object> children = new ArrayList<>();
                for (int i = 2; i < group.length; i += 2) {
                    children.add(row("id", group[i], "name", group[i + 1]));
                }
                tree.add(row("id", group[0], "name", group[1], "children", children));
            }
            Map<String, Object> position = store.find("position", id(r.param("id")));
            return row("auth_tree", tree, "role_auth", position == null ? new ArrayList<>() : position.get("rule_ids"));
        }));
        server.route("zw_detele", r -> sync(store, () -> {
            int id = id(r.param("id"));
            if (!store.delete("position", id)) {
                return BackendServer.Reply.fail(1, "职位不存在");
            }
            for (Map<String, Object> staff : holders(store, id)) {
                staff.put("user_role_id", 0);
            }
            return reply("删除成功");
        }));
        server.route("edit_zw", r -> sync(store, () -> {
            if (r.param("role_name").trim().isEmpty()) {
                return BackendServer.Reply.fail(1, "请输入职位名称");
            }
            int id = id(r.param("id"));
            Map<String, Object> position = id == 0 ? store.insert("position", row()) : store.find("position", id);
            if (position == null) {
                return BackendServer.Reply.fail(1, "职位不存在");
            }
            position.put("role_name", r.param("role_name").trim());
            position.put("rule_ids", ids(r.param("rule_ids")));
            return reply("保存成功");
        }));
    }

    /** A small company to start from. */
    private static void seed(Store store) {
        int sales = (Integer) store.insert("department", department("销售部", 0)).get("id");
        int service = (Integer) store.insert("department", department("客服部", 0)).get("id");
        int team = (Integer) store.insert("department", department("销售一组", sales)).get("id");
        Map<String, Object> manager = store.insert("position", row("role_name", "经理", "rule_ids", new ArrayList<>(Arrays.asList(2, 3, 14, 15, 21))));
        store.insert("position", row("role_name", "员工", "rule_ids", new ArrayList<>(Arrays.asList(21))));
        Map<String, Object> zhang = addStaff(store, "张伟", "13800000001", sales, 1);
        zhang.put("user_role_id", manager.get("id"));
        store.find("department", sales).put("manage_user_id", zhang.get("id"));
        addStaff(store, "李娜", "13800000002", sales, 1);
        addStaff(store, "王芳", "13800000003", team, 1);
        addStaff(store, "刘洋", "13800000004", service, 1);
        addStaff(store, "陈静", "13800000005", 0, 1);
        Map<String, Object> gone = addStaff(store, "赵磊", "13800000006", 0, 0);
        gone.put("leave_date", "2024-01-31");
    }

    private static Map<String, Object> department(String name, int parentId) {
        return row("name", name, "parent_id", parentId, "manage_user_id", 0, "cus_distribute", 0, "look_salary", 0, "note", "");
    }

    private static Map<String, Object> addStaff(Store store, String name, String mobile, int departmentId, int jobStatus) {
        return store.insert("staff", row("user_name", name, "user_mobile", mobile, "nick_name", "", "user_avatar", "",
                "department_id", departmentId, "job_status", jobStatus, "entry_date", Crud.today(),
                "leave_date", "", "handover_staff", "", "user_role_id", 0, "base_salary", "", "commission", "", "matching_times", 0));
    }

    private static Object sync(Store store, java.util.concurrent.Callable<Object> answer) throws Exception {
        synchronized (store) {
            return answer.call();
        }
    }

    /** Departments under parentId (0: the top ones). */
    private static List<Map<String, Object>> departments(Store store, int parentId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> dep : store.table("department")) {
            if (dep.get("parent_id").equals(parentId)) {
                rows.add(dep);
            }
        }
        return rows;
    }

    /** Staff of a job status (1 current, 0 departed) in a department (0: none, -1: any). */
    private static List<Map<String, Object>> staff(Store store, int jobStatus, int departmentId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> staff : store.table("staff")) {
            if (staff.get("job_status").equals(jobStatus) && (departmentId == -1 || staff.get("department_id").equals(departmentId))) {
                rows.add(staff);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> holders(Store store, int roleId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> staff : staff(store, 1, -1)) {
            if (staff.get("user_role_id").equals(roleId)) {
                rows.add(staff);
            }
        }
        return rows;
    }

    private static Map<String, Object> depRow(Store store, Map<String, Object> dep) {
        int id = (Integer) dep.get("id");
        int num = staff(store, 1, id).size();
        for (Map<String, Object> child : departments(store, id)) {
            num += staff(store, 1, (Integer) child.get("id")).size();
        }
        return row("type", 1, "id", text(id), "name", dep.get("name"), "num", text(num));
    }

    private static Map<String, Object> staffRow(Store store, Map<String, Object> staff) {
        Map<String, Object> dep = store.find("department", staff.get("department_id"));
        boolean manages = dep != null && staff.get("id").equals(dep.get("manage_user_id"));
        return row("id", text(staff.get("id")), "user_id", text(staff.get("id")), "user_name", staff.get("user_name"),
                "user_avatar", staff.get("user_avatar"), "name", dep == null ? null : dep.get("name"), "is_dep_manage", manages ? 1 : 0);
    }

    private static boolean matches(Map<String, Object> staff, String keyword) {
        return keyword.isEmpty() || String.valueOf(staff.get("user_name")).contains(keyword)
                || String.valueOf(staff.get("user_mobile")).contains(keyword);
    }

    private static Object setAll(Store store, String userIds, String key, int value, String message) {
        for (int id : ids(userIds)) {
            Map<String, Object> staff = store.find("staff", id);
            if (staff != null) {
                staff.put(key, value);
            }
        }
        return reply(message);
    }

    private static void ungroup(Store store, int departmentId) {
        for (Map<String, Object> staff : store.table("staff")) {
            if (staff.get("department_id").equals(departmentId)) {
                staff.put("department_id", 0);
            }
        }
    }

    /** An id as the app sends it ("3", "3.0", "" or "null"); 0 when there is none. */
    private static int id(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Ids sent as "3, 7". */
    private static List<Integer> ids(String value) {
        List<Integer> ids = new ArrayList<>();
        for (String part : value.split(",")) {
            if (id(part) != 0) {
                ids.add(id(part));
            }
        }
        return ids;
    }

    private static String text(Object value) {
        return String.valueOf(value);
    }

    private static BackendServer.Reply reply(String message) {
        return BackendServer.Reply.said(message, new LinkedHashMap<>());
    }
}
