/*
 * Draws a horizontal divider under each visible RecyclerView row. Each divider starts at the left
 * coordinate of the row's right_container view instead of the row's own left edge, and runs to the
 * parent's width minus its right padding.
 */
package d.a.a.a.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import pdf.reader.viewer.simple.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;

    public DividerDecoration(Context context) {
        divider = AppCompatResources.getDrawable(context, android.R.drawable.divider_horizontal_bright);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left, top, right, bottom;
        View child, rightContainer;
        RecyclerView.LayoutParams params;

        right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits just below the row's bottom margin and is as tall as the drawable's
            // intrinsic height.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + divider.getIntrinsicHeight();
            // Every item layout must contain a view with id right_container; otherwise the lookup
            // returns null and getLeft fails.
            rightContainer = child.findViewById(R.id.right_container);
            left = rightContainer.getLeft();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
