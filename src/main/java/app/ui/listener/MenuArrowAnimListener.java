/*
 * Swaps the action menu's icon when an animation starts: an up arrow if the menu reports itself
 * open at that moment, otherwise a down arrow.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;

public class MenuArrowAnimListener extends AnimatorListenerAdapter {

	public final HadithActivity activity;

	public MenuArrowAnimListener(HadithActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		activity.actionMenu.getMenuIconView().setImageResource(
				activity.actionMenu.isOpened() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
	}

}
