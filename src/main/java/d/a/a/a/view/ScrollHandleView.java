/*
 * Shows a page-number badge that PDFView moves along its scroll axis and that the user can drag to
 * move through the document. setScroll and setPosition map a scroll fraction to a clamped pixel
 * coordinate, and onTouchEvent turns a drag back into a position offset on the PDFView.
 * setupLayout must run first, since those methods and destroyLayout dereference pdfView. A Handler
 * hides the badge one second after hideDelayed unless it is cancelled first.
 */
package d.a.a.a.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.Util;

import pdf.reader.viewer.simple.R;

/**
 * 
 * A scroll handle that provides a scroll UI for PDFViews.
 * 
 */
public class ScrollHandleView extends RelativeLayout implements ScrollHandle {

    public PDFView pdfView;
    /**
     * A fraction of the handle's own height or width, recomputed on every setPosition call.
     */
    public float scrollOffset = 0;
    public Context context;
    /**
     * Set only in the constructor, so the handle goes on the right edge for vertical swiping and
     * the bottom edge for horizontal.
     */
    public final boolean reversed;
    public TextView pageText;
    public final Handler hideHandler = new Handler();
    public final Runnable hidePageScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // INVISIBLE makes shown false, so the next setScroll shows the handle again.
            ScrollHandleView.this.setVisibility(INVISIBLE);
        }
    };
    public float touchOffset;

    public ScrollHandleView(Context context) {
        super(context);
        this.context = context;
        reversed = false;
        pageText = new TextView(context);
        setVisibility(INVISIBLE);
        setTextColor(Color.WHITE);
        setTextSize(14);
    }

    @Override
    public void setupLayout(PDFView pdfView) {

        int align;
        if (pdfView.isSwipeVertical()) {
            if (reversed) {
                align = RelativeLayout.ALIGN_PARENT_LEFT;
            } else {
                align = RelativeLayout.ALIGN_PARENT_RIGHT;
            }
        } else {
            if (reversed) {
                align = RelativeLayout.ALIGN_PARENT_TOP;
            } else {
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
            }
        }

        Drawable iconDrawable = AppCompatResources.getDrawable(context,
                R.drawable.default_scroll_handle_right);
        setBackground(iconDrawable);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);

        // Converts dp to pixels, adding 0.5 to round; at density 2.75, 3 dp becomes 8 px.
        int dp3 = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        int dp7 = (int) (7 * getResources().getDisplayMetrics().density + 0.5f);
        int dp10 = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

        LinearLayout textLayout = new LinearLayout(context);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.setPadding(dp10, dp3, dp7, dp3);

        RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        textLayout.addView(pageText, lpp);
        addView(textLayout, textLayoutParams);

        setAlpha(0.8f);
        pageText.setAlpha(0.8f);

        lp.addRule(align);

        pdfView.addView(this, lp);

        this.pdfView = pdfView;
    }

    @Override
    public void setScroll(float position) {
        // A hidden handle is shown again, while a visible one has any pending hide cancelled so it
        // stays up while scrolling continues.
        if (!shown()) {
            setVisibility(VISIBLE);
        } else {
            hideHandler.removeCallbacks(hidePageScrollRunnable);
        }
        setPosition((pdfView.isSwipeVertical() ? pdfView.getHeight() : pdfView
                .getWidth()) * position);
    }

    private void setPosition(float pos) {
        // NaN or infinite positions are ignored and leave the handle where it is.
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }
        float pdfViewSize = pdfView.isSwipeVertical() ? pdfView.getHeight()
                : pdfView.getWidth();
        // Subtracting scrollOffset shortens the handle's travel. With a 1000 px view and a 40 px
        // handle at offset 0, pos 500 is placed at 500, which makes scroll 0.5 and scrollOffset
        // 20. A second call with 500 then places it at 480, keeping (top + scrollOffset) / 1000 at
        // 0.5.
        float realPos = pos - scrollOffset;
        // Clamped so the handle never starts before 0 or closer than 40 dp to the far end.
        if (realPos < 0) {
            realPos = 0;
        } else if (realPos > pdfViewSize - Util.getDP(context, 40)) {
            realPos = pdfViewSize - Util.getDP(context, 40);
        }
        if (pdfView.isSwipeVertical()) {
            setY(realPos);
        } else {
            setX(realPos);
        }
        // scroll recovers the document fraction from the clamped position, and scrollOffset
        // becomes that fraction of the handle's own size, which onTouchEvent divides back out.
        float scroll;
        if (pdfView.isSwipeVertical()) {
            scroll = (getY() + scrollOffset) / pdfView.getHeight();
            scrollOffset = (scroll) * getHeight();
        }else {
            scroll = (getX() + scrollOffset) / pdfView.getWidth();
            scrollOffset = (scroll) * getWidth();
        }
        invalidate();
    }

    @Override
    public void destroyLayout() {
        pdfView.removeView(this);
    }

    @Override
    public void hideDelayed() {
        // setScroll on a visible handle and a touch-down both remove this pending hide.
        hideHandler.postDelayed(hidePageScrollRunnable, 1000);
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = String.valueOf(pageNum);
        // Skips setText when the displayed page number is already the same.
        if (!pageText.getText().equals(text)) {
            pageText.setText(text);
        }
    }

    public void setTextColor(int color) {
        pageText.setTextColor(color);
    }

    public void setTextSize(int size) {
        pageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging is active only once a document with pages is loaded and it does not fit the
        // view; otherwise the event gets default handling.
        boolean enableTouch = pdfView != null &&
            pdfView.getPageCount() > 0 && !pdfView.documentFitsView();
        if (!enableTouch) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_1_DOWN:
                pdfView.stopFling();
                hideHandler.removeCallbacks(hidePageScrollRunnable);
                // touchOffset records where inside the handle the finger landed, so the handle
                // keeps that grip point while it is dragged.
                touchOffset = pdfView.isSwipeVertical() ? event.getRawY() - getY()
                    : event.getRawX() - getX();
        // Touch-down falls through here, so the document is synced to the handle's current
        // position at once.
        case MotionEvent.ACTION_MOVE: {
            if (pdfView.isSwipeVertical()) {
                setPosition(event.getRawY() - touchOffset + scrollOffset);
                // setPosition just set scrollOffset to scroll times the handle height, so dividing
                // by getHeight yields the document fraction scroll.
                pdfView.setPositionOffset(scrollOffset / getHeight(), false);
            } else {
                setPosition(event.getRawX() - touchOffset + scrollOffset);
                pdfView.setPositionOffset(scrollOffset / getWidth(), false);
            }
            return true;
        }
        case MotionEvent.ACTION_POINTER_1_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Lifting or cancelling the touch schedules the one-second hide.
            hideDelayed();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
