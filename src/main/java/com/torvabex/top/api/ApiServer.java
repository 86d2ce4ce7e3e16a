package com.torvabex.top.api;

import com.torvabex.top.base.mvp.BaseModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The back end's calls: each presenter method NAME posts to api/NAME with form fields (or a
 * multipart body for uploads) and answers a BaseModel.
 */
public interface ApiServer {
    // ---- Accounts and profile (LoginPresenter, NamePresent, VipPresent, GuanLiPresent, FragmentPresenter) ----
    @FormUrlEncoded
    @POST("api/getLogin")
    Flowable<BaseModel<Object>> getLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getInfo")
    Flowable<BaseModel<Object>> getInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/logout")
    Flowable<BaseModel<Object>> logout(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setName")
    Flowable<BaseModel<Object>> setName(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setQihuan")
    Flowable<BaseModel<Object>> setQihuan(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getlookqy")
    Flowable<BaseModel<Object>> getlookqy(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setaddqy")
    Flowable<BaseModel<Object>> setaddqy(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setsip")
    Flowable<BaseModel<Object>> setsip(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getsipInfo")
    Flowable<BaseModel<Object>> getsipInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/upmenu")
    Flowable<BaseModel<Object>> upmenu(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/user_personal_menu")
    Flowable<BaseModel<Object>> user_personal_menu(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getapk")
    Flowable<BaseModel<Object>> getapk(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/SendSms")
    Flowable<BaseModel<Object>> SendSms(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/register")
    Flowable<BaseModel<Object>> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setPassword")
    Flowable<BaseModel<Object>> setPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/upLoadFile_sip")
    Flowable<BaseModel<Object>> upLoadFile_sip(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/hufl")
    Flowable<BaseModel<Object>> hufl(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getPay")
    Flowable<BaseModel<Object>> getPay(@FieldMap Map<String, String> map);

    // ---- Customers, options and settings (GuanLiPresent, FragmentPresenter) ----
    @FormUrlEncoded
    @POST("api/getSaixuan")
    Flowable<BaseModel<Object>> getSaixuan(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getList")
    Flowable<BaseModel<Object>> getList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/add_info")
    Flowable<BaseModel<Object>> add_info(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getDetail")
    Flowable<BaseModel<Object>> getDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setDetaillist")
    Flowable<BaseModel<Object>> setDetaillist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setDetailset")
    Flowable<BaseModel<Object>> setDetailset(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/upBatch")
    Flowable<BaseModel<Object>> upBatch(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getyg")
    Flowable<BaseModel<Object>> getyg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/get_zg")
    Flowable<BaseModel<Object>> get_zg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/get_zg2")
    Flowable<BaseModel<Object>> get_zg2(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setPipei")
    Flowable<BaseModel<Object>> setPipei(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/QySet")
    Flowable<BaseModel<Object>> QySet(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getSet")
    Flowable<BaseModel<Object>> getSet(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getBatchTiShi")
    Flowable<BaseModel<Object>> getBatchTiShi(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/rec_edit")
    Flowable<BaseModel<Object>> rec_edit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getHs_rec_info")
    Flowable<BaseModel<Object>> getHs_rec_info(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getLogInfo")
    Flowable<BaseModel<Object>> getLogInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getDetailList")
    Flowable<BaseModel<Object>> getDetailList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getDetailListTwo")
    Flowable<BaseModel<Object>> getDetailListTwo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getDetailPpList")
    Flowable<BaseModel<Object>> getDetailPpList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getDaoFang")
    Flowable<BaseModel<Object>> getDaoFang(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setDaofang")
    Flowable<BaseModel<Object>> setDaofang(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/downDaofang")
    Flowable<BaseModel<Object>> downDaofang(@FieldMap Map<String, String> map);

    // ---- Calls (GuanLiPresent, FragmentPresenter, DataGerenPresenter) ----
    @FormUrlEncoded
    @POST("api/addPhonejilu")
    Flowable<BaseModel<Object>> addPhonejilu(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/telPhoneGengxin")
    Flowable<BaseModel<Object>> telPhoneGengxin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PlayPhoneEnd")
    Flowable<BaseModel<Object>> PlayPhoneEnd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PlayPhoneGengxin")
    Flowable<BaseModel<Object>> PlayPhoneGengxin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getupinfo")
    Flowable<BaseModel<Object>> getupinfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getphonelist")
    Flowable<BaseModel<Object>> getphonelist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/check_mobile")
    Flowable<BaseModel<Object>> check_mobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/add_blacklist_record")
    Flowable<BaseModel<Object>> add_blacklist_record(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/upTonghuaJilu")
    Flowable<BaseModel<Object>> upTonghuaJilu(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/addPhonelist")
    Flowable<BaseModel<Object>> addPhonelist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getphoneList")
    Flowable<BaseModel<Object>> getphoneList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/clearphoneList")
    Flowable<BaseModel<Object>> clearphoneList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/delphone")
    Flowable<BaseModel<Object>> delphone(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/gettonghua")
    Flowable<BaseModel<Object>> gettonghua(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getqiyezthsl")
    Flowable<BaseModel<Object>> getqiyezthsl(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getqiyeyxthsl")
    Flowable<BaseModel<Object>> getqiyeyxthsl(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getqiyezthsc")
    Flowable<BaseModel<Object>> getqiyezthsc(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getqiyezyxthsc")
    Flowable<BaseModel<Object>> getqiyezyxthsc(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getqyrank")
    Flowable<BaseModel<Object>> getqyrank(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getdetailInfo")
    Flowable<BaseModel<Object>> getdetailInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getnewInfo")
    Flowable<BaseModel<Object>> getnewInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getrank")
    Flowable<BaseModel<Object>> getrank(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getqiye")
    Flowable<BaseModel<Object>> getqiye(@FieldMap Map<String, String> map);

    // ---- Customer pools (GonghaiListPresenter) ----
    @FormUrlEncoded
    @POST("api/getGhList")
    Flowable<BaseModel<Object>> getGhList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/delGh")
    Flowable<BaseModel<Object>> delGh(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/editGh")
    Flowable<BaseModel<Object>> editGh(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getGhDetail")
    Flowable<BaseModel<Object>> getGhDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getListDetail")
    Flowable<BaseModel<Object>> getListDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getListDetailAll")
    Flowable<BaseModel<Object>> getListDetailAll(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getListDetailDaoru")
    Flowable<BaseModel<Object>> getListDetailDaoru(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getLingQuGonghai")
    Flowable<BaseModel<Object>> getLingQuGonghai(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/DaoRuGh")
    Flowable<BaseModel<Object>> DaoRuGh(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/ycGh")
    Flowable<BaseModel<Object>> ycGh(@FieldMap Map<String, String> map);

    // ---- Products, work, library, salary, points (ContrastPresent, ProductDetailPresenter, CreditPresenter, WorkPresenter, AllBasePresent, SalaryPresenter, IntegralCoinPresenter, ShopPresenter) ----
    @FormUrlEncoded
    @POST("api/getProductList")
    Flowable<BaseModel<Object>> getProductList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getProduct")
    Flowable<BaseModel<Object>> getProduct(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getPkDetail")
    Flowable<BaseModel<Object>> getPkDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/SetPk")
    Flowable<BaseModel<Object>> SetPk(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/GetDetail")
    Flowable<BaseModel<Object>> GetDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/GetProduct")
    Flowable<BaseModel<Object>> GetProduct(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getServicList")
    Flowable<BaseModel<Object>> getServicList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/GetPhone")
    Flowable<BaseModel<Object>> GetPhone(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setShoucang")
    Flowable<BaseModel<Object>> setShoucang(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/addCustom")
    Flowable<BaseModel<Object>> addCustom(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getCity")
    Flowable<BaseModel<Object>> getCity(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getQu")
    Flowable<BaseModel<Object>> getQu(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/setWangdian")
    Flowable<BaseModel<Object>> setWangdian(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getWorkList")
    Flowable<BaseModel<Object>> getWorkList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Detail")
    Flowable<BaseModel<Object>> Detail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/report")
    Flowable<BaseModel<Object>> report(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getdata")
    Flowable<BaseModel<Object>> getdata(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/get_tc_list")
    Flowable<BaseModel<Object>> get_tc_list(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/tc_del")
    Flowable<BaseModel<Object>> tc_del(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/tc_info")
    Flowable<BaseModel<Object>> tc_info(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/tc_edit")
    Flowable<BaseModel<Object>> tc_edit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/get_dx_list")
    Flowable<BaseModel<Object>> get_dx_list(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/dx_del")
    Flowable<BaseModel<Object>> dx_del(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/dx_edit")
    Flowable<BaseModel<Object>> dx_edit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getPoint")
    Flowable<BaseModel<Object>> getPoint(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getshoplist")
    Flowable<BaseModel<Object>> getshoplist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getExchangerecord")
    Flowable<BaseModel<Object>> getExchangerecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getGoods")
    Flowable<BaseModel<Object>> getGoods(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/address")
    Flowable<BaseModel<Object>> address(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/duGoods")
    Flowable<BaseModel<Object>> duGoods(@FieldMap Map<String, String> map);

    // ---- Uploads: the fields as text parts, the files under "file" ----
    @Multipart
    @POST("api/upLoadimg")
    Flowable<BaseModel<Object>> upLoadimg(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("api/upLoadVideoApi")
    Flowable<BaseModel<Object>> upLoadVideoApi(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("api/upLoadFile_sip_phonelist")
    Flowable<BaseModel<Object>> upLoadFile_sip_phonelist(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    /** A file at any address, read as it arrives. */
    @Streaming
    @GET
    Flowable<ResponseBody> downFile(@Url String url);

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

    @FormUrlEncoded
    @POST("api/get_qudao_list")
    Flowable<BaseModel<Object>> get_qudao_list(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/qudao_edit")
    Flowable<BaseModel<Object>> qudao_edit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/qudao_del")
    Flowable<BaseModel<Object>> qudao_del(@FieldMap Map<String, String> map);

    // ---- Salaries (SalaryPresenter): the staff's pay for a month, and one person's sheet ----
    @FormUrlEncoded
    @POST("api/get_xc_list")
    Flowable<BaseModel<Object>> get_xc_list(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/xc_info")
    Flowable<BaseModel<Object>> xc_info(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/addGenjin")
    Flowable<BaseModel<Object>> addGenjin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getYongjin")
    Flowable<BaseModel<Object>> getYongjin(@FieldMap Map<String, String> map);
}
