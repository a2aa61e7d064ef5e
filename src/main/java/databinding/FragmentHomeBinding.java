/*
 * Wraps one inflation of fragment_home and resolves its views once, so callers reach them through
 * typed final fields. inflate is the only entry: it inflates the layout and hands the result to
 * the private constructor, which fills each field by its R.id. getRoot returns the inflated view.
 * The class only looks views up and never writes to them; the fields are plain references into one
 * view tree, so a binding should not be kept after that tree is dropped.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.R;

/**
 * The views of fragment_home.xml, as the view binding of HomeFragment.
 */
public final class FragmentHomeBinding {
    /**
     * The view inflate returned: the layout's root, or the parent itself when attachToParent was
     * true, because LayoutInflater then returns the parent.
     */
    private final View rootView;
    /**
     * Typed as LinearLayout; if menu_container is another kind of view, its assignment in the
     * constructor throws ClassCastException.
     */
    public final LinearLayout menuContainer;
    public final TextView textName;
    /**
     * A plain reference: the binding sets no text, so whatever shows here comes from the caller.
     */
    public final TextView textBalance;
    /**
     * The binding sets no adapter on this ViewPager; its pages come from whatever adapter a caller
     * gives it.
     */
    public final ViewPager bannerPager;
    /**
     * Holds only the children the layout declares; the binding adds none.
     */
    public final LinearLayout bannerDots;
    /**
     * Tile fields come in pairs sharing a number: menuN is the LinearLayout with id menu_N, and
     * iconN is the ImageView with id icon_N. Adding a tile takes a pair of fields here and their
     * two lookups in the constructor.
     */
    public final LinearLayout menu454403;
    public final ImageView icon454403;
    public final LinearLayout menu454379;
    public final ImageView icon454379;
    public final LinearLayout menu454381;
    public final ImageView icon454381;
    public final LinearLayout menu454380;
    public final ImageView icon454380;
    public final LinearLayout menu454376;
    public final ImageView icon454376;
    public final LinearLayout menu454393;
    public final ImageView icon454393;
    public final LinearLayout menu454387;
    public final ImageView icon454387;
    public final LinearLayout menu454399;
    public final ImageView icon454399;
    public final LinearLayout menu454388;
    public final ImageView icon454388;
    public final LinearLayout menu454386;
    public final ImageView icon454386;
    public final LinearLayout menu454392;
    public final ImageView icon454392;
    public final LinearLayout menu454398;
    public final ImageView icon454398;
    public final LinearLayout menu454382;
    public final ImageView icon454382;
    public final LinearLayout menu454384;
    public final ImageView icon454384;
    public final LinearLayout menu454385;
    public final ImageView icon454385;
    public final LinearLayout menu454391;
    public final ImageView icon454391;
    public final LinearLayout menu454383;
    public final ImageView icon454383;
    public final LinearLayout menu454400;
    public final ImageView icon454400;
    public final LinearLayout menu454390;
    public final ImageView icon454390;
    public final LinearLayout menu454402;
    public final ImageView icon454402;

    /**
     * Private, so only inflate builds one. Each findViewById searches the tree under rootView, and
     * an id absent from the layout leaves its field null instead of failing here.
     */
    private FragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        // With attachToParent true, rootView is the parent, so every lookup runs over the parent's
        // whole tree, not just this layout.
        menuContainer = rootView.findViewById(R.id.menu_container);
        textName = rootView.findViewById(R.id.text_name);
        textBalance = rootView.findViewById(R.id.text_balance);
        bannerPager = rootView.findViewById(R.id.banner_pager);
        bannerDots = rootView.findViewById(R.id.banner_dots);
        menu454403 = rootView.findViewById(R.id.menu_454403);
        icon454403 = rootView.findViewById(R.id.icon_454403);
        menu454379 = rootView.findViewById(R.id.menu_454379);
        icon454379 = rootView.findViewById(R.id.icon_454379);
        menu454381 = rootView.findViewById(R.id.menu_454381);
        icon454381 = rootView.findViewById(R.id.icon_454381);
        menu454380 = rootView.findViewById(R.id.menu_454380);
        icon454380 = rootView.findViewById(R.id.icon_454380);
        menu454376 = rootView.findViewById(R.id.menu_454376);
        icon454376 = rootView.findViewById(R.id.icon_454376);
        menu454393 = rootView.findViewById(R.id.menu_454393);
        icon454393 = rootView.findViewById(R.id.icon_454393);
        menu454387 = rootView.findViewById(R.id.menu_454387);
        icon454387 = rootView.findViewById(R.id.icon_454387);
        menu454399 = rootView.findViewById(R.id.menu_454399);
        icon454399 = rootView.findViewById(R.id.icon_454399);
        menu454388 = rootView.findViewById(R.id.menu_454388);
        icon454388 = rootView.findViewById(R.id.icon_454388);
        menu454386 = rootView.findViewById(R.id.menu_454386);
        icon454386 = rootView.findViewById(R.id.icon_454386);
        menu454392 = rootView.findViewById(R.id.menu_454392);
        icon454392 = rootView.findViewById(R.id.icon_454392);
        menu454398 = rootView.findViewById(R.id.menu_454398);
        icon454398 = rootView.findViewById(R.id.icon_454398);
        menu454382 = rootView.findViewById(R.id.menu_454382);
        icon454382 = rootView.findViewById(R.id.icon_454382);
        menu454384 = rootView.findViewById(R.id.menu_454384);
        icon454384 = rootView.findViewById(R.id.icon_454384);
        menu454385 = rootView.findViewById(R.id.menu_454385);
        icon454385 = rootView.findViewById(R.id.icon_454385);
        menu454391 = rootView.findViewById(R.id.menu_454391);
        icon454391 = rootView.findViewById(R.id.icon_454391);
        menu454383 = rootView.findViewById(R.id.menu_454383);
        icon454383 = rootView.findViewById(R.id.icon_454383);
        menu454400 = rootView.findViewById(R.id.menu_454400);
        icon454400 = rootView.findViewById(R.id.icon_454400);
        menu454390 = rootView.findViewById(R.id.menu_454390);
        icon454390 = rootView.findViewById(R.id.icon_454390);
        menu454402 = rootView.findViewById(R.id.menu_454402);
        icon454402 = rootView.findViewById(R.id.icon_454402);
    }

    /**
     * Returns exactly the view inflate produced, which is the parent when it was attached.
     */
    public View getRoot() {
        return rootView;
    }

    /**
     * parent can be null only with attachToParent false, which is then ignored. A non-null parent
     * with false still gives the root its layout params without adding it.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }
}
