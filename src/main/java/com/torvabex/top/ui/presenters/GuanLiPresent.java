/*
 * Every method follows the same path: it collects the request fields in a map, passes them through
 * fields(...) to the matching apiServer call, and registers that call with addDisposable alongside
 * a ViewObserver whose lambda picks the view callback. Callbacks that take an int tag let one
 * onSuccess tell replies apart. The tag is fixed here except in setDetailset and delphone, where
 * the caller chooses it. Upload methods instead turn the fields into multipart text parts and
 * attach files under the field name "file". upLoadFile_sip is the only method that writes shared
 * state, App.fileup and App.fileupname, before its request.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.App;
import com.torvabex.top.utils.RetrofitUtil;

import java.io.File;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Customers, calls, the profile and the company settings: the main screens and their sub-screens.
 */
public class GuanLiPresent extends FragmentPresenter {
    public GuanLiPresent(MainView baseView) {
        super(baseView);
    }

    /**
     * Sends an empty map, so no fields of its own. The reply goes to onCheShiSuccess, which
     * user_personal_menu, clearphoneList, getSet, getDetail, getLogInfo, getHs_rec_info,
     * gettonghua and getYongjin also use.
     */
    public void getapk() {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getapk(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void getsipInfo() {
        Map<String, Object> map = new HashMap<>();
        // Tag 3000 appears nowhere else in this presenter, so the view can match this reply by tag
        // alone.
        addDisposable(apiServer.getsipInfo(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 3000)));
    }

    public void setQihuan(Map<String, ?> map) {
        // Tag 0 is shared with upBatch, so a view that sends both cannot tell the two replies
        // apart by tag.
        addDisposable(apiServer.setQihuan(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getlookqy(Map<String, ?> map) {
        // Tags 1 and 2 here (getlookqy, setaddqy) are reused by qudao_edit and qudao_del.
        addDisposable(apiServer.getlookqy(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 1)));
    }

    public void setaddqy(Map<String, ?> map) {
        addDisposable(apiServer.setaddqy(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 2)));
    }

    public void check_mobile(String cus_id, String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("cus_id", cus_id);
        map.put("mobile", mobile);
        // The map is built only from the two arguments, and the reply comes back with tag 999.
        addDisposable(apiServer.check_mobile(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 999)));
    }

    public void add_blacklist_record(Map<String, ?> map) {
        // onRestrictionsSuccess also receives the replies of upTonghuaJilu, SendSms, get_zg2 and
        // setDaofang.
        addDisposable(apiServer.add_blacklist_record(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void setsip(String type) {
        Map<String, Object> map = new HashMap<>();
        // type is the only field sent, and the reply goes to onTableListSuccess.
        map.put("type", type);
        addDisposable(apiServer.setsip(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void upTonghuaJilu(Map<String, ?> map) {
        addDisposable(apiServer.upTonghuaJilu(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void addPhonejilu(Map<String, ?> map) {
        // The only call here that answers on onMainSuccess; the reply is cast to a raw BaseModel
        // for it.
        addDisposable(apiServer.addPhonejilu(fields(map)), new ViewObserver(baseView, o -> baseView.onMainSuccess((BaseModel) o)));
    }

    public void telPhoneGengxin(Map<String, ?> map) {
        // Tag -1001 is shared by telPhoneGengxin, getupinfo, PlayPhoneEnd, logout and
        // PlayPhoneGengxin.
        addDisposable(apiServer.telPhoneGengxin(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, -1001)));
    }

    /** Asks for the object-storage credentials for a recording; the view then uploads App.fileup. */
    public void upLoadFile_sip(File file, String telephone_records_id) {
        // Stored before the request so the reply's handler can find the file. A second call before
        // the first reply replaces both values.
        App.fileup = file;
        App.fileupname = file.getName();
        Map<String, Object> map = new HashMap<>();
        map.put("telephone_records_id", telephone_records_id);
        // getName gives only the last path segment; for example, a file at /sdcard/rec/a.mp3 is
        // sent as "a.mp3".
        map.put("file_name", file.getName());
        addDisposable(apiServer.upLoadFile_sip(fields(map)), new ViewObserver(baseView, o -> baseView.onTextSuccess((BaseModel) o)));
    }

    public void getupinfo(Map<String, ?> map) {
        addDisposable(apiServer.getupinfo(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, -1001)));
    }

    public void PlayPhoneEnd(Map<String, ?> map) {
        addDisposable(apiServer.PlayPhoneEnd(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, -1001)));
    }

    public void logout(Map<String, ?> map) {
        addDisposable(apiServer.logout(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, -1001)));
    }

    public void user_personal_menu() {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.user_personal_menu(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void upmenu(Map<String, ?> map) {
        addDisposable(apiServer.upmenu(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void setDetaillist(Map<String, ?> map) {
        addDisposable(apiServer.setDetaillist(fields(map)), new ViewObserver(baseView, o -> baseView.onTextSuccess((BaseModel) o)));
    }

    public void setDetailset(Map<String, ?> map, int type) {
        // The caller's type becomes the onSuccess tag, so each caller picks the tag it listens
        // for.
        addDisposable(apiServer.setDetailset(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, type)));
    }

    public void getDetailList(Map<String, ?> map) {
        addDisposable(apiServer.getDetailList(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getDetailListTwo(Map<String, ?> map) {
        addDisposable(apiServer.getDetailListTwo(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getDetailPpList(Map<String, ?> map) {
        addDisposable(apiServer.getDetailPpList(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getphonelist(Map<String, ?> map) {
        addDisposable(apiServer.getphonelist(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void upLoadFile_sip_phonelist(File file, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // id goes as a text part through parts(fields(map)), and the single file is sent under the
        // field name "file". The reply goes to onUpLoadImgSuccess.
        addDisposable(apiServer.upLoadFile_sip_phonelist(ViewObserver.parts(fields(map)), ViewObserver.file(file)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    public void getphoneList(Map<String, ?> map) {
        addDisposable(apiServer.getphoneList(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void clearphoneList() {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.clearphoneList(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void delphone(Map<String, ?> map, int code) {
        // As in setDetailset, the caller's code is passed through unchanged as the tag.
        addDisposable(apiServer.delphone(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, code)));
    }

    public void PlayPhoneGengxin(Map<String, ?> map) {
        addDisposable(apiServer.PlayPhoneGengxin(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, -1001)));
    }

    public void SendSms(Map<String, ?> map) {
        addDisposable(apiServer.SendSms(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void QySet(Map<String, ?> map) {
        addDisposable(apiServer.QySet(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getSet(Map<String, ?> map) {
        addDisposable(apiServer.getSet(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void getDetail(Map<String, ?> map) {
        addDisposable(apiServer.getDetail(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void get_zg2(Map<String, ?> map) {
        addDisposable(apiServer.get_zg2(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void setPipei(Map<String, ?> map) {
        addDisposable(apiServer.setPipei(fields(map)), new ViewObserver(baseView, o -> baseView.onTextSuccess((BaseModel) o)));
    }

    public void upLoadimg(List<String> paths) {
        Map<String, Object> map = new HashMap<>();
        // No text fields of its own. The paths become files through RetrofitUtil.initImages, each
        // sent under "file", exactly as in WorkPresenter.upLoadimg.
        addDisposable(apiServer.upLoadimg(ViewObserver.parts(fields(map)), ViewObserver.files(RetrofitUtil.initImages(paths))), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    public void add_info(Map<String, ?> map) {
        addDisposable(apiServer.add_info(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void upLoadVideoApi(String path) {
        // Wraps the path without checking that the file exists, then uses the File overload.
        upLoadVideoApi(new File(path));
    }

    public void upLoadVideoApi(File file) {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.upLoadVideoApi(ViewObserver.parts(fields(map)), ViewObserver.file(file)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    public void getBatchTiShi(Map<String, ?> map) {
        // getBatchTiShi and downDaofang send no files but still answer on onUpLoadImgSuccess.
        addDisposable(apiServer.getBatchTiShi(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    public void upBatch(Map<String, ?> map) {
        addDisposable(apiServer.upBatch(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getLogInfo(Map<String, ?> map) {
        addDisposable(apiServer.getLogInfo(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void rec_edit(Map<String, ?> map) {
        addDisposable(apiServer.rec_edit(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getHs_rec_info() {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getHs_rec_info(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void gettonghua(Map<String, ?> map) {
        addDisposable(apiServer.gettonghua(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void get_zg(Map<String, ?> map) {
        addDisposable(apiServer.get_zg(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void downDaofang(Map<String, ?> map) {
        addDisposable(apiServer.downDaofang(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    /** Saves the file at url as dir/fileName, telling the view its progress. */
    public void downFile(String url, String dir, String fileName) {
        // ViewObserver.download subscribes on its own, so failures reach the view through
        // hideProgress and showError rather than through ViewObserver.onError.
        ViewObserver.download(apiServer, baseView, url, new File(dir, fileName));
    }

    public void setDaofang(Map<String, ?> map) {
        addDisposable(apiServer.setDaofang(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void register(Map<String, ?> map) {
        addDisposable(apiServer.register(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void setPassword(Map<String, ?> map) {
        addDisposable(apiServer.setPassword(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** The customer channels (QuDaoActivity). */
    public void get_qudao_list(Map<String, ?> map) {
        // The reply goes to onTableListSuccess with no tag.
        addDisposable(apiServer.get_qudao_list(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Renames the channel of the sent id; answered on onSuccess type 1. */
    public void qudao_edit(Map<String, ?> map) {
        // Tag 1 is also used by getlookqy.
        addDisposable(apiServer.qudao_edit(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 1)));
    }

    /** Deletes the channel of the sent id; answered on onSuccess type 2. */
    public void qudao_del(Map<String, ?> map) {
        // Tag 2 is also used by setaddqy.
        addDisposable(apiServer.qudao_del(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 2)));
    }

    /** Adds a customer's follow-up record, or edits the one of the sent id. */
    public void addGenjin(Map<String, ?> map) {
        // Adding and editing share one call and one callback, so the reply does not say which of
        // the two happened.
        addDisposable(apiServer.addGenjin(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** One deal record of a customer. */
    public void getYongjin(Map<String, ?> map) {
        // The reply goes to onCheShiSuccess.
        addDisposable(apiServer.getYongjin(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }
}
