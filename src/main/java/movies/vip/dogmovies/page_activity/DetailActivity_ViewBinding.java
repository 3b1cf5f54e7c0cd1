/*
 * Connects DetailActivity's view fields to the views in its layout, and disconnects them later.
 * The one-argument constructor uses the activity's window decor view as the search root. The
 * two-argument constructor looks up each view by resource id, and the lookup fails when a view is
 * absent or of another class. Several fields use ids with other names: det_certification comes
 * from detail_certification, lnads from lndetail and progressBar from prodetail. unbind drops the
 * activity first and then nulls every field.
 */
package movies.vip.dogmovies.page_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import movies.vip.dogmovies.R;

/**
 * Binds DetailActivity's @BindView fields. unbind clears them and may run only once.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. This is what makes a repeated unbind throw instead of clearing
   * again.
   */
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // The decor view holds the whole content, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a layout missing one of these ids fails with
    // the field that could not be bound.
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.detail_title = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detail_title'", TextView.class);
    target.det_certification = Utils.findRequiredViewAsType(source, R.id.detail_certification, "field 'det_certification'", TextView.class);
    target.det_released = Utils.findRequiredViewAsType(source, R.id.detail_released, "field 'det_released'", TextView.class);
    target.det_runtime = Utils.findRequiredViewAsType(source, R.id.detail_runtime, "field 'det_runtime'", TextView.class);
    target.det_language = Utils.findRequiredViewAsType(source, R.id.detail_language, "field 'det_language'", TextView.class);
    target.detail_overview = Utils.findRequiredViewAsType(source, R.id.detail_overview, "field 'detail_overview'", TextView.class);
    target.cast_recycler = Utils.findRequiredViewAsType(source, R.id.cast_recycler, "field 'cast_recycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lnads = Utils.findRequiredViewAsType(source, R.id.lndetail, "field 'lnads'", LinearLayout.class);
    target.backdropplay = Utils.findRequiredViewAsType(source, R.id.backdropplay, "field 'backdropplay'", ImageView.class);
    target.main_episode = Utils.findRequiredViewAsType(source, R.id.main_episode, "field 'main_episode'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.prodetail, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // The check comes before any field is nulled, so a second call leaves the activity's fields as
    // they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any code that still reads them must not
    // run.
    target.backdrop = null;
    target.detail_title = null;
    target.det_certification = null;
    target.det_released = null;
    target.det_runtime = null;
    target.det_language = null;
    target.detail_overview = null;
    target.cast_recycler = null;
    target.toolbar = null;
    target.lnads = null;
    target.backdropplay = null;
    target.main_episode = null;
    target.progressBar = null;
  }
}
