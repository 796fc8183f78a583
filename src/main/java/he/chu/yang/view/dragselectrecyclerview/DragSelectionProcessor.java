package he.chu.yang.view.dragselectrecyclerview;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns the range changes of a {@link DragSelectTouchListener} into selection updates on an
 * {@link ISelectionHandler}.
 */
public class DragSelectionProcessor implements DragSelectTouchListener.OnDragSelectListener {

    public enum Mode {
        /**
         * The start item is toggled; every item the drag covers takes the start item's new state;
         * an item the drag leaves again gets back the state it had before the drag.
         */
        ToggleAndUndo
    }

    /** The selection the processor works on. */
    public interface ISelectionHandler {
        Set<Integer> getSelection();

        boolean isSelected(int index);

        /** Sets items {@code start..end} (inclusive) to {@code isSelected}. */
        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler selectionHandler;
    private Mode mode = Mode.ToggleAndUndo;
    private Set<Integer> originalSelection = new HashSet<>();
    private boolean newState;

    public DragSelectionProcessor(ISelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    public DragSelectionProcessor withMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        originalSelection = new HashSet<>(selectionHandler.getSelection());
        newState = !selectionHandler.isSelected(start);
        selectionHandler.updateSelection(start, start, newState, true);
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        if (isSelected) {
            selectionHandler.updateSelection(start, end, newState, false);
            return;
        }
        // Undo: give each item back its state from before the drag, in runs of equal state.
        int runStart = start;
        for (int i = start; i <= end; i++) {
            boolean was = originalSelection.contains(i);
            if (i == end || originalSelection.contains(i + 1) != was) {
                selectionHandler.updateSelection(runStart, i, was, false);
                runStart = i + 1;
            }
        }
    }

    @Override
    public void onSelectionFinished(int end) {
        originalSelection = new HashSet<>();
    }
}
