/*
 * Connects SignUpActivity's ButterKnife-annotated fields and click handler to the views in its
 * layout, and undoes that connection in unbind. The constructor fills in the two TextViews and
 * adds a debounced click listener that calls signUp. unbind clears those references and the
 * listener, and it may only run once.
 */
package com.LanteRix.relief.authentication;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View view7f09006e;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of another type, and the quoted text
    // names the field in that error.
    target.hyperLink = Utils.findRequiredViewAsType(source, R.id.terms_and_policy, "field 'hyperLink'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login_txt, "field 'login'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter_sign_up, "method 'signUp'");
    // The clicked view is kept so that unbind can remove its listener later.
    view7f09006e = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // quick double tap calls signUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signUp(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hyperLink = null;
    target.login = null;

    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
  }
}
