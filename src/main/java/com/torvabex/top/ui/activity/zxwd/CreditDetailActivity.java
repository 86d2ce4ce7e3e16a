/*
 * Shows the details of one credit outlet that arrives through the launching Intent, and turns
 * three rows into actions. One row opens a map-choice bottom dialog for the outlet's coordinates,
 * one dials its phone number, and one offers three error-report types that each open
 * BaoCuoActivity. initView must run first, because it loads creditBean from the "bean" extra that
 * every click branch reads later. A CreditPresenter is created, but each MainView callback below
 * is empty, so results delivered to this screen are ignored.
 */
package com.torvabex.top.ui.activity.zxwd;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.CreditBean;
import com.torvabex.top.ui.presenters.CreditPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.List;

public class CreditDetailActivity extends BaseActivity<CreditPresenter> implements MainView , View.OnClickListener{

    /**
     * Replaced in initView by the Serializable "bean" extra, so this empty default only matters
     * before initView has run.
     */
    CreditBean creditBean = new CreditBean();

    TextView name_tv,phont_tv,time_tv,address_tv,tv_bottom;

    LinearLayout daohang_ll,baocuo_ll,phone_ll;


    @Override
    protected CreditPresenter createPresenter() {
        return new CreditPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_detail;
    }


    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        baocuo_ll = findViewById(R.id.baocuo_ll);
        ImageView fanhui = findViewById(R.id.iv_fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The back arrow gets its own anonymous listener; the three action rows share this
        // activity's onClick, which tells them apart by view id.
        baocuo_ll.setOnClickListener(this);
        tv_bottom = findViewById(R.id.tv_bottom);
        tv_bottom.setSelected(true);

        // The whole screen is filled from this object, and the click handlers read the same
        // instance later, including when it is forwarded to BaoCuoActivity as the "bean" extra.
        creditBean = (CreditBean) getIntent().getSerializableExtra("bean");

        name_tv = findViewById(R.id.name_tv);
        name_tv.setText(creditBean.getName());
        phont_tv = findViewById(R.id.phont_tv);
        phont_tv.setText(creditBean.getMobile());
        time_tv = findViewById(R.id.time_tv);
        time_tv.setText(creditBean.getWork_time());
        address_tv = findViewById(R.id.address_tv);
        address_tv.setText(creditBean.getDistance() + "　|　" +creditBean.getAddress());
        daohang_ll = findViewById(R.id.daohang_ll);
        daohang_ll.setOnClickListener(this);
        phone_ll = findViewById(R.id.phone_ll);
        phone_ll.setOnClickListener(this);


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daohang_ll:
                // The dialog gets the bottom-sheet style here, and BottomDialogUtil.Diamap is then
                // handed the dialog along with the outlet's latitude, longitude and address.
                Dialog bottomDialog = new Dialog(this, R.style.BottomDialogStyle);
                BottomDialogUtil.Diamap(bottomDialog, CreditDetailActivity.this,creditBean.getLatitude(),creditBean.getLongitude(),creditBean.getAddress());
                break;
            case R.id.phone_ll:
                // An empty mobile string stops here with an error message, rather than opening the
                // dialer with a bare "tel:" URI.
                if (creditBean.getMobile().equals("")){
                    showError("暂无电话");
                    return;
                }else {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is involved.
                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                    intent1.setData(Uri.parse("tel:"+creditBean.getMobile()));
                    startActivity(intent1);
                }
                break;
            case R.id.baocuo_ll:
                // One Intent is shared by all three option listeners; each tap overwrites the
                // "type" extra before starting, so BaoCuoActivity receives 1, 2 or 3 according to
                // the row tapped.
                Intent intent = new Intent(this, BaoCuoActivity.class);
                final Dialog bottomDialog1 = new Dialog(this, R.style.BottomDialogStyle);
                // Inflated with no parent because it becomes the dialog's content; the layout must
                // contain ll_one, ll_two and ll_three, or the lookups below return null.
                View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_baocuo, null);
                LinearLayout one = contentView.findViewById(R.id.ll_one);
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("type",1);
                        intent.putExtra("bean",creditBean);
                        startActivity(intent);
                        // Dismissing after startActivity closes the sheet, so returning from the
                        // report screen lands back on the detail view.
                        bottomDialog1.dismiss();
                    }
                });
                LinearLayout two = contentView.findViewById(R.id.ll_two);
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("type",2);
                        intent.putExtra("bean",creditBean);
                        startActivity(intent);
                        bottomDialog1.dismiss();
                    }
                });
                LinearLayout three = contentView.findViewById(R.id.ll_three);
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("type",3);
                        intent.putExtra("bean",creditBean);
                        startActivity(intent);
                        bottomDialog1.dismiss();
                    }
                });

                // The listeners above reference bottomDialog1, so they can close it once the
                // report screen has been started.
                BottomDialogUtil.Dia(bottomDialog1, CreditDetailActivity.this,contentView);

                break;
        }
    }

    /**
     * This and the other MainView callbacks below are empty, so nothing the presenter reports
     * changes this screen.
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {

    }


    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }
}
