/*
 * Each method sends its map through fields(...) and routes the reply to one of four view
 * callbacks, none of which carries a tag. onUpLoadImgSuccess serves getdepartment, addstaff,
 * staffdetail, addzw_yg, detaildep, depjg, zwgl_list, zwgl_detail_list and edit_zw. onTextSuccess
 * serves getdepartmentdetail, yg_data_del and depaddyg. onCheShiSuccess serves zw_list_del and
 * zw_detele. onTableListSuccess serves the rest. A screen that uses two calls on the same callback
 * must tell the replies apart by its own state.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Departments, staff and positions.
 */
public class OrganizationPresenter extends BasePresenter<MainView> {

    public OrganizationPresenter(MainView baseView) {
        super(baseView);
    }

    /** Departments by page (id 0 is the ungrouped staff). */
    public void getdepartment(Map<String, ?> map) {
        // Shares onUpLoadImgSuccess with depjg, so a screen showing both pages and the tree
        // receives both replies there.
        addDisposable(apiServer.getdepartment(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** The staff summary: one row per job status with its count. */
    public void getstaff_data() {
        // Sends a new, empty map, so no fields of its own.
        addDisposable(apiServer.getstaff_data(fields(new HashMap<String, String>())), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** One department's own fields. */
    public void getdepartmentdetail(Map<String, ?> map) {
        // The reply is cast to a raw BaseModel for onTextSuccess.
        addDisposable(apiServer.getdepartmentdetail(fields(map)), new ViewObserver(baseView, o -> baseView.onTextSuccess((BaseModel) o)));
    }

    /** One department's sub-departments (type 1) and members (type 2). */
    public void getdepartmentdetailtwo(Map<String, ?> map) {
        addDisposable(apiServer.getdepartmentdetailtwo(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Staff by job_status (1 current, 0 departed, -4 not yet in user_role_id), paged, by keyword. */
    public void getstaff(Map<String, ?> map) {
        // The caller must already have put job_status, page and keyword into the map; nothing is
        // added here.
        addDisposable(apiServer.getstaff(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Staff in no department, paged, by keyword. */
    public void getUngroupStaff(Map<String, ?> map) {
        addDisposable(apiServer.getUngroupStaff(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Invites a staff member by mobile. */
    public void addstaff(Map<String, ?> map) {
        // The mobile number must already be in the caller's map.
        addDisposable(apiServer.addstaff(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** One staff member; extend holds the editor's choices. */
    public void staffdetail(Map<String, ?> map) {
        addDisposable(apiServer.staffdetail(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** Saves a staff member. */
    public void yg_data_edit(Map<String, ?> map) {
        addDisposable(apiServer.yg_data_edit(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Staff user_ids: type 1 departs (leave_date, handover_staff), 2 restores, 3 deletes. */
    public void yg_data_del(Map<String, ?> map) {
        // One call serves all three actions, and onTextSuccess does not learn which type was sent.
        addDisposable(apiServer.yg_data_del(fields(map)), new ViewObserver(baseView, o -> baseView.onTextSuccess((BaseModel) o)));
    }

    /** Who can take over from the staff user_ids. */
    public void jjyg_data(Map<String, ?> map) {
        addDisposable(apiServer.jjyg_data(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Gives staff user_ids the position user_role_id. */
    public void addzw_yg(Map<String, ?> map) {
        // Granting a position answers on onUpLoadImgSuccess, while adding to a department
        // (depaddyg) answers on onTextSuccess and moving between departments (depygyd) on
        // onTableListSuccess.
        addDisposable(apiServer.addzw_yg(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** Adds staff user_ids to department_id. */
    public void depaddyg(Map<String, ?> map) {
        addDisposable(apiServer.depaddyg(fields(map)), new ViewObserver(baseView, o -> baseView.onTextSuccess((BaseModel) o)));
    }

    /** Creates (id 0) or saves a department or sub-department. */
    public void setdep(Map<String, ?> map) {
        // Creation and saving share this call and onTableListSuccess, so the reply does not show
        // which of the two happened.
        addDisposable(apiServer.setdep(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Deletes a department. */
    public void detaildep(Map<String, ?> map) {
        addDisposable(apiServer.detaildep(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** The department tree for the picker. */
    public void depjg(Map<String, ?> map) {
        addDisposable(apiServer.depjg(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** Moves staff user_ids to department_id. */
    public void depygyd(Map<String, ?> map) {
        addDisposable(apiServer.depygyd(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Positions with their staff counts. */
    public void zwgl_list(Map<String, ?> map) {
        addDisposable(apiServer.zwgl_list(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** Staff holding user_role_id, paged. */
    public void zwgl_detail_list(Map<String, ?> map) {
        addDisposable(apiServer.zwgl_detail_list(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** Takes the position user_role_id from staff user_ids. */
    public void zw_list_del(Map<String, ?> map) {
        // Shares onCheShiSuccess with zw_detele.
        addDisposable(apiServer.zw_list_del(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    /** The permission tree and the permissions of position id. */
    public void zw_qx_list(Map<String, ?> map) {
        // The permission tree and the position's current permissions come back in one reply.
        addDisposable(apiServer.zw_qx_list(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Deletes a position. */
    public void zw_detele(Map<String, ?> map) {
        addDisposable(apiServer.zw_detele(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    /** Creates (id 0) or saves a position with its rule_ids. */
    public void edit_zw(Map<String, ?> map) {
        // rule_ids must already be in the caller's map. The reply goes to onUpLoadImgSuccess, like
        // zwgl_list.
        addDisposable(apiServer.edit_zw(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }
}
