/*
 * A ListView that, while its rows can still scroll either way, asks its parent to stop
 * intercepting touches so drags move the list rather than the enclosing container. It also leaves
 * a press uncaptured when the last child's bottom meets the view's height plus scroll offset.
 */
package pdf.reader.viewer.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class BottomSheetListView extends ListView {

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean shouldDisallow = false;
        int childCount = getChildCount();
        if (childCount > 0) {
            boolean canScrollUp;
            boolean canScrollDown;
            int firstVisiblePosition = getFirstVisiblePosition();
            int topOfFirstItem = getChildAt(0).getTop();
            // Position 0 alone is not enough, since the first row may be partly scrolled off with
            // a negative top.
            if (firstVisiblePosition == 0 && topOfFirstItem == 0)
                canScrollUp = false;
            else
                canScrollUp = true;


            int lastVisiblePosition = getLastVisiblePosition();
            // Down stays possible if later rows are not shown, or if the last shown row extends
            // past the view, e.g. bottom 520 in a 500-pixel view.
            if (lastVisiblePosition < getCount() - 1 || getChildAt(childCount - 1).getBottom() > getHeight())
                canScrollDown = true;
            else
                canScrollDown = false;

            if (canScrollUp || canScrollDown)
                shouldDisallow = true;
        }

        if (shouldDisallow)
            getParent().requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(ev);
    }

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.getChildCount() == 0) {
            return super.onInterceptTouchEvent(event);
        }
        int totalItemsHeight = this.getChildAt(this.getChildCount() - 1).getBottom();
        int offset = this.getScrollY();
        int listContentExtent = this.getHeight() + offset;

        // Zero when the last child's bottom equals height plus scrollY, e.g. bottom 800, height
        // 800, scrollY 0.
        int bottomDiff = totalItemsHeight - listContentExtent;

        // A press while the list is scrolled to its bottom is not intercepted
        if (event.getAction() == MotionEvent.ACTION_DOWN && bottomDiff == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(event);

    }
}
