/*
 * Shows one staff member's record and lets an editor act on it according to the member's
 * employment status. initView reads the "id" extra and wires the views and buttons. initData sends
 * the token and that id to the presenter's staffdetail request, and onUpLoadImgSuccess fills the
 * views from the reply and sets job_status. onClick chooses its action from job_status: for an
 * employed member it opens the edit, move-department or resignation screens, and otherwise it
 * restores or deletes the member through yg_data_del. Each return from a child screen reloads the
 * record, and a successful restore or delete reported to onTextSuccess closes this screen with
 * result code 10.
 */
package com.torvabex.top.ui.activity.department;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//员工详情
public class StaffDetailActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {

    ImageView iv_photo;
    TextView tv_name;//姓名
    TextView tv_ptzh;//平台账号
    TextView tv_nc;//昵称
    TextView tv_ssbm;//所属部门
    TextView tv_rz_time;//入职时间
    TextView tv_zzzt;//在职状态
    TextView tv_dx;//底薪
    TextView tv_tcfa;//提成方案
    TextView tv_ygdx;//员工底薪
    TextView tv_sbje;//社保金额
    TextView tv_cdje;//迟到金额
    TextView tv_cppp;//匹配次数
    TextView tv_zw;//员工关联角色职位
    TextView tv_jjyg;//交接员工
    TextView tv_lztime;//离职时间
    LinearLayout ll_jjyg;//交接员工
    LinearLayout ll_lzsj;//离职时间
    TextView iv_fanhuo;
    TextView tv_btn_ydbm;
    TextView tv_btn_lx;
    TextView tv_yjjs,tv_bl,tv_edit;
    RelativeLayout rl_bottom;
    String id;
    JSONObject extend;
    JSONObject jsonObject;
    int type;
    /**
     * Starts at -1 and is overwritten by each detail load. onClick treats only exactly 1 as
     * employed, so before the first load, and for 0 or any other value, taps take the
     * restore/delete branch.
     */
    int job_status=-1;//1是在职0是离职

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_detail;
    }

    @Override
    protected void initView() {
        tv_yjjs = findViewById(R.id.tv_yjjs);
        tv_bl = findViewById(R.id.tv_bl);
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        iv_fanhuo = findViewById(R.id.iv_fanhuo);
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The staff id is sent as user_id in the detail request and as user_ids in every action;
        // getStringExtra gives null when the extra is absent.
        id = getIntent().getStringExtra("id");
        iv_photo = findViewById(R.id.iv_photo);//头像
        tv_name = findViewById(R.id.tv_name);//姓名
        tv_ptzh = findViewById(R.id.tv_ptzh);//平台账号
        tv_nc = findViewById(R.id.tv_nc);//昵称
        tv_ssbm = findViewById(R.id.tv_ssbm);//所属部门
        tv_rz_time = findViewById(R.id.tv_rz_time);//入职时间
        tv_zzzt = findViewById(R.id.tv_zzzt);//在职状态
        tv_dx = findViewById(R.id.tv_dx);//底薪
        tv_tcfa = findViewById(R.id.tv_tcfa);//提成方案
        tv_ygdx = findViewById(R.id.tv_ygdx);//员工底薪
        tv_sbje = findViewById(R.id.tv_sbje);//社保金额
        tv_cdje = findViewById(R.id.tv_cdje);//迟到金额
        tv_cppp = findViewById(R.id.tv_cppp);//匹配次数
        tv_zw = findViewById(R.id.tv_zw);//员工职务
        tv_jjyg = findViewById(R.id.tv_jjyg);//交接员工
        tv_lztime = findViewById(R.id.tv_lztime);//离职时间
        ll_jjyg = findViewById(R.id.ll_jjyg);//交接员工
        ll_lzsj = findViewById(R.id.ll_lzsj);//离职时间
        tv_btn_ydbm = findViewById(R.id.tv_btn_ydbm);//移动部门
        tv_btn_ydbm.setOnClickListener(this);
        tv_btn_lx = findViewById(R.id.tv_btn_lx);//离职
        tv_btn_lx.setOnClickListener(this);
        rl_bottom = findViewById(R.id.rl_bottom);//底部隐藏布局
        tv_yjjs = findViewById(R.id.tv_yjjs);//业绩计算
        type = getIntent().getIntExtra("type",0);


        // App.staff_edit_show is a global switch: 0 hides the edit button and the bottom action
        // bar, and any other value shows them. onUpLoadImgSuccess applies the same rule to the bar
        // again after each load.
        if(App.staff_edit_show==0){
            tv_edit.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }else {
            tv_edit.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Also serves as the reload. onActivityResult calls it after every child screen returns,
        // so the whole record is fetched again and the views are rewritten.
        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token",App.token);
        stringStringHashMap.put("user_id",id);
        mPresenter.staffdetail(stringStringHashMap);
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> tBaseModel) {
        // This is the reply to yg_data_del. Only errcode 0 counts as success: the server message
        // is shown, result code 10 goes to the caller and the screen closes. Any other code leaves
        // the screen as it is and shows nothing here.
        if(tBaseModel.getErrcode()==0){
            showError(tBaseModel.getErrmsg());
            setResult(10);
            finish();
        }
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> tBaseModel) {
        try {
            // The payload arrives as generic objects, so it is serialised with gson and reparsed
            // with org.json to get keyed access. If the data part is not a JSON object, a
            // JSONException is thrown and caught below, and the views keep their earlier content.
            extend = new JSONObject(gson.toJson(tBaseModel.getExtend()));

            jsonObject =new JSONObject(gson.toJson(tBaseModel.getData()));
            String user_avatar = jsonObject.optString("user_avatar");
            if(user_avatar!=null){
                // Glide loads the avatar with the app-wide App.options request settings.
                Glide.with(this).load(user_avatar).apply(App.options).into(iv_photo);
            }
            // optString returns an empty string for a missing key, so the empty check is what
            // keeps the layout's default text in place.
            String user_mobile = jsonObject.optString("user_mobile");
            if(user_mobile!=null&&!user_mobile.equals("")){
                tv_ptzh.setText("平台账号:"+user_mobile);
            }
            String user_name = jsonObject.optString("user_name");
            if(user_name!=null&&!user_name.equals("")){
                tv_name.setText(user_name);
                iv_fanhuo.setText(user_name+"详情");
            }else {
                tv_name.setText(user_mobile);
                iv_fanhuo.setText(user_mobile+"详情");
            }
            String nick_name = jsonObject.optString("nick_name");//昵称
            if(nick_name!=null&&!nick_name.equals("")){
                tv_nc.setText(nick_name);
            }
            String department_name = jsonObject.optString("department_name");//所属部门
            if(department_name!=null&&!department_name.equals("")){
                tv_ssbm.setText(department_name);
            }
            String entry_date = jsonObject.optString("entry_date");//入职时间
            if(entry_date!=null&&!entry_date.equals("")){
                tv_rz_time.setText(entry_date);
            }
            String commission_calculation_name = jsonObject.optString("commission_calculation_name");//计算方式
            if(commission_calculation_name!=null&&!commission_calculation_name.equals("")){
                tv_yjjs.setText(commission_calculation_name);
            }

            String proportion = jsonObject.optString("proportion");//业绩比例
            if(proportion!=null&&!proportion.equals("")){
                tv_bl.setText(proportion);
            }

            // optInt returns 0 when job_status is absent or not numeric, so such a record is shown
            // as departed.
            job_status = jsonObject.optInt("job_status");//在职状态

            // A departed member gets the handover and leave-date rows, and the two buttons are
            // relabelled to restore and delete. onClick reads the same job_status when handling
            // taps.
            if(job_status==0){//离职
                ll_jjyg.setVisibility(View.VISIBLE);
                ll_lzsj.setVisibility(View.VISIBLE);
                tv_zzzt.setText("离职");

                String leave_date = jsonObject.optString("leave_date");//离职时间
                String handover_staff_name = jsonObject.optString("handover_staff_name");//交接员工
                if(leave_date!=null&&!leave_date.equals("")){
                    tv_lztime.setText(leave_date);
                }
                if(handover_staff_name!=null&&!handover_staff_name.equals("")){
                    tv_jjyg.setText(handover_staff_name);
                }
                // Both branches show the bottom bar only when App.staff_edit_show allows it,
                // matching initView.
                rl_bottom.setVisibility(App.staff_edit_show==0?View.GONE:View.VISIBLE);
                tv_btn_ydbm.setText("恢复在职");
                tv_btn_lx.setText("删除");
            }else {//在职
                ll_jjyg.setVisibility(View.GONE);
                ll_lzsj.setVisibility(View.GONE);
                tv_zzzt.setText("在职");

                rl_bottom.setVisibility(App.staff_edit_show==0?View.GONE:View.VISIBLE);
                tv_btn_ydbm.setText("移动部门");
                tv_btn_lx.setText("设置离职");
            }


            String base_salary_name = jsonObject.optString("base_salary_name");//底薪
            if(base_salary_name!=null&&!base_salary_name.equals("")){
                tv_dx.setText(base_salary_name);
            }

            String commission_name = jsonObject.optString("commission_name");//提成方案
            if(commission_name!=null&&!commission_name.equals("")){
                tv_tcfa.setText(commission_name);
            }

            String base_salary_price = jsonObject.optString("base_salary_price");//底薪金额
            if(base_salary_price!=null&&!base_salary_price.equals("")){
                // Money fields show the server string as it is with a ¥ prefix; no number
                // formatting is applied.
                tv_ygdx.setText("¥"+base_salary_price);
            }

            String social_insurance = jsonObject.optString("social_insurance");//社保支出
            if(social_insurance!=null&&!social_insurance.equals("")){
                tv_sbje.setText("¥"+social_insurance);
            }

            String late_amount = jsonObject.optString("late_amount");//迟到扣款
            if(late_amount!=null&&!late_amount.equals("")){
                tv_cdje.setText("¥"+late_amount);
            }

            // A missing count becomes 0, so this row always shows a value such as "0次".
            int matching_times = jsonObject.optInt("matching_times");//匹配次数
            tv_cppp.setText(matching_times+"次");

            String user_role_name = jsonObject.optString("user_role_name");//关联角色职位
            // When there is no role name, the role row is hidden entirely rather than left blank.
            if(user_role_name!=null&&!user_role_name.equals("")){
                tv_zw.setText(user_role_name);
                tv_zw.setVisibility(View.VISIBLE);
            }else {
                tv_zw.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_edit://编辑
                Intent intent = new Intent(this, EditStaffActivity.class);
                intent.putExtra("id",id);
                // Request code 0 is used here and for the resignation screen; onActivityResult
                // ignores codes and reloads in either case.
                startActivityForResult(intent,0);
                break;
            case R.id.tv_btn_ydbm://移动部门
                // An employed member opens the move screen with the id as user_ids and request
                // code 16. Otherwise yg_data_del with type 2 restores the member, and
                // onTextSuccess closes the screen on success.
                if(job_status==1){//在职时
                    Intent intent2 = new Intent(this, SetDepWzActivity.class);
                    intent2.putExtra("user_ids",id);
                    startActivityForResult(intent2,16);
                }else {//离职时，恢复在职
                    Map<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("token",App.token);
                    stringStringHashMap.put("user_ids",id);
                    stringStringHashMap.put("type","2");
                    mPresenter.yg_data_del(stringStringHashMap);
                }
                break;
            case R.id.tv_btn_lx://离职
                if(job_status==1){//在职时
                    Intent intent3 = new Intent(StaffDetailActivity.this, SetLizhiActivity.class);
                    intent3.putExtra("user_ids",id);
                    startActivityForResult(intent3,0);
                }else {
                    // For a departed member this button deletes, but only after confirmation in
                    // setdel.
                    setdel();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code, including after a cancelled child screen,
        // so edits, moves and resignations all show on return.
        initData();
    }

    /**
     * Shows a centred confirmation dialog built from dialog_item. Cancel only dismisses it;
     * confirm sends yg_data_del with type 3 for this staff id. Confirm does not dismiss the
     * dialog; on errcode 0, onTextSuccess finishes the activity.
     */
    public void setdel(){
        Dialog mCameraDialog = new Dialog(this, R.style.DialogTheme);
        View mCameraView = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
        TextView title_tv = mCameraView.findViewById(R.id.title_tv);
        title_tv.setText("确定要移动到删除吗?");

        mCameraView.findViewById(R.id.tv_false).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mCameraView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("token",App.token);
                stringStringHashMap.put("user_ids",id);
                stringStringHashMap.put("type","3");
                mPresenter.yg_data_del(stringStringHashMap);
            }
        });
        BottomDialogUtil.DiaCenter(mCameraDialog, this, mCameraView);
    }

    /**
     * Empty; this screen does nothing in response to these callbacks.
     */
    @Override
    public void onSuccess(BaseModel<Object> tBaseModel, int requestCode) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> tBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> tBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> tBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> tBaseModel) {

    }
}
