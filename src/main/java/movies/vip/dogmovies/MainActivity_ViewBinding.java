/*
 * Connects MainActivity's view fields to the views in its layout, and later disconnects them. The
 * one-argument constructor passes the activity's window decor view as the root to the two-argument
 * one. That constructor looks up each field's view by resource id through
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another class. unbind
 * releases the held activity before touching any field, so a repeated call finds nothing to clear
 * and throws.
 */
package movies.vip.dogmovies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's @BindView fields. unbind clears them and may run only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. It marks that the bindings were cleared and makes a second unbind throw.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so setContentView must have run before this constructor, or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.proHome, "field 'progressBar'", ProgressBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searh_movies, "field 'searchView'", SearchView.class);
    target.lads = Utils.findRequiredViewAsType(source, R.id.lnAds, "field 'lads'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The activity was copied into a local, so the fields below can still be nulled after the
    // member is cleared, while a repeated call is rejected before it changes anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.nav_view = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.searchView = null;
    target.lads = null;
  }
}
