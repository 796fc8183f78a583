/*
 * Lists saved recognition records from the LitePal database in a two-column grid, newest first,
 * and opens the matching result screen when one is tapped. A long press enters selection mode. The
 * drag-select touch listener feeds ranges through DragSelectionProcessor into the adapter's
 * selectedIds, and the bar R.id.cl offers cancel plus a button that either selects all or deletes
 * the selection. Single records can also be deleted from each item's child button. Both delete
 * paths remove rows from LitePal before updating the adapter, and a RefreshRecordEvent reloads the
 * whole list.
 */
package he.chu.yang.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import he.chu.yang.activity.Recognition1Activity
import he.chu.yang.activity.RecognitionTxtActivity
import he.chu.yang.ads.BaseAdFragment
import he.chu.yang.adapter.RecordsAdapter
import he.chu.yang.entity.RecordModel
import he.chu.yang.entity.RefreshRecordEvent
import he.chu.yang.view.dragselectrecyclerview.DragSelectTouchListener
import he.chu.yang.view.dragselectrecyclerview.DragSelectionProcessor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import taipu.taoptao.com.drawer.one.R

class RecordsFragment : BaseAdFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_records
    }

    /**
     * True between a long press and the cancel button; while it is set, item taps toggle selection
     * instead of opening a record.
     */
    var inSelectionMode = false

    private var dragSelectionProcessor: DragSelectionProcessor? = null
    private var dragTouchListener: DragSelectTouchListener? = null
    private var dragMode = DragSelectionProcessor.Mode.ToggleAndUndo

    /**
     * The record a tap resolves to; onAdDismissed reads it, so it must be assigned before that
     * method runs.
     */
    lateinit var selectedRecord: RecordModel
    private lateinit var adapter: RecordsAdapter

    /**
     * Full-size image handed to the adapter as its empty view, so it appears whenever the record
     * list has no items.
     */
    private fun createEmptyView(): View {
        val emptyView = ImageView(mContext)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        emptyView.setImageResource(R.mipmap.ic_records_empty)
        return emptyView
    }

    /**
     * Only hides the selection bar when the list becomes empty; showing the bar again happens in
     * onItemLongClick.
     */
    private fun updateEmptyView() {
        if (adapter.data.isEmpty()) {
            val constraintLayout = requireView().findViewById<View>(R.id.cl)
            constraintLayout.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread; it reads adapter, so it relies on lazyLoad having assigned it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doRefreshRecordEvent(event: RefreshRecordEvent) {
        // Reloads newest-first and jumps to position 0, where the newest record now sits.
        adapter.setList(LitePal.order("time desc").find(RecordModel::class.java))
        if (adapter.itemCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.recycler_records)
                .scrollToPosition(0)
        }
    }

    override fun initViews() {
        // Registering here is what lets doRefreshRecordEvent receive RefreshRecordEvent posts.
        registerEventBus()
    }

    override fun lazyLoad() {
        adapter = RecordsAdapter()
        adapter.setEmptyView(createEmptyView())
        adapter.addChildClickViewIds(R.id.qib_item)
        // The position is captured at click time and read again inside the confirm action, so the
        // record deleted is whichever one sits at that position when the user confirms.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.qib_item) {
                val builder = QMUIDialog.MessageDialogBuilder(mContext)
                builder.setMessage("确定删除此条记录吗？")
                builder.addAction("取消", ItemDeleteCancelListener)
                builder.addAction("确定") { dialogInterface, i ->
                    dialogInterface.dismiss()
                    // The database row goes first, keyed by the record's id, then the same item
                    // leaves the adapter; updateEmptyView hides the bar if it was the last one.
                    LitePal.delete(
                        RecordModel::class.java,
                        this@RecordsFragment.adapter.getItem(position).id
                    )
                    this@RecordsFragment.adapter.remove(
                        this@RecordsFragment.adapter.getItem(position)
                    )
                    updateEmptyView()
                }
                builder.show()
            }
        }
        // A plain tap stores the record and calls onAdDismissed, which is the path that launches
        // the result screen.
        adapter.setOnItemClickListener { adapter, view, position ->
            selectedRecord = this@RecordsFragment.adapter.getItem(position)
            onAdDismissed()
        }
        // The adapter calls these on tap, long press and touch; they share inSelectionMode and set
        // the checkordel label from the size of selectedIds.
        adapter.setListener(object : RecordsAdapter.OnRecordActionListener {
            override fun onItemClick(view: View, position: Int) {
                if (inSelectionMode) {
                    // selectedIds holds adapter positions; an empty set shows the select-all label
                    // and a non-empty one the delete label, matching what checkordel's click does.
                    adapter.toggleSelected(position)
                    if (adapter.selectedIds.size == 0) {
                        requireView().findViewById<TextView>(R.id.checkordel).setText("全选")
                    } else {
                        requireView().findViewById<TextView>(R.id.checkordel).setText("删除")
                    }
                } else {
                    selectedRecord = adapter.getItem(position)
                    onAdDismissed()
                }
            }

            override fun onItemLongClick(view: View, position: Int): Boolean {
                // dragTouchListener is assigned further down in lazyLoad, before any long press
                // can arrive; the pressed position starts the drag range.
                dragTouchListener!!.startDragSelection(position)
                inSelectionMode = true
                adapter.setEditMode(true)

                if (adapter.selectedIds.size == 0) {
                    requireView().findViewById<TextView>(R.id.checkordel).setText("全选")
                } else {
                    requireView().findViewById<TextView>(R.id.checkordel).setText("删除")
                }
                val constraintLayout = requireView().findViewById<View>(R.id.cl)
                constraintLayout.visibility = View.VISIBLE
                return true
            }

            // Restarts a drag from the touched position only in selection mode; outside it, only
            // the label is refreshed and false is returned.
            override fun onItemTouch(view: View, position: Int): Boolean {
                if (inSelectionMode) {
                    dragTouchListener!!.startDragSelection(position)
                }
                if (adapter.selectedIds.size == 0) {
                    requireView().findViewById<TextView>(R.id.checkordel).setText("全选")
                } else {
                    requireView().findViewById<TextView>(R.id.checkordel).setText("删除")
                }
                return inSelectionMode
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_records).layoutManager =
            GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(R.id.recycler_records).adapter = adapter
        adapter.setList(LitePal.order("time desc").find(RecordModel::class.java))

        dragSelectionProcessor =
            DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {
                override fun getSelection(): Set<Int> {
                    return adapter.selectedIds
                }

                override fun isSelected(index: Int): Boolean {
                    return adapter.selectedIds.contains(index)
                }

                override fun updateSelection(
                    start: Int,
                    end: Int,
                    isSelected: Boolean,
                    calledFromOnStart: Boolean
                ) {
                    adapter.setRangeChecked(start, end, isSelected)
                }
            }).withMode(dragMode)

        dragTouchListener = DragSelectTouchListener().withSelectListener(dragSelectionProcessor)
        requireView().findViewById<RecyclerView>(R.id.recycler_records)
            .addOnItemTouchListener(dragTouchListener!!)

        // Leaves selection mode: clears the positions, turns off edit mode, redraws all items and
        // hides the bar.
        requireView().findViewById<TextView>(R.id.tvcancle).setOnClickListener {
            inSelectionMode = false
            adapter.selectedIds.clear()
            adapter.setEditMode(false)
            adapter.notifyDataSetChanged()
            val constraintLayout =
                requireView().findViewById<View>(R.id.cl)
            constraintLayout.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.checkordel).setOnClickListener {

            // nothing selected yet: select all, otherwise ask to delete the selection
            if (adapter.selectedIds.size == 0) {
                // With 5 records this checks positions 0 to 4 and redraws them.
                adapter.setRangeChecked(
                    0,
                    adapter.data.size - 1,
                    true
                )
                adapter.notifyDataSetChanged()
            } else {
                val builder = QMUIDialog.MessageDialogBuilder(mContext)
                builder.setMessage("确定删除选中记录吗？")
                builder.addAction("取消", BatchDeleteCancelListener)
                builder.addAction("确定") { dialogInterface, i ->
                    dialogInterface.dismiss()
                    // With an empty list only a toast is shown and nothing is deleted.
                    if (adapter.data.isEmpty()) {
                        Toast.makeText(requireActivity(), "已全部删除", Toast.LENGTH_SHORT)
                            .show()
                        return@addAction
                    }
                    showProgressDialog("")
                    // Positions are resolved against the current list, so every delete must finish
                    // before selectedIds is cleared and setList replaces the list; selected
                    // positions {0, 2} delete the first and third shown records.
                    for (selectedId in adapter.selectedIds) {
                        LitePal.delete(
                            RecordModel::class.java,
                            adapter.getItem(
                                selectedId
                            ).id
                        )
                    }
                    adapter.selectedIds.clear()
                    // Rebuilding from the database, rather than removing items one by one, gives
                    // the adapter a fresh list whose positions start from 0 again.
                    adapter.setList(LitePal.order("time desc").find(RecordModel::class.java))
                    updateEmptyView()
                    dismissProgressDialog()
                }
                builder.show()
            }
        }
    }

    /**
     * super runs first, then the launch is posted to the RecyclerView so it runs after the current
     * click handling returns.
     */
    override fun onAdDismissed() {
        super.onAdDismissed()

        requireView().findViewById<RecyclerView>(R.id.recycler_records).post {
            // Records whose type equals this literal open RecognitionTxtActivity with path and id;
            // any other type opens Recognition1Activity, which also receives mtype.
            if (selectedRecord.type == "拍照提取") {
                RecognitionTxtActivity.startWithId(
                    mContext,
                    selectedRecord.localPath,
                    selectedRecord.id
                )
            } else {
                Recognition1Activity.startWithRecord(
                    mContext,
                    selectedRecord.mtype,
                    selectedRecord.localPath,
                    selectedRecord.id
                )
            }
        }

    }
}
