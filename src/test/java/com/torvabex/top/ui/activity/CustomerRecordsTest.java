/*
 * Drives the customer screens under Robolectric against the Backend rule's fake server. Customers
 * are seeded through Customers.add, and each test checks both the views and the rows in
 * backend.server.store. A test opens a detail with Customers.detail and taps a row to start a
 * child screen. Once that screen finishes, Customers.back hands its result to the detail, which
 * then reloads. Loading and saving happen asynchronously, so checks wait with Backend.until rather
 * than asserting at once. Static App fields that a test changes are restored, so they cannot leak
 * into later tests.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;
import com.torvabex.top.ui.activity.kehuDetail.GenjinListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

/** A customer's own record, and the follow-ups, deals, matches, calls and photos hung on it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRecordsTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the recording and photo files that the tests hand to pickers; they are deleted after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before every test, so each one starts signed in with App.jsonObject loaded. The add
     * form's intent needs App.jsonObject.
     */
    @Before
    public void signIn() throws Exception {
        Customers.signIn(backend);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Searches from the decor view, so views anywhere in the window can be found, not only those
     * in the content layout.
     */
    private static String text(Activity activity, int id) {
        return Org.text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void addACustomerSeeItAndEditIt() {
        // The add form reads the customer options from a "jsonObject" extra, so the test passes
        // what sign-in loaded.
        Intent intent = new Intent().putExtra("jsonObject", App.jsonObject.toString());
        AddGuanliTwoActivity add = Robolectric.buildActivity(AddGuanliTwoActivity.class, intent).setup().get();
        type(add, R.id.et_name, "王五");
        add.findViewById(R.id.btn_true).performClick();
        // Only the name is filled in at this point, so the save stops at the missing phone and
        // shows this toast.
        assertEquals("请输入客户电话", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "13912345678");
        type(add, R.id.et_need, "12.345678");
        add.findViewById(R.id.rl_qudao).performClick();
        Org.tapInDialog("推广");
        assertEquals("推广", text(add, R.id.tv_qudao));
        add.findViewById(R.id.btn_true).performClick();
        // The save is asynchronous. Only once the form finishes are its result code and the new
        // customer's id available.
        Backend.until(add::isFinishing);
        assertEquals(1001, shadowOf(add).getResultCode());
        String id = shadowOf(add).getResultIntent().getStringExtra("id");
        Map<String, Object> customer = backend.server.store.find("customer", id);
        assertEquals("13912345678", customer.get("mobile"));
        // 推广 is the second of the channel options 自有,推广,转介绍, so it is stored as "2".
        assertEquals("2", customer.get("channel"));
        // The typed 12.345678 is kept as 12.3456. It is cut to four decimals, not rounded, since
        // rounding would give 12.3457.
        assertEquals("12.3456", customer.get("need_money"));

        GuanliDetailActivity detail = Customers.detail(id, "13912345678", "王五");
        assertEquals("13912345678", text(detail, R.id.tv_mobile));
        assertEquals("12.3456万", text(detail, R.id.tv_need));
        detail.findViewById(R.id.tv_edit).performClick();
        AddGuanliTwoActivity edit = Org.open(detail, AddGuanliTwoActivity.class);
        // Waits until the form has loaded the saved record, so the save sends that record with
        // only the name changed.
        Backend.until(() -> text(edit, R.id.tv_qudao).equals("推广"));
        type(edit, R.id.et_name, "王五一");
        edit.findViewById(R.id.btn_true).performClick();
        Customers.back(detail, edit);
        Backend.until(() -> text(detail, R.id.tv_name).equals("王五一"));
        assertEquals("王五一", customer.get("surname"));
        // After an edit, the detail passes 1001 and the same id on to whatever opened it, as the
        // add form does.
        assertEquals(1001, shadowOf(detail).getResultCode());
        assertEquals(id, shadowOf(detail).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void aClearedQueryCountCountsUpFromNothing() {
        Intent intent = new Intent().putExtra("jsonObject", App.jsonObject.toString());
        AddGuanliTwoActivity add = Robolectric.buildActivity(AddGuanliTwoActivity.class, intent).setup().get();
        type(add, R.id.et_zxcx, "");
        // The remove tap on an empty field must leave the count at nothing; otherwise the add tap
        // below would not land on 1.
        add.findViewById(R.id.iv_zxcx_remove).performClick();
        add.findViewById(R.id.iv_zxcx_add).performClick();
        assertEquals("1", text(add, R.id.et_zxcx));
    }

    @Test
    public void aCustomerWhoseMobileIsHiddenIsMatchedAndSavedWithIt() throws Exception {
        String id = Customers.add("surname", "吴九", "mobile", "13700000008", "cus_type_str", "1", "house_str", "1");
        GuanliDetailActivity detail = Customers.detail(id, "13700000008", "吴九");
        // Role 2 together with a hide limit of 1 makes the form mask the customer's mobile. The
        // finally block restores both statics even when an assertion fails.
        App.role_type = 2;
        App.hide_cus_mobile_max = 1;
        try {
            detail.findViewById(R.id.tv_edit).performClick();
            AddGuanliTwoActivity edit = Org.open(detail, AddGuanliTwoActivity.class);
            // The masked number appears as the phone field's hint, so the wait checks the hint
            // rather than the text.
            Backend.until(() -> "137****0008".equals(String.valueOf(((EditText) edit.findViewById(R.id.et_phone)).getHint())));
            // Gives the same product as the unmasked customer with the same type and house in
            // matchingListsOnlyTheProductsThatFit. Masking the number does not change matching.
            assertEquals("信用贷", match(edit));
            type(edit, R.id.et_name, "吴九一");
            edit.findViewById(R.id.btn_true).performClick();
            Customers.back(detail, edit);
        } finally {
            App.role_type = 0;
            App.hide_cus_mobile_max = 0;
        }
        Map<String, Object> customer = backend.server.store.find("customer", id);
        assertEquals("吴九一", customer.get("surname"));
        // The form only ever showed the mask, yet the saved mobile is still the full number.
        assertEquals("13700000008", customer.get("mobile"));
    }

    @Test
    public void choiceDialogsOfferEveryOptionAndFullPaidHouseOpensItsRows() {
        Intent intent = new Intent().putExtra("jsonObject", App.jsonObject.toString());
        AddGuanliTwoActivity add = Robolectric.buildActivity(AddGuanliTwoActivity.class, intent).setup().get();
        // rows and options are parallel arrays. Entry i holds the comma-joined labels expected in
        // the dialog that rows[i] opens.
        int[] rows = {R.id.rl_dengji, R.id.rl_zhuangtai, R.id.rl_qudao, R.id.rl_type, R.id.rl_car, R.id.rl_hangye, R.id.rl_house};
        String[] options = {"重点客户,普通客户", "待跟进,跟进中,已成交,已放弃", "自有,推广,转介绍", "上班族,个体户,企业主",
                "全款车,按揭车", "有社保,有公积金", "全款房,按揭房"};
        for (int i = 0; i < rows.length; i++) {
            add.findViewById(rows[i]).performClick();
            // Each child of ll_content is one option, and its label is read from its checkbox.
            android.view.ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
            StringBuilder shown = new StringBuilder();
            for (int j = 0; j < list.getChildCount(); j++) {
                shown.append(j == 0 ? "" : ",").append(Org.text(list.getChildAt(j), R.id.checkbox));
            }
            assertEquals(options[i], shown.toString());
        }
        // The house dialog opened last in the loop, so the tap lands in it. btn_true then confirms
        // the choice.
        Org.tapInDialog("全款房");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        // Choosing 全款房 shows the fully-paid house rows and hides the mortgage rows.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_qf_view).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.ll_ajf_view).getVisibility());
    }

    @Test
    public void addAFollowUpAndEditIt() throws Exception {
        String id = Customers.add("surname", "赵六", "mobile", "13700000001");
        GuanliDetailActivity detail = Customers.detail(id, "13700000001", "赵六");
        detail.findViewById(R.id.btn_genjin).performClick();
        AddGenjinActivity add = Org.open(detail, AddGenjinActivity.class);
        // Saving with no content is refused with this toast.
        add.findViewById(R.id.btn_true).performClick();
        assertEquals("请输入跟进内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_content, "电话沟通，有贷款意向");
        add.findViewById(R.id.rl_next_time).performClick();
        // Confirming the date dialog without changing it accepts its default date, which must come
        // out as yyyy-MM-dd.
        Org.tapInDialog("确定");
        String next = text(add, R.id.tv_next_time);
        assertTrue(next.matches("\\d{4}-\\d{2}-\\d{2}"));
        add.findViewById(R.id.btn_true).performClick();
        Customers.back(detail, add);
        RecyclerView rows = Org.rows(detail, 1);
        assertEquals("电话沟通，有贷款意向", Org.text(rows.getChildAt(0), R.id.tv_content));
        // The detail's tv_time ends up showing the next follow-up date chosen above.
        Backend.until(() -> text(detail, R.id.tv_time).equals(next));

        rows.getChildAt(0).findViewById(R.id.item_view).performClick();
        AddGenjinActivity edit = Org.open(detail, AddGenjinActivity.class);
        assertEquals("电话沟通，有贷款意向", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        type(edit, R.id.et_content, "已约下周上门");
        edit.findViewById(R.id.btn_true).performClick();
        Customers.back(detail, edit);
        assertEquals("已约下周上门", Org.text(Org.rows(detail, 1).getChildAt(0), R.id.tv_content));
        // Editing updated the existing follow-up rather than adding a second one.
        assertEquals(1, backend.server.store.table("follow").size());
        assertEquals("已约下周上门", backend.server.store.table("follow").get(0).get("content"));
    }

    @Test
    public void followUpEditedFromTheFollowUpRecordsShowsThereAndInTheDetail() throws Exception {
        String id = Customers.add("surname", "冯一", "mobile", "13700000007");
        // Adds the follow-up straight through the API, so the list on the follow-up records screen
        // already has a row when it opens.
        Calls.api().addGenjin(Calls.fields("cus_id", id, "content", "首次沟通", "follow_date", "2024-05-01")).blockingFirst();
        GuanliDetailActivity detail = Customers.detail(id, "13700000007", "冯一");
        detail.findViewById(R.id.rl_genjin).performClick();
        GenjinListActivity follows = Org.open(detail, GenjinListActivity.class);
        Org.rows(follows, 1).getChildAt(0).findViewById(R.id.item_view).performClick();
        AddGenjinActivity edit = Org.open(follows, AddGenjinActivity.class);
        type(edit, R.id.et_content, "已面谈");
        edit.findViewById(R.id.btn_true).performClick();
        Customers.back(follows, edit);
        assertEquals("已面谈", Org.text(Org.rows(follows, 1).getChildAt(0), R.id.tv_content));
        // Pressing back finishes the list. Passing its result on makes the detail reload and show
        // the edited content.
        follows.onBackPressed();
        Customers.back(detail, follows);
        Backend.until(() -> Org.text(Org.rows(detail, 1).getChildAt(0), R.id.tv_content).equals("已面谈"));
    }

    @Test
    public void dealRecordsAndOneDeal() throws Exception {
        // The deal figures go in with the customer, so no deal screen needs to be filled in.
        String id = Customers.add("surname", "孙七", "mobile", "13700000002", "add_transaction", "1",
                "transaction_amount", "50", "commission", "3000", "transaction_plan", "经营贷");
        GuanliDetailActivity detail = Customers.detail(id, "13700000002", "孙七");
        detail.findViewById(R.id.rl_chengjiao).performClick();
        GenjinListActivity deals = Org.open(detail, GenjinListActivity.class);
        // GenjinListActivity serves follow-ups, deals and matches alike, and its title tells which
        // one it is showing.
        assertEquals("成交记录", text(deals, R.id.iv_fanhuo));
        View row = Org.rows(deals, 1).getChildAt(0);
        // The stored amount 50 is shown in 万元, and the commission 3000 is shown in 元 on the deal
        // screen.
        assertEquals("50万元", Org.text(row, R.id.tv_cje));
        assertEquals("成交方案：经营贷", Org.text(row, R.id.tv_cjfa));
        row.performClick();
        YongjinTwoActivity deal = Org.open(deals, YongjinTwoActivity.class);
        Backend.until(() -> text(deal, R.id.tv_yj).equals("3000元"));
        assertEquals("孙七", text(deal, R.id.tv_name));
        // The follower shown is 管理员, the account signed in before each test.
        assertEquals("管理员", text(deal, R.id.tv_gjr));
    }

    @Test
    public void matchProductsThenSeeTheMatchRecords() throws Exception {
        String id = Customers.add("surname", "周八", "mobile", "13700000003", "cus_type_str", "2", "house_str", "1");
        GuanliDetailActivity detail = Customers.detail(id, "13700000003", "周八");
        detail.findViewById(R.id.tv_edit).performClick();
        AddGuanliTwoActivity edit = Org.open(detail, AddGuanliTwoActivity.class);
        // Waiting for the saved phone makes sure the form's fields are loaded before matching
        // reads them.
        Backend.until(() -> text(edit, R.id.et_phone).equals("13700000003"));
        // Type "2" with house "1" fits two products, while type "1" with the same house fits only
        // 信用贷.
        assertEquals("信用贷,经营贷", match(edit));

        detail.findViewById(R.id.rl_pipei).performClick();
        GenjinListActivity matches = Org.open(detail, GenjinListActivity.class);
        // Both products offered during matching were kept as match records, in the same order.
        RecyclerView rows = Org.rows(matches, 2);
        assertEquals("匹配记录", text(matches, R.id.iv_fanhuo));
        assertEquals("信用贷", Org.text(rows.getChildAt(0), R.id.name_id));
        assertEquals("经营贷", Org.text(rows.getChildAt(1), R.id.name_id));
    }

    /** Taps 匹配 on the form and answers the products its dialog lists, once it shows. */
    private static String match(AddGuanliTwoActivity form) {
        // The dialog showing before the tap is remembered so the wait can tell when a new one
        // opens. The iv_close check makes sure the new dialog is the product list.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.pp_ll).performClick();
        Backend.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(i == 0 ? "" : ",").append(Org.text(rows.getChildAt(i), R.id.name_id));
        }
        // The product dialog is closed so it is not mistaken for the latest dialog by later steps.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        return names.toString();
    }

    @Test
    public void matchingListsOnlyTheProductsThatFit() throws Exception {
        String id = Customers.add("surname", "钱一", "mobile", "13700000006", "cus_type_str", "1", "house_str", "1");
        GuanliDetailActivity detail = Customers.detail(id, "13700000006", "钱一");
        detail.findViewById(R.id.tv_edit).performClick();
        AddGuanliTwoActivity edit = Org.open(detail, AddGuanliTwoActivity.class);
        // The wait on the house label shows that the edit form has loaded the record's options
        // before matching.
        Backend.until(() -> text(edit, R.id.tv_house).equals("全款房"));
        assertEquals("信用贷", match(edit));
    }

    @Test
    public void matchingGivesTheSameListOnTheAddAndTheEditForm() throws Exception {
        Intent intent = new Intent().putExtra("jsonObject", App.jsonObject.toString());
        AddGuanliTwoActivity add = Robolectric.buildActivity(AddGuanliTwoActivity.class, intent).setup().get();
        // The add form is filled with the same need, type and house that the saved customer below
        // holds.
        type(add, R.id.et_phone, "13700000008");
        type(add, R.id.et_need, "50");
        add.findViewById(R.id.rl_type).performClick();
        Org.tapInDialog("企业主");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        add.findViewById(R.id.rl_house).performClick();
        Org.tapInDialog("全款房");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        String added = match(add);

        // Type "3" and house "1" are the stored forms of 企业主 and 全款房, the third and first options
        // of their rows. Both forms therefore describe the same customer.
        String id = Customers.add("surname", "钱二", "mobile", "13700000008", "need_money", "50", "cus_type_str", "3", "house_str", "1");
        GuanliDetailActivity detail = Customers.detail(id, "13700000008", "钱二");
        detail.findViewById(R.id.tv_edit).performClick();
        AddGuanliTwoActivity edit = Org.open(detail, AddGuanliTwoActivity.class);
        Backend.until(() -> text(edit, R.id.tv_house).equals("全款房"));
        assertEquals(added, match(edit));
    }

    @Test
    public void callRecordsPlayARecordingAndUploadOne() throws Exception {
        String id = Customers.add("surname", "吴九", "mobile", "13700000004");
        // The first record has no recording and the second links to a file on the fake server. The
        // list shows the newer one first.
        backend.server.store.insert("phone_record", Map.of("mobile", "13700000004", "user_name", "管理员", "call_start_time",
                "2024-05-01 10:00", "times", "90", "audio_address", ""));
        backend.server.store.insert("phone_record", Map.of("mobile", "13700000004", "user_name", "管理员", "call_start_time",
                "2024-05-02 10:00", "times", "90", "audio_address", backend.server.baseUrl() + "files/call.mp3"));
        // Registers a 90000 ms file with the shadow player, so the player can prepare it and show
        // a total of 01:30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.server.baseUrl() + "files/call.mp3"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        GuanliDetailActivity detail = Customers.detail(id, "13700000004", "吴九");
        detail.findViewById(R.id.rl_phone).performClick();
        PhonejiluActivity calls = Org.open(detail, PhonejiluActivity.class);
        RecyclerView rows = Org.rows(calls, 2);
        assertEquals("2024-05-02 10:00", Org.text(rows.getChildAt(0), R.id.time));

        rows.getChildAt(0).findViewById(R.id.iv_play).performClick();
        View player = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Backend.until(() -> Org.text(player, R.id.tv_time).endsWith("/01:30"));
        player.findViewById(R.id.btn_pause).performClick();
        // Pausing changes the button's label to 继续. Stopping closes the player dialog.
        assertEquals("继续", Org.text(player, R.id.btn_pause));
        player.findViewById(R.id.btn_stop).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The picker only opens once storage permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 1 is the record with an empty audio_address, so its play button asks for a file
        // instead of playing.
        rows.getChildAt(1).findViewById(R.id.iv_play).performClick();
        Intent pick = shadowOf(calls).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File recording = folder.newFile("recording.mp3");
        shadowOf(calls).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recording)));
        // The upload is asynchronous. The record's audio_address stays empty until it finishes;
        // that record has id 1 because it was inserted first.
        Backend.until(() -> !String.valueOf(backend.server.store.find("phone_record", 1).get("audio_address")).isEmpty());
        // After the upload the list still shows both records.
        Org.rows(calls, 2);
        assertTrue(String.valueOf(backend.server.store.find("phone_record", 1).get("audio_address")).endsWith("recording.mp3"));
    }

    @Test
    public void addAPhotoCompressedUploadedAndViewItLarge() throws Exception {
        // follow_status is set here so the test can check that saving photos leaves it as it was.
        String id = Customers.add("surname", "郑十", "mobile", "13700000005", "follow_status", "2");
        GuanliDetailActivity detail = Customers.detail(id, "13700000005", "郑十");
        detail.findViewById(R.id.rl_img).performClick();
        GuanliDetailImgActivity photos = Org.open(detail, GuanliDetailImgActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = photos.findViewById(R.id.gradview);
        Backend.until(() -> grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv).performClick();
        Intent pick = shadowOf(photos).getNextStartedActivity();
        // The photo picker is limited to 3 pictures.
        assertEquals(3, pick.getIntExtra("max", 0));

        File photo = folder.newFile("photo.bmp");
        // A colour gradient over 600 by 600 pixels: red rises along x and green rises along y,
        // from 0 to 255. As an uncompressed bitmap it is far over 200 KB, so the check below can
        // only pass if the app compressed it.
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                image.setRGB(x, y, x * 256 / 600 << 16 | y * 256 / 600 << 8);
            }
        }
        ImageIO.write(image, "bmp", photo);
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        Backend.until(() -> photos.picture.size() == 1);
        // The uploaded bytes are looked up in the store's files under the last path segment of the
        // picture's URL.
        byte[] uploaded = backend.server.store.files.get(photos.picture.get(0).substring(photos.picture.get(0).lastIndexOf('/') + 1));
        // 200 * 1024 = 204800 bytes. The original file must be larger than that and the upload
        // smaller.
        assertTrue(uploaded.length < 200 * 1024 && photo.length() > 200 * 1024);
        photos.findViewById(R.id.tv_true).performClick();
        Customers.back(detail, photos);
        // Confirming stores the uploaded picture's URL on the customer. follow_status stays "2".
        assertEquals(photos.picture.get(0), backend.server.store.find("customer", id).get("picture"));
        assertEquals("2", backend.server.store.find("customer", id).get("follow_status"));

        GridView shown = detail.findViewById(R.id.gv_img);
        Backend.until(() -> shown.getAdapter().getCount() == 1);
        shown.getAdapter().getView(0, null, shown).findViewById(R.id.iv).performClick();
        // The viewer's start is looked for on the application rather than on the detail.
        Intent look = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(photos.picture, look.getSerializableExtra("list"));
        ImageLookActivity large = Robolectric.buildActivity(ImageLookActivity.class, look).setup().get();
        // The viewer's title reads position/count: 1/1 for the only picture.
        assertEquals("1/1", text(large, R.id.tv_title));
    }
}
