/*
 * Builds a copy of a videos-tab row's add button on the tab's root frame, placed over the
 * original, and sets up an animator set that moves it to the display's horizontal centre and down
 * by the frame's height. The fragment supplies the list, the binding and the duration, and the
 * word finds the row.
 */
package app.learn.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.diya.pochatok.R;
import com.synoza.models.learn.Word;
import com.synoza.ui.learn.tabs.videos.TabVideosFragment;

import app.ui.util.AnimatorViewBinder;
import app.ui.util.ViewExtensionsKtKt;

/** A phrase sent from the videos tab: its row's add button flies down out of the tab. */
public final class FlyingAddButtonRunnable implements Runnable {
    private final TabVideosFragment tabVideosFragment;
    private final Word word;

    public FlyingAddButtonRunnable(TabVideosFragment tabVideosFragment, Word word) {
        this.tabVideosFragment = tabVideosFragment;
        this.word = word;
    }

    @Override
    public void run() {
        // Animates a copy of the row's add button flying to the bottom of the screen.
        int adapterPosition = tabVideosFragment.getWordsAdapter().getItems().indexOf(word);
        // Rows that are not laid out, such as ones scrolled off screen, have no view holder, so
        // their word gets no flying button.
        final RecyclerView.ViewHolder viewHolder = tabVideosFragment.binding().recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            ImageButton createAddButton = (ImageButton) itemView.findViewById(R.id.buttonAdd);
            Rect screenBounds = ViewExtensionsKtKt.getScreenBounds(createAddButton);
            Context context = tabVideosFragment.requireContext();
            FrameLayout frameLayout = tabVideosFragment.binding().root;
            // The copy is placed inside the root frame, so the vertical screen position is made
            // relative to the frame's top.
            screenBounds.top -= ViewExtensionsKtKt.getScreenBounds(frameLayout).top;
            final ImageButton flyingButton = new ImageButton(context);
            // Background, drawable, padding and scale type are copied so the copy looks like the
            // original, and the layout params give it the original's size.
            flyingButton.setBackground(createAddButton.getBackground());
            flyingButton.setImageDrawable(createAddButton.getDrawable());
            flyingButton.setPadding(createAddButton.getPaddingLeft(), createAddButton.getPaddingTop(), createAddButton.getPaddingRight(), createAddButton.getPaddingBottom());
            flyingButton.setScaleType(createAddButton.getScaleType());
            tabVideosFragment.binding().root.addView(flyingButton, new FrameLayout.LayoutParams(createAddButton.getWidth(), createAddButton.getHeight()));
            flyingButton.setX((float) screenBounds.left);
            flyingButton.setY((float) screenBounds.top);
            // Centres the button on the display: with a 1080 px display and a 96 px button, 540 -
            // 48 = 492.
            final float toX = (((float) tabVideosFragment.requireContext().getResources().getDisplayMetrics().widthPixels) / 2.0f) - (createAddButton.getWidth() / 2.0f);
            ObjectAnimator animX = ObjectAnimator.ofFloat(flyingButton, "translationX", new float[]{toX});
            // The horizontal move eases out, quick at first and slowing near the end, while the
            // vertical move keeps the animator's default interpolator.
            animX.setInterpolator(new PathInterpolator(0.25f, 1.0f, 0.5f, 1.0f));
            // Moving down by the frame's whole height carries the copy to the frame's bottom edge
            // or past it.
            final float toY = (float) tabVideosFragment.binding().root.getHeight();
            ObjectAnimator animY = ObjectAnimator.ofFloat(flyingButton, "translationY", new float[]{toY});
            AnimatorSet animatorSet = new AnimatorSet();
            // The set's duration applies to both moves, so they end together.
            animatorSet.setDuration(tabVideosFragment.getAnimationDuration());
            animatorSet.playTogether(new Animator[]{animX, animY});
            animatorSet.addListener(new HideButtonAnimatorListener(flyingButton));
            AnimatorViewBinder.INSTANCE.cancelAnimatorOnDetach(animatorSet, flyingButton);
        }
    }
}
