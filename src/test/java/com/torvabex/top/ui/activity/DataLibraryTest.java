/*
 * Tests the document library against the fake server: the list, a search on its own screen, a
 * download written under BaseContent.baseFileName, and the data detail list filtered by a date
 * range. The download and the lists load asynchronously, so checks wait for rows or for the file's
 * contents. Customers for the detail list are seeded straight into the store with set visit and
 * add dates.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseContent;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DataLibraryTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listSearchDownloadAndDetail() throws Exception {
        backend.signIn();
        // Storage permissions must be granted before the download can write the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DatakuActivity library = Robolectric.buildActivity(DatakuActivity.class).setup().get();
        assertEquals("客户资料清单.txt", Org.text(Org.rows(library, 2).getChildAt(0), R.id.tv_name));

        library.findViewById(R.id.iv_sousuo).performClick();
        DatakuTwoActivity search = Org.open(library, DatakuTwoActivity.class);
        ((EditText) search.findViewById(R.id.editview)).setText("手册");
        RecyclerView found = Org.rows(search, 1);
        assertEquals("贷款产品手册.txt", Org.text(found.getChildAt(0), R.id.tv_name));
        found.getChildAt(0).findViewById(R.id.iv_down).performClick();
        File file = new File(BaseContent.baseFileName, "贷款产品手册.txt");
        // The file is written asynchronously, so the test waits until it has content.
        Backend.until(() -> file.length() > 0);
        // The fake server serves the file's name as its contents, read back as UTF-8.
        assertEquals("贷款产品手册.txt", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // One visit falls in January and the other in February.
        Bulk.customer(backend, "张一", "user_id", 1, "visit_time", "2024-01-05 10:00", "add_date", "2024-01-05 10:00");
        Bulk.customer(backend, "李二", "user_id", 1, "visit_time", "2024-02-05 10:00", "add_date", "2024-02-05 10:00");
        DataDetailActivity detail = Robolectric.buildActivity(DataDetailActivity.class, new Intent()
                .putExtra("date", "2024-01-01,2024-01-31").putExtra("type", "7").putExtra("isgr", 0)).setup().get();
        assertEquals("到访列表", Org.text(detail.getWindow().getDecorView(), R.id.iv_fanhuo));
        assertEquals("张一", Org.text(Org.rows(detail, 1).getChildAt(0), R.id.tv_name));
    }
}
