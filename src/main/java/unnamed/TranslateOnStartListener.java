/*
 * Animator listener that moves the view to a fixed vertical translation when the animation starts.
 * End, cancel and repeat do nothing, so the view keeps whatever translation the animation leaves.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class TranslateOnStartListener implements Animator.AnimatorListener {
  public final View view;
  public final float translationY;

  public TranslateOnStartListener(View view, float translationY) {
    this.view = view;
    this.translationY = translationY;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    this.view.setTranslationY(this.translationY);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }
}
