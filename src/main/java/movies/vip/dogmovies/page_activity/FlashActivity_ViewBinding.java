/*
 * ButterKnife binding for FlashActivity. The constructor finds the proAbout view and stores it in
 * progressBar, failing if the view is absent or is not a ProgressBar. unbind clears the field, and
 * a second unbind throws.
 */
package movies.vip.dogmovies.page_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import movies.vip.dogmovies.R;

public class FlashActivity_ViewBinding implements Unbinder {
  private FlashActivity target;

  @UiThread
  public FlashActivity_ViewBinding(FlashActivity target) {
    // Without an explicit source view, lookups start from the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlashActivity_ViewBinding(FlashActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.proAbout, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
