/*
 * Drives BreakRulesCustomQueryActivity under Robolectric. open builds the screen with a car plated
 * 京A12345 and an optional type. chooseCity taps a row in the city chooser and feeds the chooser's
 * result back. idleUntil polls while draining the main looper, so answers posted from network
 * threads arrive. The tests cover the headers, the rows and hints that each city sets, validation
 * toasts, the tips screen, keyboard scrolling, and queries against the local server from
 * CrawlerServer.start().
 */
package cn.obnotra.iov.app.car;

import static cn.obnotra.iov.app.car.BreakRulesCustomQueryActivity.INTENT_BREAK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.cstonline.kartor3.R;

import com.sun.net.httpserver.HttpServer;

import crawler.CrawlerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BreakRulesCustomQueryActivityTest {

    /**
     * A null type leaves INTENT_TYPE out, which these tests treat as the my-car form with a save
     * header. INTENT_BREAK gives the query form with its query button.
     */
    static BreakRulesCustomQueryActivity open(Integer type) {
        CarInfo car = new CarInfo();
        car.plateNum = "京A12345";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreakRulesCustomQueryActivity.class)
                .putExtra(BreakRulesCustomQueryActivity.INTENT_CAR, car);
        if (type != null) {
            intent.putExtra(BreakRulesCustomQueryActivity.INTENT_TYPE, type);
        }
        return start(BreakRulesCustomQueryActivity.class, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible, so the layout and the header views exist
        // on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps each row whose toString equals name, then hands the chooser's result code and intent to
     * the form as onActivityResult would. A name that matches no row leaves the chooser without an
     * OK result.
     */
    static Activity chooseCity(BreakRulesCustomQueryActivity activity, String name) {
        activity.findViewById(R.id.choose_city_layout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The chooser is built from the very intent the form started, so its title extra matches.
        // receiveResult below finds the request code by that same intent.
        Activity chooser = start(BreakRulesCustomQueryChooseCityActivity.class, started);
        ListView list = (ListView) chooser.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i).toString())) {
                shadowOf(list).performItemClick(i);
            }
        }
        shadowOf(activity).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return chooser;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each time so
     * callbacks posted by background threads run. It returns the last check instead of throwing
     * when time runs out.
     */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text doesn't count.
     */
    private static boolean toastShown(String text) throws InterruptedException {
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myCarFormShowsPlateAndSaveAndBackCloses() {
        BreakRulesCustomQueryActivity activity = open(null);

        assertEquals("京A12345", text(activity, R.id.header_title));
        assertEquals("保存", text(activity, R.id.header_right_title));
        assertFalse(activity.mQueryButton.isShown());
        activity.findViewById(R.id.header_left_title).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queryFormRecordsVisitAndShowsQueryButton() {
        BreakRulesCustomQueryActivity activity = open(INTENT_BREAK);

        assertEquals("违章查询", text(activity, R.id.header_title));
        assertTrue(activity.mQueryButton.isShown());
        // BaseActivity.setPageInfoStatic logs "visit " plus the simple class name under
        // PageStatistics. The query form is expected to make that the first log of the tag.
        assertEquals("visit BreakRulesCustomQueryActivity", ShadowLog.getLogsForTag("PageStatistics").get(0).msg);
    }

    @Test
    public void chosenCityPrefillsPlateAndShowsItsNumberRows() {
        BreakRulesCustomQueryActivity activity = open(INTENT_BREAK);

        // 上海 asks for the last 6 characters of the class number, so its row shows with that hint.
        // The plate is prefilled with the city's abbreviation, with the cursor placed after it.
        Activity chooser = chooseCity(activity, "上海");
        assertEquals("车辆归属地", text(chooser, R.id.header_title));
        assertEquals("上海", activity.mChooseCityView.getText().toString());
        assertEquals("沪", activity.mPlateTextView.getText().toString());
        assertEquals(1, activity.mPlateTextView.getSelectionStart());
        assertEquals("请输入车架号后6位", activity.mClassNoTextView.getHint().toString());
        assertTrue(activity.mClassNoLayoutView.isShown());

        // Choosing again replaces the rows: 广州 hides the class-number row and asks for the whole
        // engine number.
        chooseCity(activity, "广州");
        assertFalse(activity.mClassNoLayoutView.isShown());
        assertEquals("请输入完整发动机号", activity.mEngineNoTextView.getHint().toString());
    }

    @Test
    public void verifyImageLoadsFromServerAndShowsFailureWithoutIt() throws Exception {
        BreakRulesCustomQueryActivity activity = open(INTENT_BREAK);
        // The server runs only inside try. After it stops, the next image load must fall back to
        // the failure image.
        HttpServer server = CrawlerServer.start();
        try {
            chooseCity(activity, "重庆");
            assertTrue(idleUntil(() -> activity.mVerifyImageView.isShown()));
            // A white corner pixel marks the server's image. The red 0xFFD32F2F pixel checked
            // below is what the screen shows when loading fails.
            assertEquals(0xFFFFFFFF, cornerPixel(activity));

            activity.mPlateTextView.setText("渝D54321");
            activity.mEngineNoTextView.setText("0005");
            activity.mVerifyTextView.setText("wrong");
            activity.mQueryButton.performClick();
            // A wrong verify code must surface as a failure toast that carries the reason.
            assertTrue(toastShown("查询失败:验证码错误"));
        } finally {
            server.stop(0);
        }
        // Tapping the image reloads it. With the server stopped the reload fails, and the image
        // view still shows, now with the failure image.
        activity.mVerifyImageView.performClick();
        assertTrue(idleUntil(() -> activity.mVerifyImageView.isShown()));
        assertEquals(0xFFD32F2F, cornerPixel(activity));
    }

    private static int cornerPixel(BreakRulesCustomQueryActivity activity) {
        return ((BitmapDrawable) activity.mVerifyImageView.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void queryOpensRecordsOrShowsWhyNot() throws Exception {
        BreakRulesCustomQueryActivity activity = open(INTENT_BREAK);
        chooseCity(activity, "上海");
        // The plate is typed in lowercase and shown as 沪B67890 in the records header, so the form
        // upper-cases it before querying.
        activity.mPlateTextView.setText("沪b67890");
        activity.mClassNoTextView.setText("000002");
        HttpServer server = CrawlerServer.start();
        try {
            activity.mQueryButton.performClick();
            // The block dialog shows while the request runs and must be closed by the time the
            // records screen starts.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Activity records = start(BreakRuleOthersListActivity.class, shadowOf(activity).getNextStartedActivity());
            assertEquals("沪B67890", text(records, R.id.header_title));
            ListView list = (ListView) records.findViewById(R.id.list);
            assertEquals(1, list.getCount());
            // The row is break_rule_row filled with the formatted date, the address, the content,
            // the points, the fine and the not-handled text.
            assertEquals("2026-06-09 07:55 上海市延安中路\n闯红灯\n扣6分 罚款200元 未处理", list.getItemAtPosition(0));
        } finally {
            server.stop(0);
        }
        // With the server stopped the connection fails, onError runs, and the screen toasts the
        // network_error text.
        activity.mQueryButton.performClick();
        assertTrue(toastShown("网络错误"));
    }

    @Test
    public void saveAndQueryShowTheFirstInvalidField() {
        // Runs the same checks against the save action of the my-car form and the query button of
        // the query form.
        for (Integer type : new Integer[]{null, INTENT_BREAK}) {
            BreakRulesCustomQueryActivity activity = open(type);
            View action = activity.findViewById(type == null ? R.id.header_right_title : R.id.query_start);
            action.performClick();
            assertEquals("请选择车辆归属地", ShadowToast.getTextOfLatestToast());
            chooseCity(activity, "上海");
            // The cases are, in order: an empty plate, one character too few, no province
            // character, and then two valid plates. Those two pass the plate pattern, one at
            // new-energy length and one ending in 挂, and so fail on the class number instead.
            String[][] cases = {{"", "请输入号牌号码"}, {"沪B6789", "请输入正确的号牌号码"}, {"B67890", "请输入正确的号牌号码"},
                    {"沪AD12345", "请输入车辆识别代码"}, {"沪A1234挂", "请输入车辆识别代码"}};
            for (String[] c : cases) {
                activity.mPlateTextView.setText(c[0]);
                // A space-only class number counts as missing, so the valid plates reach the
                // class-number message.
                activity.mClassNoTextView.setText(" ");
                action.performClick();
                assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void tipsRowOpensDrivingLicenceTips() {
        BreakRulesCustomQueryActivity activity = open(INTENT_BREAK);

        // The tips row must start CarInfoTipsActivity with EDIT_CAR_INFO, and that screen must
        // show tips_edit_car_info.
        activity.relative_tips.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInfoTipsActivity.DrivingLicenseType.EDIT_CAR_INFO,
                started.getSerializableExtra(CarInfoTipsActivity.INTENT_TYPE));
        assertEquals(activity.getString(R.string.tips_edit_car_info),
                text(start(CarInfoTipsActivity.class, started), R.id.tips_text));
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void openedKeyboardScrollsFocusedRowIntoView() {
        BreakRulesCustomQueryActivity activity = open(INTENT_BREAK);
        View root = activity.mKeyBoardResizeLayout;
        View row = (View) activity.mPlateTextView.getParent();
        // Robolectric's host keeps the focus that getCurrentFocus() answers apart from the views'.
        shadowOf(activity).setCurrentFocus(activity.mPlateTextView);

        // Forcing the root down to 120 px makes KeyBoardResizeLayout see a shrink and report the
        // keyboard as opened.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), 120);
        // The form must scroll so that the top of the focused row sits at the scroll position.
        assertEquals(row.getTop(), activity.mScrollView.getScrollY());
    }
}
