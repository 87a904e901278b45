/*
 * Resolves layouts to generated binding objects in two steps. getLayoutId turns a view's layout
 * tag string into a layout resource id, and getDataBinder turns that id plus the root view into
 * the matching binding by calling its static bind. convertBrIdToString maps property ids back to
 * their names. Unknown input gives 0 or null rather than an exception, so callers must check the
 * result.
 */
package android.databinding;

import android.view.View;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.databinding.ActivityAppDetailBinding;
import com.aldatix.privacysecurity.license.databinding.ActivityAppListBinding;
import com.aldatix.privacysecurity.license.databinding.ActivityMainBinding;
import com.aldatix.privacysecurity.license.databinding.ActivitySnsAppDetailBinding;
import com.aldatix.privacysecurity.license.databinding.ActivitySnsListBinding;
import com.aldatix.privacysecurity.license.databinding.AppBarMainBinding;
import com.aldatix.privacysecurity.license.databinding.ContentMainBinding;
import com.aldatix.privacysecurity.license.databinding.ViewCustomcardBinding;

/**
 * Maps the app's data binding layouts to their binding classes, for DataBindingUtil.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Compares the id against each of the eight data binding layouts in turn. A layout id not
     * listed here, including any plain layout, falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_app_detail) {
            return ActivityAppDetailBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_app_list) {
            return ActivityAppListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_main) {
            return ActivityMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_sns_app_detail) {
            return ActivitySnsAppDetailBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_sns_list) {
            return ActivitySnsListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.app_bar_main) {
            return AppBarMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.content_main) {
            return ContentMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.view_customcard) {
            return ViewCustomcardBinding.bind(view, bindingComponent);
        }
        // Null means this mapper knows no binding for the layout.
        return null;
    }

    /**
     * Returns null for every layout id, so none of these layouts gets a binding from an array of
     * root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags have the form layout/<name>_0. For example, layout/content_main_0 gives
     * R.layout.content_main. Android never uses 0 as a resource id, so 0 marks a null or unknown
     * tag.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_app_detail_0":
                return R.layout.activity_app_detail;
            case "layout/activity_app_list_0":
                return R.layout.activity_app_list;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_sns_app_detail_0":
                return R.layout.activity_sns_app_detail;
            case "layout/activity_sns_list_0":
                return R.layout.activity_sns_list;
            case "layout/app_bar_main_0":
                return R.layout.app_bar_main;
            case "layout/content_main_0":
                return R.layout.content_main;
            case "layout/view_customcard_0":
                return R.layout.view_customcard;
        }
        return 0;
    }

    /**
     * Only _all (0) and viewmodel (29) have names here. Any other id returns null even though BR
     * defines it; for example, title (20) returns null.
     */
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
