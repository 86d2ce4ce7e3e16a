package com.torvabex.top.api;

import com.torvabex.top.base.mvp.BaseModel;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The back end's calls: each presenter method NAME posts to api/NAME with form fields (or a
 * multipart body for uploads) and answers a BaseModel.
 */
public interface ApiServer {

    // ---- Organization (OrganizationPresenter) ----
    @FormUrlEncoded
    @POST("api/getdepartment")
    Flowable<BaseModel<Object>> getdepartment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getstaff_data")
    Flowable<BaseModel<Object>> getstaff_data(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getdepartmentdetail")
    Flowable<BaseModel<Object>> getdepartmentdetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getdepartmentdetailtwo")
    Flowable<BaseModel<Object>> getdepartmentdetailtwo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getstaff")
    Flowable<BaseModel<Object>> getstaff(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getUngroupStaff")
    Flowable<BaseModel<Object>> getUngroupStaff(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/addstaff")
    Flowable<BaseModel<Object>> addstaff(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/staffdetail")
    Flowable<BaseModel<Object>> staffdetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/yg_data_edit")
    Flowable<BaseModel<Object>> yg_data_edit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/yg_data_del")
    Flowable<BaseModel<Object>> yg_data_del(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/jjyg_data")
    Flowable<BaseModel<Object>> jjyg_data(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/addzw_yg")
    Flowable<BaseModel<Object>> addzw_yg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/depaddyg")
    Flowable<BaseModel<Object>> depaddyg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setdep")
    Flowable<BaseModel<Object>> setdep(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/detaildep")
    Flowable<BaseModel<Object>> detaildep(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/depjg")
    Flowable<BaseModel<Object>> depjg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/depygyd")
    Flowable<BaseModel<Object>> depygyd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/zwgl_list")
    Flowable<BaseModel<Object>> zwgl_list(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/zwgl_detail_list")
    Flowable<BaseModel<Object>> zwgl_detail_list(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/zw_list_del")
    Flowable<BaseModel<Object>> zw_list_del(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/zw_qx_list")
    Flowable<BaseModel<Object>> zw_qx_list(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/zw_detele")
    Flowable<BaseModel<Object>> zw_detele(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/edit_zw")
    Flowable<BaseModel<Object>> edit_zw(@FieldMap Map<String, String> map);
}
