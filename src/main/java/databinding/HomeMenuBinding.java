/*
 * Resolves the views of one home_menu inflation into typed final fields. inflate inflates the
 * layout and passes the result to the private constructor, which looks up contentLayout and each
 * tile pair by R.id once; getRoot gives the inflated view back. Tiles pair menuN, a LinearLayout
 * with id menu_N, with menuIconN, an ImageView with id menu_icon_N. The class never changes any
 * view it holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.exlusoft.otoreport.R;

/**
 * The views of home_menu.xml, as the view binding of HomeFragment2.
 */
public final class HomeMenuBinding {
    /**
     * What inflate returned: the layout's root, or the parent when attachToParent was true,
     * because LayoutInflater returns the parent then.
     */
    private final View rootView;
    /**
     * Must be a LinearLayout in the layout, or its assignment in the constructor throws
     * ClassCastException.
     */
    public final LinearLayout contentLayout;
    /**
     * Each pair here needs a matching pair of lookups in the constructor. A tile left out of the
     * layout keeps a null field, so code using these fields has to expect that.
     */
    public final LinearLayout menu454410;
    public final ImageView menuIcon454410;
    public final LinearLayout menu454421;
    public final ImageView menuIcon454421;
    public final LinearLayout menu454433;
    public final ImageView menuIcon454433;
    public final LinearLayout menu454412;
    public final ImageView menuIcon454412;
    public final LinearLayout menu454413;
    public final ImageView menuIcon454413;
    public final LinearLayout menu454415;
    public final ImageView menuIcon454415;
    public final LinearLayout menu454418;
    public final ImageView menuIcon454418;
    public final LinearLayout menu454419;
    public final ImageView menuIcon454419;
    public final LinearLayout menu454416;
    public final ImageView menuIcon454416;
    public final LinearLayout menu454414;
    public final ImageView menuIcon454414;
    public final LinearLayout menu454436;
    public final ImageView menuIcon454436;
    public final LinearLayout menu454428;
    public final ImageView menuIcon454428;
    public final LinearLayout menu454425;
    public final ImageView menuIcon454425;
    public final LinearLayout menu454424;
    public final ImageView menuIcon454424;
    public final LinearLayout menu454417;
    public final ImageView menuIcon454417;
    public final LinearLayout menu454440;
    public final ImageView menuIcon454440;
    public final LinearLayout menu454439;
    public final ImageView menuIcon454439;
    public final LinearLayout menu454438;
    public final ImageView menuIcon454438;

    /**
     * Only inflate calls this. A missing id leaves its field null rather than failing, and a view
     * of another type fails at its assignment.
     */
    private HomeMenuBinding(View rootView) {
        this.rootView = rootView;
        // With attachToParent true, these lookups search the parent's whole tree, since rootView
        // is then the parent.
        contentLayout = rootView.findViewById(R.id.content_layout);
        menu454410 = rootView.findViewById(R.id.menu_454410);
        menuIcon454410 = rootView.findViewById(R.id.menu_icon_454410);
        menu454421 = rootView.findViewById(R.id.menu_454421);
        menuIcon454421 = rootView.findViewById(R.id.menu_icon_454421);
        menu454433 = rootView.findViewById(R.id.menu_454433);
        menuIcon454433 = rootView.findViewById(R.id.menu_icon_454433);
        menu454412 = rootView.findViewById(R.id.menu_454412);
        menuIcon454412 = rootView.findViewById(R.id.menu_icon_454412);
        menu454413 = rootView.findViewById(R.id.menu_454413);
        menuIcon454413 = rootView.findViewById(R.id.menu_icon_454413);
        menu454415 = rootView.findViewById(R.id.menu_454415);
        menuIcon454415 = rootView.findViewById(R.id.menu_icon_454415);
        menu454418 = rootView.findViewById(R.id.menu_454418);
        menuIcon454418 = rootView.findViewById(R.id.menu_icon_454418);
        menu454419 = rootView.findViewById(R.id.menu_454419);
        menuIcon454419 = rootView.findViewById(R.id.menu_icon_454419);
        menu454416 = rootView.findViewById(R.id.menu_454416);
        menuIcon454416 = rootView.findViewById(R.id.menu_icon_454416);
        menu454414 = rootView.findViewById(R.id.menu_454414);
        menuIcon454414 = rootView.findViewById(R.id.menu_icon_454414);
        menu454436 = rootView.findViewById(R.id.menu_454436);
        menuIcon454436 = rootView.findViewById(R.id.menu_icon_454436);
        menu454428 = rootView.findViewById(R.id.menu_454428);
        menuIcon454428 = rootView.findViewById(R.id.menu_icon_454428);
        menu454425 = rootView.findViewById(R.id.menu_454425);
        menuIcon454425 = rootView.findViewById(R.id.menu_icon_454425);
        menu454424 = rootView.findViewById(R.id.menu_454424);
        menuIcon454424 = rootView.findViewById(R.id.menu_icon_454424);
        menu454417 = rootView.findViewById(R.id.menu_454417);
        menuIcon454417 = rootView.findViewById(R.id.menu_icon_454417);
        menu454440 = rootView.findViewById(R.id.menu_454440);
        menuIcon454440 = rootView.findViewById(R.id.menu_icon_454440);
        menu454439 = rootView.findViewById(R.id.menu_454439);
        menuIcon454439 = rootView.findViewById(R.id.menu_icon_454439);
        menu454438 = rootView.findViewById(R.id.menu_454438);
        menuIcon454438 = rootView.findViewById(R.id.menu_icon_454438);
    }

    /**
     * The same view inflate produced; attach or return this one, not contentLayout.
     */
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent is allowed only with attachToParent false. A non-null parent with false still
     * supplies the root's layout params without attaching it.
     */
    public static HomeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new HomeMenuBinding(inflater.inflate(R.layout.home_menu, parent, attachToParent));
    }
}
