package welvavik.w3engineers.com.welvavik.Utility;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space around every item of a RecyclerView, side by side as setAll gives it.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    Context context;
    int top, right, bottom, left;

    public ItemOffsetDecoration(Context context) {
        this.context = context;
    }

    /**
     * Each argument is a dimen resource id, in the order top, right, bottom, left.
     */
    public void setAll(int topId, int rightId, int bottomId, int leftId) {
        top = context.getResources().getDimensionPixelSize(topId);
        right = context.getResources().getDimensionPixelSize(rightId);
        bottom = context.getResources().getDimensionPixelSize(bottomId);
        left = context.getResources().getDimensionPixelSize(leftId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
