/*
 * Tests the cost calculator and its material and labour screens, with prices served by
 * `BackendServer`. The calculator starts each price screen with the chosen type list. The test
 * builds that screen from the captured Intent, picks rows in its dialogs and forwards the screen's
 * result to the calculator. The final price is the sum of the two. The second test checks the
 * result Intent the material screen returns when only some types were opened.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.obviro.ejiaxiu.ui.user.activity.CalculatorActivity;
import com.obviro.ejiaxiu.ui.user.activity.LaborCostActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaterialCostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.obviro.ejiaxiu.ContentTest.row;
import static com.obviro.ejiaxiu.ContentTest.rows;
import static com.obviro.ejiaxiu.ContentTest.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The repair cost calculator and its material and labour screens, with prices from the stand-in. */
public class CalculatorTest extends AppTestBase {

    @Test
    public void totalIsTheChosenMaterialsPlusTheChosenLabour() {
        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        ((Spinner) calc.findViewById(R.id.spinner_type)).setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        tap(calc.findViewById(R.id.btn_offer));
        // Without a material cost, the offer button refuses.
        assertEquals("材料费不能为空", ShadowToast.getTextOfLatestToast());

        tap(calc.findViewById(R.id.rl_material_cost));
        Intent toMaterials = shadowOf(calc).getNextStartedActivity();
        assertEquals(Arrays.asList("门锁类"), toMaterials.getSerializableExtra("data"));
        MaterialCostActivity materials = Robolectric.buildActivity(MaterialCostActivity.class, toMaterials).setup().get();
        RecyclerView types = materials.findViewById(R.id.constRecycler);
        // Finishing before any material is chosen is refused with a toast.
        waitUntil(() -> rows(types) == 1);
        tap(materials.findViewById(R.id.rightBtn_in_default_title));
        assertEquals("请选择材料费", ShadowToast.getTextOfLatestToast());
        tapRow(types, 0);
        RecyclerView items = ContentTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Two of the first material and one of the second come to 375.
        tap(row(items, 0).findViewById(R.id.layoutAdd));
        tap(row(items, 0).findViewById(R.id.layoutAdd));
        tap(row(items, 1).findViewById(R.id.layoutAdd));
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("合计： ￥375", text(materials, R.id.constTotalText));
        tap(materials.findViewById(R.id.rightBtn_in_default_title));
        // `RESULT_OK` is passed explicitly, together with the Intent the material screen set.
        shadowOf(calc).receiveResult(toMaterials, Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        assertEquals("375￥", text(calc, R.id.tv_materia_cost));
        tap(calc.findViewById(R.id.btn_offer));
        assertEquals("人工费不能为空", ShadowToast.getTextOfLatestToast());

        tap(calc.findViewById(R.id.rl_labor_cost));
        Intent toLabour = shadowOf(calc).getNextStartedActivity();
        LaborCostActivity labour = Robolectric.buildActivity(LaborCostActivity.class, toLabour).setup().get();
        RecyclerView labourTypes = labour.findViewById(R.id.constRecycler);
        waitUntil(() -> rows(labourTypes) == 1);
        tap(labour.findViewById(R.id.rightBtn_in_default_title));
        assertEquals("请选择人工费", ShadowToast.getTextOfLatestToast());
        tapRow(labourTypes, 0);
        // The second labour option in the type's dialog costs 210.
        tapRow(ContentTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), 1);
        assertEquals("合计： 210", text(labour, R.id.constTotalText));
        tap(labour.findViewById(R.id.rightBtn_in_default_title));
        shadowOf(calc).receiveResult(toLabour, Activity.RESULT_OK, shadowOf(labour).getResultIntent());
        tap(calc.findViewById(R.id.btn_offer));
        // Worked: 375 + 210 = 585. The calculator adds the two costs without the 1.2 factor used
        // on the booking screen.
        assertEquals("585￥", text(calc, R.id.tv_count_money));
    }

    @Test
    public void materialCountsCoverEveryMaterialOfTypesNeverOpened() {
        Intent intent = new Intent(App.getInstance(), MaterialCostActivity.class)
                .putExtra("data", new ArrayList<>(Arrays.asList("墙面糊裱类", "门锁类")));
        MaterialCostActivity materials = Robolectric.buildActivity(MaterialCostActivity.class, intent).setup().get();
        RecyclerView types = materials.findViewById(R.id.constRecycler);
        waitUntil(() -> rows(types) == 2);
        // Only the second type is opened, and one unit of its first material is added.
        tapRow(types, 1);
        tap(row(ContentTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), 0).findViewById(R.id.layoutAdd));
        confirm(ShadowDialog.getLatestDialog());
        tap(materials.findViewById(R.id.rightBtn_in_default_title));
        Intent result = shadowOf(materials).getResultIntent();
        // Price 180 is that one unit. The "number" string lists a count for every material of both
        // types, two each as "sbss" shows, including the type never opened. The "id" string pairs
        // each material id with its count.
        assertEquals(180, result.getIntExtra("price", 0));
        assertEquals("0,0,1,0,", result.getStringExtra("number"));
        assertArrayEquals(new int[]{2, 2}, result.getIntArrayExtra("sbss"));
        assertEquals("2001:0,2002:0,2061:1,2062:0,", result.getStringExtra("id"));
    }

    /** Taps the dialog's 确定. */
    private static void confirm(Dialog dialog) {
        ArrayList<View> ok = new ArrayList<>();
        // The match is on contained text, ignoring case, and the first match is tapped. With no
        // match, `get(0)` throws.
        dialog.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(ok.get(0));
    }
}
