/*
 * Maps layout resource ids to the bind methods of their generated binding classes, so a caller
 * holding an inflated root view and a layout id gets back the matching ViewDataBinding. The static
 * block fills two SparseArrays keyed by layout id through add, which keeps them in step: BINDERS
 * holds the bind function and NAMES the layout's name. getDataBinder reads BINDERS, and
 * getLayoutId goes the other way, from a root view's tag string back to an id, by scanning NAMES.
 * Both tables are filled once at class load and only read afterwards.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.zalrira.snail.R;
import com.zalrira.snail.databinding.ActivityMain2Binding;
import com.zalrira.snail.databinding.ActivityRegisterBinding;
import com.zalrira.snail.databinding.CmsArticleDetailBinding;
import com.zalrira.snail.databinding.CmsArticleListFragmentBinding;
import com.zalrira.snail.databinding.CmsCategoryBinding;
import com.zalrira.snail.databinding.CmsFragmentBinding;
import com.zalrira.snail.databinding.CmsRootFragmentBinding;
import com.zalrira.snail.databinding.FavoriteBinding;
import com.zalrira.snail.databinding.FontSizeSettingBinding;
import com.zalrira.snail.databinding.FragmentMeBinding;
import com.zalrira.snail.databinding.FragmentWebDoorBinding;
import com.zalrira.snail.databinding.LoginBinding;

/**
 * What the data-binding compiler generates for an app: DataBindingUtil and ViewDataBinding look up
 * the binding class of a layout here. Each binding layout is one line in the static block below.
 */
class DataBinderMapper {
    /** The app's minSdkVersion; at 14 and above the library keeps the binding under its own view-tag id. */
    final static int TARGET_MIN_SDK = 16;

    /** Builds the binding of one layout from its inflated root view. */
    private interface Binder {
        /**
         * Receives the layout's root view and the component handed to getDataBinder; every method
         * reference in the static block has this shape.
         */
        ViewDataBinding bind(View root, DataBindingComponent component);
    }

    /**
     * Layout id to bind function; only add writes to it, and only from the static block.
     */
    private static final SparseArray<Binder> BINDERS = new SparseArray<>();
    /**
     * Layout id to the layout's name as it appears inside a root tag; getLayoutId searches its
     * values.
     */
    private static final SparseArray<String> NAMES = new SparseArray<>();

    /**
     * Puts the same key into both arrays, so every name getLayoutId can find also has a binder;
     * adding a layout id twice replaces both entries.
     */
    private static void add(int layoutId, String name, Binder binder) {
        BINDERS.put(layoutId, binder);
        NAMES.put(layoutId, name);
    }

    static {
        // Each line pairs a layout id with its tag name and a bind method; the binding class need
        // not carry the layout's name, as activity_login_2 goes to LoginBinding. A layout left out
        // makes getDataBinder return null and getLayoutId return 0 for it.
        add(R.layout.activity_main_2, "activity_main_2", ActivityMain2Binding::bind);
        add(R.layout.activity_register, "activity_register", ActivityRegisterBinding::bind);
        add(R.layout.activity_cms_article_detail, "activity_cms_article_detail", CmsArticleDetailBinding::bind);
        add(R.layout.fragment_cms, "fragment_cms", CmsFragmentBinding::bind);
        add(R.layout.activity_favorite, "activity_favorite", FavoriteBinding::bind);
        add(R.layout.activity_font_size_setting, "activity_font_size_setting", FontSizeSettingBinding::bind);
        add(R.layout.fragment_me, "fragment_me", FragmentMeBinding::bind);
        add(R.layout.fragment_web_door, "fragment_web_door", FragmentWebDoorBinding::bind);
        add(R.layout.activity_login_2, "activity_login_2", LoginBinding::bind);
        add(R.layout.activity_cms_category, "activity_cms_category", CmsCategoryBinding::bind);
        add(R.layout.fragment_cms_article_list, "fragment_cms_article_list", CmsArticleListFragmentBinding::bind);
        add(R.layout.fragment_cms_root, "fragment_cms_root", CmsRootFragmentBinding::bind);
        add(R.layout.activity_quick_ask_select_answer, "activity_quick_ask_select_answer", com.zalrira.snail.databinding.ActivitySelectAnswerBinding::bind);
        add(R.layout.activity_quick_ask_select_user, "activity_quick_ask_select_user", com.zalrira.snail.databinding.ActivitySelectUserBinding::bind);
        add(R.layout.activity_topic_release_success, "activity_topic_release_success", com.zalrira.snail.databinding.ActivityTopicReleaseSuccessBinding::bind);
        add(R.layout.activity_coupon_list, "activity_coupon_list", com.zalrira.snail.databinding.CouponListBinding::bind);
        add(R.layout.activity_base_list, "activity_base_list", com.zalrira.snail.databinding.ActivityBaseListBinding::bind);
        add(R.layout.activity_quick_ask_select_expert, "activity_quick_ask_select_expert", com.zalrira.snail.databinding.ActivitySelectExpertBinding::bind);
        add(R.layout.activity_withdraw, "activity_withdraw", com.zalrira.snail.databinding.WithdrawActivityBinding::bind);
        add(R.layout.activity_transaction_list, "activity_transaction_list", com.zalrira.snail.databinding.TransactionListActivityBinding::bind);
        add(R.layout.activity_transaction_detail, "activity_transaction_detail", com.zalrira.snail.databinding.ActivityTransactionDetailBinding::bind);
    }

    public DataBinderMapper() {
    }

    /**
     * A layout id with no entry gives null, so callers can tell a plain layout from a bound one;
     * otherwise the binding is built straight from view, which must be that layout's root.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Binder binder = BINDERS.get(layoutId);
        return binder == null ? null : binder.bind(view, bindingComponent);
    }

    /** No binding layout here has a merge root or several roots. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The views array is not looked at.
        return null;
    }

    /** Maps a root tag "layout/<name>_0" to R.layout.<name>; 0 for anything else. */
    int getLayoutId(String tag) {
        // Only strings shaped like a root tag go on; null or any other shape gives 0, which is
        // never a valid resource id.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Drops the 7-character prefix and the 2-character suffix: "layout/fragment_me_0" becomes
        // "fragment_me".
        String name = tag.substring("layout/".length(), tag.length() - 2);
        // A linear scan by value; the key of the first match is the layout id, and a name not in
        // the table falls through to 0.
        for (int i = 0; i < NAMES.size(); i++) {
            if (name.equals(NAMES.valueAt(i))) {
                return NAMES.keyAt(i);
            }
        }
        return 0;
    }

    /** The property ids the hand-kept bindings notify: 0 all, 1 activity, 2 their model, 3 handler. */
    String convertBrIdToString(int id) {
        // Id 0 stands for every property at once; any id outside 0 to 3 reaches the null below.
        switch (id) {
            case 0: return "_all";
            case 1: return "activity";
            case 2: return "item";
            case 3: return "handler";
        }
        return null;
    }
}
