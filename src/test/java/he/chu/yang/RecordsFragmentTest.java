/*
 * Robolectric tests for the history list that MainActivity shows on its second tab. Each test
 * saves RecordModel rows with LitePal and opens the tab. It then drives the RecyclerView with
 * hand-built touch events and dialog button clicks, and checks the adapter's selection, the rows
 * left in the database and the intents started. openHistory must run before any helper that reads
 * list, activity or the adapter, because it fills those fields. The helpers that wait pass
 * TestSupport.waitUntil a condition that is never true, so each call lasts its full time limit and
 * lets posted work such as layout, event delivery and clicks run.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import he.chu.yang.activity.MainActivity;
import he.chu.yang.activity.Recognition1Activity;
import he.chu.yang.activity.RecognitionTxtActivity;
import he.chu.yang.adapter.RecordsAdapter;
import he.chu.yang.ads.AdConfig;
import he.chu.yang.ads.BaseAdActivity;
import he.chu.yang.entity.RecordModel;
import he.chu.yang.entity.RefreshRecordEvent;

import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import taipu.taoptao.com.drawer.one.R;

/** The history tab of MainActivity (RecordsFragment). */
@RunWith(RobolectricTestRunner.class)
public class RecordsFragmentTest {
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Set by openHistory; positions below count from its top, newest record first.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // Both settings are static, so each test sets them itself instead of depending on what ran
        // before.
        AdConfig.adsBlocked = true;
        BaseAdActivity.activeAdClassName = null;
    }

    @After
    public void tearDown() {
        // Null when a test did not get as far as openHistory.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void listsNewestFirstRefreshesAndOpensRecords() {
        // Day 4 gives noon on 2024-03-04, because GregorianCalendar counts months from 0 and month
        // 2 is March; the list shows it as "2024.03.04".
        RecordModel plant = save("花草树木", 0, 4);
        openHistory();
        // Only records saved before the tab opened are listed at first.
        assertEquals(1, adapter().getItemCount());

        RecordModel text = save("拍照提取", 8, 5);
        // The second record is only in the database until this event makes the list reload, and
        // the wait lets the reload run. Item 0 is then the day-5 record and item 1 the day-4
        // record.
        EventBus.getDefault().post(new RefreshRecordEvent());
        TestSupport.waitUntil(() -> false, 200);
        assertEquals("拍照提取", text(item(0), R.id.tv_item1));
        assertEquals("2024.03.05", text(item(0), R.id.tv_item2));
        assertEquals("花草树木", text(item(1), R.id.tv_item1));
        assertEquals("2024.03.04", text(item(1), R.id.tv_item2));

        // The mtype 8 record opens RecognitionTxtActivity with its photo path as "Img". The mtype
        // 0 record below opens Recognition1Activity with the path as "Picture" plus a "Type"
        // extra. Both intents carry Flag 2 and the record's database id.
        tap(item(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognitionTxtActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("Flag", 0));
        assertEquals(text.getLocalPath(), intent.getStringExtra("Img"));
        assertEquals(text.getId(), intent.getLongExtra("Id", 0));

        tap(item(1));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Recognition1Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("Flag", 0));
        assertEquals(plant.getLocalPath(), intent.getStringExtra("Picture"));
        assertEquals(plant.getId(), intent.getLongExtra("Id", 0));
        assertEquals(0, intent.getIntExtra("Type", -1));
    }

    @Test
    public void itemDeleteAsksFirstAndDeletesThatRecord() {
        RecordModel older = save("花草树木", 0, 4);
        RecordModel newer = save("神奇动物", 1, 5);
        openHistory();

        // item(1) is the older record; its delete button first asks in a dialog, and cancelling
        // must leave both the table and the list unchanged.
        item(1).findViewById(R.id.qib_item).performClick();
        dialogButton("取消");
        assertEquals(2, records().size());
        assertEquals(2, adapter().getItemCount());

        item(1).findViewById(R.id.qib_item).performClick();
        // Confirming deletes only the clicked row's record, so the newer one is what remains.
        dialogButton("确定");
        assertEquals(1, records().size());
        assertEquals(newer.getId(), records().get(0).getId());
        assertEquals(1, adapter().getItemCount());
        assertEquals("神奇动物", text(item(0), R.id.tv_item1));
    }

    @Test
    public void selectionModeTogglesDragsWithUndoAndCancels() {
        // Days 1 to 4, so item 0 is the day-4 record and every record has mtype 0.
        for (int day = 1; day <= 4; day++) {
            save("花草树木", 0, day);
        }
        openHistory();
        View bar = activity.findViewById(R.id.cl);
        assertEquals(View.GONE, bar.getVisibility());

        // A long press enters selection mode: the bottom bar appears and the pressed item is
        // selected. The values in getSelectedIds are list positions. The bar's button reads "删除"
        // while something is selected and "全选" when nothing is.
        longPress(item(0));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Set.of(0), adapter().getSelectedIds());
        assertEquals("删除", label());
        // In selection mode a tap toggles the item instead of opening it.
        tap(item(0));
        assertEquals(Set.of(), adapter().getSelectedIds());
        assertEquals("全选", label());
        tap(item(1));
        assertEquals(Set.of(1), adapter().getSelectedIds());
        assertEquals("删除", label());
        // A selected item's tick shows this mipmap; an unselected one shows another resource.
        assertEquals(R.mipmap.icon_permission_hint, tick(item(1)));
        assertNotEquals(tick(item(1)), tick(item(0)));

        // drag from 0 over 1 to 2, then back to 0: 1 and 2 get their state from before the drag
        touch(MotionEvent.ACTION_DOWN, item(0));
        touch(MotionEvent.ACTION_MOVE, item(2));
        assertEquals(Set.of(0, 1, 2), adapter().getSelectedIds());
        touch(MotionEvent.ACTION_MOVE, item(0));
        touch(MotionEvent.ACTION_UP, item(0));
        assertEquals(Set.of(0, 1), adapter().getSelectedIds());
        // Neither the drag nor its lift over item 0 may count as a tap that opens a record.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // Cancel leaves selection mode: the bar hides, the selection empties and taps open records
        // again; item 0 has mtype 0, so it opens Recognition1Activity.
        activity.findViewById(R.id.tvcancle).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(Set.of(), adapter().getSelectedIds());
        tap(item(0));
        assertEquals(Recognition1Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batchDeleteTakesTheSelectionAndSelectAllTakesEveryRecord() {
        RecordModel oldest = save("花草树木", 0, 1);
        save("神奇动物", 1, 2);
        RecordModel newest = save("蔬菜水果", 2, 3);
        openHistory();

        // Long-pressing item 1, the middle record, selects only that record. The bar button then
        // deletes it after confirmation, leaving the newest and oldest in that order with an empty
        // selection.
        longPress(item(1));
        activity.findViewById(R.id.checkordel).performClick();
        dialogButton("确定");
        List<RecordModel> left = records();
        assertEquals(2, left.size());
        assertEquals(newest.getId(), left.get(0).getId());
        assertEquals(oldest.getId(), left.get(1).getId());
        assertEquals(Set.of(), adapter().getSelectedIds());

        // With nothing selected the same button selects everything, here positions 0 and 1;
        // pressed again with a selection, it asks before deleting.
        activity.findViewById(R.id.checkordel).performClick();
        assertEquals(Set.of(0, 1), adapter().getSelectedIds());
        activity.findViewById(R.id.checkordel).performClick();
        dialogButton("取消");
        assertEquals(2, records().size());
        activity.findViewById(R.id.checkordel).performClick();
        dialogButton("确定");
        // Deleting every record closes selection mode, and the list's only child is the adapter's
        // empty layout.
        assertEquals(0, records().size());
        assertEquals(View.GONE, activity.findViewById(R.id.cl).getVisibility());
        assertEquals(1, list.getChildCount());
        assertSame(adapter().getEmptyLayout(), list.getChildAt(0));
    }

    /**
     * LitePal's save gives the record the id the tests compare. The day picks both the photo path
     * and a noon time in March 2024, so a higher day is newer.
     */
    private static RecordModel save(String type, int mtype, int day) {
        RecordModel record = new RecordModel();
        record.setType(type);
        record.setMtype(mtype);
        record.setLocalPath("/data/photo" + day + ".jpg");
        record.setTime(new GregorianCalendar(2024, 2, day, 12, 0).getTimeInMillis());
        record.save();
        return record;
    }

    private static List<RecordModel> records() {
        // Same order as the list, so index 0 matches item(0).
        return LitePal.order("time desc").find(RecordModel.class);
    }

    private void openHistory() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((QMUITabSegment) activity.findViewById(R.id.tabs)).selectTab(1);
        // Tab 1, selected above, is the history tab; the wait lets the fragment build and lay out
        // its list.
        TestSupport.waitUntil(() -> false, 200);
        list = activity.findViewById(R.id.recycler_records);
    }

    private RecordsAdapter adapter() {
        return (RecordsAdapter) list.getAdapter();
    }

    /**
     * The short wait lets pending layout finish first. Only a position with a laid-out view holder
     * can be asked for; any other gives a null holder and a NullPointerException.
     */
    private View item(int position) {
        TestSupport.waitUntil(() -> false, 50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The resource the item's selection tick shows. */
    private static int tick(View item) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from.
        return shadowOf(((ImageView) item.findViewById(R.id.ivcheck)).getDrawable()).getCreatedFromResId();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.checkordel)).getText().toString();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** A finger on the middle of the item, in the list's coordinates. */
    private void touch(int action, View item) {
        // The item's x and y are relative to its parent, the list, so adding half its size gives
        // its centre in the list's coordinates. Sending events to the list rather than the item
        // lets the list see every event, as a drag across items needs.
        MotionEvent event = MotionEvent.obtain(0, 0, action,
                item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(View item) {
        touch(MotionEvent.ACTION_DOWN, item);
        touch(MotionEvent.ACTION_UP, item);
        // Down and up with no time between stay under the long-press timeout; the wait lets the
        // posted click run.
        TestSupport.waitUntil(() -> false, 100);
    }

    /** The finger stays down until the long press fires, then lifts. */
    private void longPress(View item) {
        touch(MotionEvent.ACTION_DOWN, item);
        // Advancing the paused main looper by a second passes the platform's long-press timeout,
        // so the long click fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, item);
    }

    private static void dialogButton(String text) {
        // The newest dialog must be on screen; its button is found by exact text anywhere in the
        // dialog's view tree.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), text).performClick();
        TestSupport.waitUntil(() -> false, 100);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView, in
     * child order, whose text equals text, or null. contentEquals compares characters, so styled
     * text matches too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
