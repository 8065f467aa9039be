package com.elnevo.syyq.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A full-height grid whose cells a long press picks up: while the finger moves, the cell moves to
 * the place under it, in the adapter's own list (DragAdapter.exchange). A tap stays a tap.
 */
public class DragGridView extends MyGridView {

    public interface DragAdapter {
        /** Moves the item at from to the place to. */
        void exchange(int from, int to);
    }

    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                //拖动时外层ScrollView不滚动
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (to != INVALID_POSITION && to != dragPosition) {
                ((DragAdapter) getAdapter()).exchange(dragPosition, to);
                dragPosition = to;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
        }
        return true;
    }
}
