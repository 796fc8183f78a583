package he.chu.yang.view.dragselectrecyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection over a RecyclerView. {@link #startDragSelection(int)} (e.g. from a long press)
 * turns it on; while on, it takes the gesture from the list, follows the finger from item to item
 * and reports the items that come into and leave the range between the start item and the finger.
 * The gesture ends on ACTION_UP / ACTION_CANCEL.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /** Receives the range changes of one drag. */
    public interface OnDragSelectListener {
        /** The drag started on {@code start}. */
        void onSelectionStarted(int start);

        /** Items {@code start..end} (inclusive) came into the range (true) or left it (false). */
        void onSelectChange(int start, int end, boolean isSelected);

        /** The drag ended; {@code end} is the last item the range reached. */
        void onSelectionFinished(int end);
    }

    private OnDragSelectListener selectListener;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int last = RecyclerView.NO_POSITION;

    public DragSelectTouchListener withSelectListener(OnDragSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /** Starts a drag whose range is anchored at {@code position}. */
    public void startDragSelection(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        active = true;
        start = position;
        last = position;
        if (selectListener != null) {
            selectListener.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return false;
        }
        // RecyclerView does not pass the event that made us intercept on to onTouchEvent.
        onTouchEvent(rv, e);
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    moveTo(rv.getChildAdapterPosition(child));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                if (selectListener != null) {
                    selectListener.onSelectionFinished(last);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Range was min(start,last)..max(start,last); report what the new end adds and removes. */
    private void moveTo(int position) {
        if (position == RecyclerView.NO_POSITION || position == last) {
            return;
        }
        int oldLo = Math.min(start, last), oldHi = Math.max(start, last);
        int newLo = Math.min(start, position), newHi = Math.max(start, position);
        last = position;
        if (selectListener == null) {
            return;
        }
        if (newLo < oldLo) {
            selectListener.onSelectChange(newLo, oldLo - 1, true);
        } else if (newLo > oldLo) {
            selectListener.onSelectChange(oldLo, newLo - 1, false);
        }
        if (newHi > oldHi) {
            selectListener.onSelectChange(oldHi + 1, newHi, true);
        } else if (newHi < oldHi) {
            selectListener.onSelectChange(newHi + 1, oldHi, false);
        }
    }
}
