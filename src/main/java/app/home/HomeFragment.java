/*
 * Shows the signed-in member's name and balance, a rotating banner pager fetched in the
 * background, and a grid of menu tiles that each pass a fixed code to SideMenuHandler. onCreate
 * reads the arguments and the activity-scoped UserInfoViewModel, and onViewCreated then builds
 * padding, icons, tiles and observers, starting the banner request only when memberId is
 * non-empty. The request runs CellInfoCallable through TaskRunner, and handleResponse moves the
 * result to the UI thread, where showResponse either fills the pager or opens a dialog. Rotation
 * is a self-rescheduling chain on mainHandler gated by the shared resumed flag, which lifecycle
 * callbacks and notice toggles set and clear.
 */
package app.home;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.library.AppHelper;
import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.IconDrawable;
import com.exlusoft.otoreport.library.MenuEntry;
import com.exlusoft.otoreport.library.StringDecoder;
import com.exlusoft.otoreport.library.TaskRunner;
import com.exlusoft.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import databinding.FragmentHomeBinding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen: member name and balance, the auto-rotating banner carousel
 * and the menu grid.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so it may only be read while the
     * fragment has a view.
     */
    private FragmentHomeBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing false leaves attaching the root to the fragment manager; returning it makes it
        // the fragment's view.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * True only when the system does not flag the device as low-RAM and the per-app heap class is
     * at least 128 MB; onCreate uses this to choose the column width.
     */
    boolean isHighMemoryDevice() {
        ActivityManager am = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return !am.isLowRamDevice()
                && am.getMemoryClass() >= 128;
    }

    /**
     * Banner ticks reschedule themselves, so clearing mainHandler here and in onDestroyView is
     * what ends the rotation loop.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        // Clearing the flag first means a tick that still runs will reschedule without changing
        // the page.
        resumed = false;

        // Cancel any pending banner rotations queued on the main thread.
        mainHandler.removeCallbacksAndMessages(null);
    }
    @Override public void onDestroyView() {
        super.onDestroyView();
        // Lets the old view hierarchy go; until the next onCreateView, any read of binding gets
        // null.
        binding = null;
        // The pager goes with the view; a new view starts its own rotation.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pausing only stops page changes. Ticks keep being rescheduled until onDestroyView.
     */
    @Override public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Reapplies the cached userInfo to the views on every return to the foreground and turns page
     * changes back on.
     */
    @Override public void onResume() {
        super.onResume();

        resumed = true;

        // Nothing is written to the views while the cached user id is empty.
        if (!userInfo.getUserId().isEmpty()) {
            nameView.setText(userInfo.getName());
            balanceView.setText(userInfo.getBalanceText());

            // An icon is set only when the balance is visible; the masked text "******" selects
            // iconHidden and any other text selects iconShown, with 20 px between icon and text.
            if (userInfo.isBalanceVisible()) {
                if (!userInfo.getBalanceText().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(iconShown, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);

                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(iconHidden, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);

                }
            }
        }

        // An empty filter leaves tile visibility as it is; otherwise each tile that
        // AppUtils.contains matches against the filter wrapped in pipes is set GONE and every
        // other tile VISIBLE.
        if (!userInfo.getVisibleFilter().isEmpty()) {
            visibleFilter = userInfo.getVisibleFilter();

            for (int i = 0; i < menuItems.size(); i++) {
                MenuEntry item = menuItems.get(i);

                if (AppUtils.contains(item.getTag(),"|" + visibleFilter + "|")) {
                    item.getView().setVisibility(View.GONE);

                } else {
                    item.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stopping also pauses rotation, which resumes on the next onResume.
     */
    @Override public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Tiles use their own lambdas set in onViewCreated, so this interface method does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Android calls this only when the host handles the change itself instead of recreating;
     * otherwise onViewCreated applies the same padding to the new view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // menuLayout is null until onViewCreated has run, so an early call does nothing.
        if (menuLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape insets the grid by a quarter of the width on each side, e.g. 2000 px
                // gives 500 px left and right, leaving the middle half for the menu.
                int screenWidth1 = AppUtils.getScreenWidth(requireActivity());

                // Bottom padding clears the bottom navigation bar when setting.bottomNav is "yes";
                // otherwise it is 30 times the truncated density.
                if (setting.bottomNav.equals("yes")) {
                    menuLayout.setPadding(screenWidth1 / 4, 0, screenWidth1 / 4, getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));

                } else {
                    menuLayout.setPadding(screenWidth1 / 4, 0, screenWidth1 / 4, 30 * density);

                }

            } else {
                if (setting.bottomNav.equals("yes")) {
                    menuLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));

                } else {
                    menuLayout.setPadding(0, 0, 0, 30 * density);
                }
            }
        }
    }

    /**
     * Read from the "home" argument in onCreate; 0 when there are no arguments.
     */
    private int homeIndex;
    private NoticeViewModel noticeViewModel;
    /**
     * Full screen width on high-memory devices, halved on others (see onCreate).
     */
    int screenWidth;
    int columnWidth;
    /**
     * Filled in onViewCreated in tile order; the filter loops in onResume and updateUserInfo walk
     * it.
     */
    private ArrayList<MenuEntry> menuItems;
    private TextView nameView;
    private TextView balanceView;
    /**
     * Last filter applied to the grid, copied from userInfo.
     */
    private String visibleFilter;
    /**
     * Receives every menu code, from tile taps and from NoticeViewModel alike.
     */
    SideMenuHandler codeSender;
    /**
     * Main-looper handler that carries the banner ticks; removing its callbacks is the only way
     * the chain stops.
     */
    private Handler mainHandler;
    // When true, the banner pager moves to the next page on each tick.
    boolean resumed = false;
    boolean initialized = false;
    /**
     * Non-null only while a shown notice waits for its three-second auto-hide.
     */
    private Handler hideHandler;
    private UserInfoViewModel userInfoViewModel;
    /**
     * Tinted with the accent colour; the balance click checks them for null before choosing an
     * icon.
     */
    IconDrawable accentIconA, accentIconB;
    /**
     * Tinted with the plain icon colour and set on the balance text.
     */
    IconDrawable iconShown, iconHidden;
    LinearLayout menuLayout;
    /**
     * System density cast to int, so 2.625 becomes 2 and 30 * density gives 60 px.
     */
    int density;
    /**
     * The order matters: settings, mainHandler, codeSender and menuItems must exist before the
     * observers and loadBanners below can deliver anything.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        settings = new setting(requireActivity());
        // Starts true so the first ticks change the page without waiting for onResume.
        resumed = true;
        noticeViewModel = new ViewModelProvider(requireActivity()).get(NoticeViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        codeSender = new SideMenuHandler(requireActivity(), userInfo);
        menuItems = new ArrayList<MenuEntry>();
        menuLayout = binding.menuContainer;
        // Uses the system display metrics rather than the fragment's resources.
        density = (int) Resources.getSystem().getDisplayMetrics().density;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth1 = AppUtils.getScreenWidth(requireActivity());

            if (setting.bottomNav.equals("yes")) {
                menuLayout.setPadding(screenWidth1 / 4, 0, screenWidth1 / 4, getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));

            } else {
                menuLayout.setPadding(screenWidth1 / 4, 0, screenWidth1 / 4, 30 * density);

            }

        } else {
            if (setting.bottomNav.equals("yes")) {
                menuLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));

            } else {
                menuLayout.setPadding(0, 0, 0, 30 * density);
            }
        }
        // The same two resources are loaded twice, and mutate() gives each drawable its own state,
        // so tinting the accent pair does not recolour the plain pair.
        Drawable originalDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_balance_shown, null);
        Drawable originalDrawable2 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_balance_hidden, null);
        Drawable originalDrawable3 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_balance_shown, null);
        Drawable originalDrawable4 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_balance_hidden, null);

        if (originalDrawable != null && originalDrawable2 != null) {
            DrawableCompat.setTint(originalDrawable.mutate(), getResources().getColor(R.color.color_icon_accent));
            DrawableCompat.setTint(originalDrawable2.mutate(), getResources().getColor(R.color.color_icon_accent));

            accentIconA = new IconDrawable(originalDrawable);
            accentIconB = new IconDrawable(originalDrawable2);
            // Both icons get square bounds of balance_icon_size.
            accentIconA.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));
            accentIconB.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));

        }

        if (originalDrawable3 != null && originalDrawable4 != null) {
            DrawableCompat.setTint(originalDrawable3.mutate(), getResources().getColor(R.color.color_icon));
            DrawableCompat.setTint(originalDrawable4.mutate(), getResources().getColor(R.color.color_icon));

            iconShown = new IconDrawable(originalDrawable3);
            iconHidden = new IconDrawable(originalDrawable4);
            iconShown.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));
            iconHidden.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));

        }
        // Scoped to the activity, so the same instance is shared by every fragment of that
        // activity.
        BalanceViewModel balanceViewModel = new ViewModelProvider(requireActivity()).get(
                BalanceViewModel.class
        );

        nameView = binding.textName;
        balanceView = binding.textBalance;

        // Tied to the view lifecycle, so emissions stop at onDestroyView; each one goes to
        // updateUserInfo with balanceViewModel captured for the click handler.
        userInfoViewModel.getUserInfo().observe(
                getViewLifecycleOwner(), userInfo -> updateUserInfo(balanceViewModel, userInfo)
        );

        // Asks for banner type "3", rotates every 5000 ms and hands 180 to BannerAdapter as its
        // timeout.
        if (!memberId.isEmpty()) {
            loadBanners("3", binding.bannerPager,
                    binding.bannerDots,
                    5000, 180
            );
        }

        LinearLayout item;

        // Each tile follows the same three steps: Glide loads its icon at 144 × 144 px, the click
        // lambda forwards the tile's fixed code, and a MenuEntry registers the view for the filter
        // loops.
        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454403)
                .override(144, 144)
                .into(binding.icon454403);

        item = binding.menu454403;
        item.setOnClickListener(v -> onItem454403Click(v));

        menuItems.add(new MenuEntry("454403", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454379)
                .override(144, 144)
                .into(binding.icon454379);

        item = binding.menu454379;
        item.setOnClickListener(v -> onItem454379Click(v));

        menuItems.add(new MenuEntry("454379", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454381)
                .override(144, 144)
                .into(binding.icon454381);

        item = binding.menu454381;
        item.setOnClickListener(v -> onItem454381Click(v));

        menuItems.add(new MenuEntry("454381", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454380)
                .override(144, 144)
                .into(binding.icon454380);

        item = binding.menu454380;
        item.setOnClickListener(v -> onItem454380Click(v));

        menuItems.add(new MenuEntry("454380", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454376)
                .override(144, 144)
                .into(binding.icon454376);

        item = binding.menu454376;
        item.setOnClickListener(v -> onItem454376Click(v));

        menuItems.add(new MenuEntry("454376", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454393)
                .override(144, 144)
                .into(binding.icon454393);

        item = binding.menu454393;
        item.setOnClickListener(v -> onItem454393Click(v));

        menuItems.add(new MenuEntry("454393", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454387)
                .override(144, 144)
                .into(binding.icon454387);

        item = binding.menu454387;
        item.setOnClickListener(v -> onItem454387Click(v));

        menuItems.add(new MenuEntry("454387", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454399)
                .override(144, 144)
                .into(binding.icon454399);

        item = binding.menu454399;
        item.setOnClickListener(v -> onItem454399Click(v));

        menuItems.add(new MenuEntry("454399", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454388)
                .override(144, 144)
                .into(binding.icon454388);

        item = binding.menu454388;
        item.setOnClickListener(v -> onItem454388Click(v));

        menuItems.add(new MenuEntry("454388", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454386)
                .override(144, 144)
                .into(binding.icon454386);

        item = binding.menu454386;
        item.setOnClickListener(v -> onItem454386Click(v));

        menuItems.add(new MenuEntry("454386", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454392)
                .override(144, 144)
                .into(binding.icon454392);

        item = binding.menu454392;
        item.setOnClickListener(v -> onItem454392Click(v));

        menuItems.add(new MenuEntry("454392", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454398)
                .override(144, 144)
                .into(binding.icon454398);

        item = binding.menu454398;
        item.setOnClickListener(v -> onItem454398Click(v));

        menuItems.add(new MenuEntry("454398", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454382)
                .override(144, 144)
                .into(binding.icon454382);

        item = binding.menu454382;
        item.setOnClickListener(v -> onItem454382Click(v));

        menuItems.add(new MenuEntry("454382", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454384)
                .override(144, 144)
                .into(binding.icon454384);

        item = binding.menu454384;
        item.setOnClickListener(v -> onItem454384Click(v));

        menuItems.add(new MenuEntry("454384", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454385)
                .override(144, 144)
                .into(binding.icon454385);

        item = binding.menu454385;
        item.setOnClickListener(v -> onItem454385Click(v));

        menuItems.add(new MenuEntry("454385", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454391)
                .override(144, 144)
                .into(binding.icon454391);

        item = binding.menu454391;
        item.setOnClickListener(v -> onItem454391Click(v));

        menuItems.add(new MenuEntry("454391", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454383)
                .override(144, 144)
                .into(binding.icon454383);

        item = binding.menu454383;
        item.setOnClickListener(v -> onItem454383Click(v));

        menuItems.add(new MenuEntry("454383", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454400)
                .override(144, 144)
                .into(binding.icon454400);

        item = binding.menu454400;
        item.setOnClickListener(v -> onItem454400Click(v));

        menuItems.add(new MenuEntry("454400", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454390)
                .override(144, 144)
                .into(binding.icon454390);

        item = binding.menu454390;
        item.setOnClickListener(v -> onItem454390Click(v));

        menuItems.add(new MenuEntry("454390", "", item));

        Glide.with(requireActivity())
                .load(R.mipmap.ic_menu_454402)
                .override(144, 144)
                .into(binding.icon454402);

        item = binding.menu454402;
        item.setOnClickListener(v -> onItem454402Click(v));

        menuItems.add(new MenuEntry("454402", "", item));

        // Codes may arrive from other components through the shared NoticeViewModel; handleCode
        // forwards them like tile taps.
        noticeViewModel.getCode().observe(getViewLifecycleOwner(), this::handleCode);
        // Notice visibility controls whether the banners rotate (see onNoticeToggle).
        noticeViewModel.getNoticeHidden().observe(getViewLifecycleOwner(), this::onNoticeToggle);
    }

    /**
     * Resets the code to "" before dispatch, so a value that LiveData delivers again, e.g. to a
     * new view, is empty and ignored; null and empty codes do nothing.
     */
    private void handleCode(String code) {
        if (code != null && !code.isEmpty()) {
            noticeViewModel.setCode("");
            codeSender.handleMenuCode(code);
        }
    }

    /**
     * Runs three seconds after a notice is shown and triggers onNoticeToggle(true) through the
     * observer.
     */
    private void hideNotice() {
        noticeViewModel.setNoticeHidden(true);
    }

    /**
     * The value is unboxed, so the LiveData must hold a non-null Boolean.
     */
    private void onNoticeToggle(Boolean isHidden) {
        // Hidden notice: the banners rotate again. Shown notice: rotation
        // pauses and the notice is hidden again after three seconds.
        if (isHidden) {
            resumed = true;
            if (hideHandler != null) {
                hideHandler.removeCallbacksAndMessages(null);
                hideHandler = null;
            }

        } else {
            resumed = false;

            // Only one auto-hide is pending at a time: a second "shown" value while one waits does
            // not add a timer.
            if (hideHandler == null) {
                hideHandler = new Handler(Looper.getMainLooper());
                hideHandler.postDelayed(this::hideNotice, 3000);
            }
        }
    }

    /**
     * Every tile handler sends its own fixed code to codeSender; the View argument is unused.
     */
    private void onItem454403Click(View v) {
        String code = "454403";
        codeSender.handleMenuCode(code);
    }

    private void onItem454379Click(View v) {
        String code = "454379";
        codeSender.handleMenuCode(code);
    }

    private void onItem454381Click(View v) {
        String code = "454381";
        codeSender.handleMenuCode(code);
    }

    private void onItem454380Click(View v) {
        String code = "454380";
        codeSender.handleMenuCode(code);
    }

    private void onItem454376Click(View v) {
        String code = "454376";
        codeSender.handleMenuCode(code);
    }

    private void onItem454393Click(View v) {
        String code = "454393";
        codeSender.handleMenuCode(code);
    }

    private void onItem454387Click(View v) {
        String code = "454387";
        codeSender.handleMenuCode(code);
    }

    private void onItem454399Click(View v) {
        String code = "454399";
        codeSender.handleMenuCode(code);
    }

    private void onItem454388Click(View v) {
        String code = "454388";
        codeSender.handleMenuCode(code);
    }

    private void onItem454386Click(View v) {
        String code = "454386";
        codeSender.handleMenuCode(code);
    }

    private void onItem454392Click(View v) {
        String code = "454392";
        codeSender.handleMenuCode(code);
    }

    private void onItem454398Click(View v) {
        String code = "454398";
        codeSender.handleMenuCode(code);
    }

    private void onItem454382Click(View v) {
        String code = "454382";
        codeSender.handleMenuCode(code);
    }

    private void onItem454384Click(View v) {
        String code = "454384";
        codeSender.handleMenuCode(code);
    }

    private void onItem454385Click(View v) {
        String code = "454385";
        codeSender.handleMenuCode(code);
    }

    private void onItem454391Click(View v) {
        String code = "454391";
        codeSender.handleMenuCode(code);
    }

    private void onItem454383Click(View v) {
        String code = "454383";
        codeSender.handleMenuCode(code);
    }

    private void onItem454400Click(View v) {
        String code = "454400";
        codeSender.handleMenuCode(code);
    }

    private void onItem454390Click(View v) {
        String code = "454390";
        codeSender.handleMenuCode(code);
    }

    private void onItem454402Click(View v) {
        String code = "454402";
        codeSender.handleMenuCode(code);
    }

    /**
     * Ignores emissions with an empty user id; otherwise it stores the new AppHelper and refreshes
     * name, balance, icon and click handling from it.
     */
    private void updateUserInfo(BalanceViewModel balanceViewModel, AppHelper userInfo) {
        if (!userInfo.getUserId().isEmpty()) {
            AppHelper temp = this.userInfo;
            this.userInfo = userInfo;
            visibleFilter = userInfo.getVisibleFilter();

            // The grid is rewalked only when the filter differs from the previous userInfo;
            // onResume reapplies it on return.
            if (!temp.getVisibleFilter().equals(userInfo.getVisibleFilter())) {
                if (!menuItems.isEmpty()) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        MenuEntry item = menuItems.get(i);

                        if (AppUtils.contains(item.getTag(), "|" + visibleFilter + "|")) {
                            item.getView().setVisibility(View.GONE);

                        } else {
                            item.getView().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            nameView.setText(userInfo.getName());
            balanceView.setText(userInfo.getBalanceText());

            if (userInfo.isBalanceVisible()) {
                if (!userInfo.getBalanceText().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(iconShown, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);

                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(iconHidden, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);

                }
            }

            // The listener is replaced on each update, so it always captures the latest userInfo.
            balanceView.setOnClickListener(v -> {
                balanceView.setText(userInfo.getBalanceText());

                if (userInfo.isBalanceVisible()) {
                    // The toggle runs only while the balance is visible; the text and icon set
                    // here come from the userInfo captured before the toggle.
                    balanceViewModel.toggleBalance();

                    if (accentIconA != null && accentIconB != null) {
                        if (!userInfo.getBalanceText().equals("******")) {
                            balanceView.setCompoundDrawablesWithIntrinsicBounds(iconShown, null, null, null);
                            balanceView.setCompoundDrawablePadding(20);

                        } else {
                            balanceView.setCompoundDrawablesWithIntrinsicBounds(iconHidden, null, null, null);
                            balanceView.setCompoundDrawablePadding(20);

                        }
                    }
                }

            });
        }
    }

    /**
     * The request runs through TaskRunner so the network and telephony work stays off the main
     * thread; the result goes to handleResponse.
     */
    private void loadBanners(String bannerType,
                             ViewPager pager,
                             LinearLayout dotLayout,
                             int slideInterval, int timeout) {
        TaskRunner helper =
                new TaskRunner();
        helper.executeAsync(new CellInfoCallable(bannerType), response ->
                handleResponse(pager, slideInterval, dotLayout, timeout, response));
    }

    /**
     * An inner class, so call() reads memberId and the fragment's activity; requireActivity throws
     * if the fragment has been detached by the time it runs.
     */
    class CellInfoCallable implements Callable<JSONObject> {
        private final String bannerType;

        public CellInfoCallable(String bannerType) {
            this.bannerType = bannerType;
        }

        @Override
        public JSONObject call() {
            AppUtils appUtils =
                    new AppUtils();
            // Serving GSM cell (id, area code, operator codes) is sent along with the request.

            int CID = 0, LAC = 0;
            // Device registration id from default preferences; "" when none is stored.
            String deviceRegistrationIDL = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("regID", "");
            int akses_coarse = ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
            int phonePermission = ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_PHONE_STATE);
            String strMcc = "";
            String strMnc = "";
            // Both location and phone-state permission are required; without either, "0" is sent
            // for the cell id and area code and "" for both operator codes.
            if (akses_coarse == PackageManager.PERMISSION_GRANTED) {
                if (phonePermission == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) requireActivity()
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    // Only GSM phones report cell data; other phone types send the zero defaults.
                    if (telephonyManager.getPhoneType() ==
                            TelephonyManager.PHONE_TYPE_GSM) {
                        String networkOperator = telephonyManager.getNetworkOperator();
                        // An empty operator string means no registered network, so the defaults
                        // are kept.
                        if (networkOperator != null && !networkOperator.isEmpty()) {
                            // Only API 29 and above uses getAllCellInfo. Integer.MAX_VALUE is the
                            // platform's "unavailable" value. Only the registered (serving) GSM
                            // cell is sent, not a neighbour listed after it.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                List<CellInfo> cellInfo = telephonyManager.getAllCellInfo();
                                // The loop does not stop at a match, so when several registered
                                // GSM cells pass the checks (e.g. two SIMs) the last one wins.
                                for (int i = 0; cellInfo != null && i < cellInfo.size(); i++) {
                                    if (cellInfo.get(i) instanceof CellInfoGsm && cellInfo.get(i).isRegistered()) {
                                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo.get(i);
                                        if (cellInfoGsm.getCellIdentity().getCid() != Integer.MAX_VALUE
                                                && cellInfoGsm.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                            CID = cellInfoGsm.getCellIdentity().getCid();
                                            LAC = cellInfoGsm.getCellIdentity().getLac();
                                            strMnc = cellInfoGsm.getCellIdentity().getMncString();
                                            strMcc = cellInfoGsm.getCellIdentity().getMccString();

                                            // The MCC and MNC getters can return null, which is
                                            // turned into "" so the request gets a string.
                                            if (strMnc == null) strMnc = "";
                                            if (strMcc == null) strMcc = "";
                                        }
                                    }
                                }
                            } else {
                                // Pre-API-29 path: the cell location is cast to GsmCellLocation
                                // and read directly.
                                GsmCellLocation gsmCellLocation =
                                        (GsmCellLocation) telephonyManager.getCellLocation();
                                if (gsmCellLocation != null) {
                                    CID = gsmCellLocation.getCid();
                                    LAC = (gsmCellLocation.getLac() & 0xffff); // LAC is 16 bit
                                    if (networkOperator.length() >= 3) { // first three digits are the MCC, the rest the MNC
                                        // E.g. operator "40410" gives MCC "404" and MNC "10".
                                        strMcc = networkOperator.substring(0, 3);
                                        strMnc = networkOperator.substring(3);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            String cid = Integer.toString(CID);
            String lac = Integer.toString(LAC);

            // Only the cell values, member id, registration id and bannerType vary; showResponse
            // accepts a null result.
            return appUtils.requestJson(memberId,
                    deviceRegistrationIDL,
                    "sldr2",
                    "",
                    "",
                    bannerType,
                    "",
                    cid, lac,
                    strMcc, strMnc
            );
        }
    }



    private void handleResponse(ViewPager pager,
                                int slideInterval,
                                LinearLayout dotLayout,
                                int timeout, JSONObject response) {
        // Results that arrive after the fragment is detached are dropped; runOnUiThread runs at
        // once on the UI thread and posts otherwise.
        if (this.isAdded()) {

            requireActivity().runOnUiThread(() ->
                    showResponse(response, pager, slideInterval, dotLayout, timeout));

        }
    }

    /**
     * Picks one branch by which keys are non-null: "0001" set with "0102" null fills the pager;
     * "0101", "0102" and "0103" all set shows a dialog with a store button; "0001", "0101" and
     * "0102" set with "0103" absent shows a login dialog only when "0001" is "04".
     */
    private void showResponse(JSONObject response,
                              ViewPager pager,
                              int slideInterval,
                              LinearLayout dotLayout,
                              int timeout) {
        StringDecoder decoder = new StringDecoder();
        try {
            if (response != null &&
                    !response.isNull("0001") &&
                    response.isNull("0102")) {
                // The value is read as a string first so isJsonArray can check it before it is
                // parsed as an array.
                String datajson = response.getString("0101");
                AppUtils jsonFunction = new AppUtils();

                if (jsonFunction.isJsonArray(datajson)) {
                    // A count of 0 or less in "1001" shows no banners even when the array has
                    // entries.
                    int count =
                            response.getInt("1001");

                    if (count > 0) {
                        ArrayList slider =
                                new ArrayList<HashMap<String, String>>();
                        JSONArray akun = response.getJSONArray("0101");

                        if (akun.length() > 0) {
                            for (int i = 0; i < akun.length(); i++) {
                                JSONObject detail = akun.getJSONObject(i);
                                HashMap<String, String> map =
                                        new HashMap<String, String>();

                                // The "linkweb" field is stored under the key "link" for the
                                // adapter.
                                map.put("gambar", detail.getString("gambar"));
                                map.put("jenis", detail.getString("jenis"));
                                map.put("link", detail.getString("linkweb"));
                                slider.add(map);

                            }
                        }

                        // With no pager nothing is shown and no rotation is scheduled.
                        if (pager != null) {
                            BannerAdapter adapter =
                                    new BannerAdapter(requireActivity(),
                                            slider,
                                            timeout,
                                            noticeViewModel);
                            pager.setAdapter(adapter);
                            // Starts on the first page so the dots can be built with index 0
                            // active.
                            pager.setCurrentItem(0);

                            if (dotLayout != null) {
                                buildDots(dotLayout,
                                        adapter.getCount(),
                                        0,
                                        pager);

                                // The listener keeps the dots in step with swipes and automatic
                                // page changes.
                                pager.addOnPageChangeListener(
                                        new PageChangeListener(this, dotLayout, adapter, pager));
                            }
                            // The rotation chain starts even when there is no dot row.
                            scheduleBanner(slideInterval,
                                    pager,
                                    adapter);
                        }
                    }
                }
            } else if (response != null &&
                    !response.isNull("0101") &&
                    !response.isNull("0102") && !response.isNull("0103")) {
                // All three texts go through StringDecoder with an empty second argument before
                // display.
                String judul = new String(
                        decoder.decode(response.getString("0101"), ""));
                String datanya = new String(
                        decoder.decode(response.getString("0102"), ""));
                String buttonLabel = new String(
                        decoder.decode(response.getString("0103"), ""));

                SpannableString symbol =
                        new SpannableString(datanya);
                // Makes web addresses, e-mail addresses and phone numbers in the message
                // clickable.
                Linkify.addLinks(symbol, Linkify.ALL);

                Dialog dialog = new AlertDialog.Builder(requireActivity())
                        .setTitle(judul)
                        .setMessage(symbol)
                        .setPositiveButton(buttonLabel, (dialog1, which) -> {
                            dialog1.cancel();
                            String pkg = requireActivity().getPackageName();

                            try {
                                // Opens this app's page through the market: scheme; if no app
                                // handles it, the catch opens the web store page instead.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + pkg)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                            }
                        })
                        .create();
                dialog.show();

                // The message view only exists after show(), so link handling and text selection
                // are set afterwards.
                View view =
                        dialog.findViewById(android.R.id.message);
                if (view instanceof TextView) {
                    ((TextView) view).setTextIsSelectable(true);
                    ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else if (response != null &&
                    !response.isNull("0001") &&
                    !response.isNull("0101") && !response.isNull("0102")) {
                String codeHandler = response.getString("0001");

                // Any other code in "0001" shows nothing.
                if (codeHandler.equals("04")) {
                    String judul = new String(
                            decoder.decode(response.getString("0101"), ""));
                    String datanya = new String(
                            decoder.decode(response.getString("0102"), ""));

                    SpannableString symbol =
                            new SpannableString(datanya);
                    Linkify.addLinks(symbol, Linkify.ALL);

                    Dialog dialog = new AlertDialog.Builder(requireActivity())
                            .setTitle(judul)
                            .setMessage(symbol)
                            .setPositiveButton(R.string.login, (dialog2, which) -> {
                                dialog2.cancel();
                                Intent intent = new Intent(requireActivity(),
                                        MainActivity.class);
                                // MainActivity is started with the "logout" extra set to true.
                                intent.putExtra("logout", true);
                                startActivity(intent);
                            })
                            .create();
                    dialog.show();

                    View view =
                            dialog.findViewById(android.R.id.message);
                    if (view instanceof TextView) {
                        ((TextView) view).setTextIsSelectable(true);
                        ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON, decoding or activity failure in the branches above is logged and nothing
            // is shown.
            Log.e("exxx", "Gagal error", e);
        }
    }

    /**
     * Posts a single tick after interval ms; advanceBanner posts the next, which forms the loop.
     */
    private void scheduleBanner(int interval,
                                ViewPager pager,
                                BannerAdapter adapter) {
        mainHandler.postDelayed(() -> advanceBanner(pager, adapter, interval),
                interval);
    }

    /**
     * Wraps to the first page after the last. For example, with 4 banners, item 3 goes to 0. It
     * reschedules even while paused, so rotation picks up within one interval once resumed is true
     * again. The loop stops only when onDestroyView or onDestroy clears mainHandler.
     */
    private void advanceBanner(ViewPager pager,
                               BannerAdapter adapter,
                               int interval) {
        if (resumed) {
            int next = pager.getCurrentItem() + 1;

            if (next >= adapter.getCount()) next = 0;
            pager.setCurrentItem(next);
        }
        scheduleBanner(interval, pager, adapter);
    }

    /**
     * Rebuilds every dot from scratch: 25 × 25 px with 10 px margins, all inactive except index
     * active, which must be below total whenever total is above 0.
     */
    final void buildDots(LinearLayout dotLayout, int total, int active,
                         ViewPager pager) {
        ImageView[] dots = new ImageView[total];
        dotLayout.removeAllViews();

        for (int i = 0; i < total; i++) {
            dots[i] = new ImageView(requireActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    25,
                    25);
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.dot_inactive);

            int index = i;
            // A tapped dot moves the pager and redraws with itself active.
            dots[i].setOnClickListener(v -> {
                pager.setCurrentItem(index);
                buildDots(dotLayout, total, index, pager);
            });
            dotLayout.addView(dots[i]);
        }

        // With no pages there are no dots to mark active.
        if (total > 0) {
            dots[active].setImageResource(R.drawable.dot_active);
        }
    }

    setting settings;
    boolean firstLoad = true;
    /**
     * Placeholder until the first non-empty userInfo emission; codeSender is built in
     * onViewCreated with whatever object this holds then.
     */
    AppHelper userInfo = new AppHelper();

    String bannerSlot = "";
    String promoSlot = "";
    String messageSlot = "";
    String linkSlot = "";
    String titleSlot = "";
    String labelSlot = "";

    /**
     * Set from the "idmem" argument in onCreate; when empty, no banners are requested.
     */
    String memberId = "";

    /**
     * Packs the position and member id into arguments so they survive recreation; onCreate reads
     * them back.
     */
    public static HomeFragment newInstance(int position,
                                           String id) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", position);
        args.putString("idmem", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.homeIndex = getArguments() != null ? getArguments().getInt("home") : 0;
        // Read without the null check used for "home", so the fragment needs the arguments
        // newInstance supplies.
        this.memberId = getArguments().getString("idmem");
        this.screenWidth = AppUtils.getScreenWidth(requireActivity());

        // High-memory devices use half the screen as the column width; others halve screenWidth
        // first, e.g. 1080 becomes 540 with columns of 270.
        if (isHighMemoryDevice()) {
            this.columnWidth = this.screenWidth / 2;

        } else {
            this.screenWidth /= 2;
            this.columnWidth = this.screenWidth / 2;
        }

        // Obtained here so it is ready when onViewCreated attaches its observer.
        userInfoViewModel = new ViewModelProvider(
                requireActivity()
        ).get(UserInfoViewModel.class);
    }
}
