/*
 * Resolves binding layouts to their binding classes in two ways: by layout id, where the view is
 * bound through the matching class's bind, or by the root view's tag, which gives back the layout
 * id. It also turns the two BR ids into their names. Any layout, tag or id outside the known ones
 * gives null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.LanteRix.relief.BR;
import com.LanteRix.relief.R;
import com.LanteRix.relief.databinding.ActivityLoginBinding;
import com.LanteRix.relief.databinding.ActivitySignUpBinding;
import com.LanteRix.relief.databinding.CustomDialogFragmentBinding;

/**
 * Generated per app by the data binding compiler: maps each binding layout, by id or by its root
 * tag, to its binding class. DataBindingUtil and ViewDataBinding call these members.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, component);
            case R.layout.activity_sign_up:
                return ActivitySignUpBinding.bind(view, component);
            case R.layout.custom_dialog_fragment:
                return CustomDialogFragmentBinding.bind(view, component);
        }
        return null;
    }

    /**
     * Always null: none of the three layouts is handled as a binding with several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Each tag is the layout path plus "_0"; for example "layout/activity_login_0" gives
        // R.layout.activity_login, and an unknown tag falls through to 0.
        switch (tag) {
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_sign_up_0":
                return R.layout.activity_sign_up;
            case "layout/custom_dialog_fragment_0":
                return R.layout.custom_dialog_fragment;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all:
                return "_all";
            case BR.viewmodel:
                return "viewmodel";
        }
        return null;
    }
}
