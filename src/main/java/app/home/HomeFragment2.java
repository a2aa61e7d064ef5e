/*
 * Shows a grid of fixed menu tiles, and each tile passes its own code to a shared SideMenuHandler
 * when tapped. newInstance packs the arguments that onCreate reads, and onCreate also sizes widths
 * and fetches the activity-scoped UserInfoViewModel. onViewCreated pads the layout, tints the
 * balance icons, loads the tile icons and registers each tile as a MenuEntry. Three observers then
 * drive the screen: user info filters which tiles are visible, a pending code is cleared and then
 * handled, and notice visibility arms or cancels a delayed hide.
 */
package app.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.library.AppHelper;
import com.exlusoft.otoreport.library.IconDrawable;
import com.exlusoft.otoreport.library.MenuEntry;
import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

import databinding.HomeMenuBinding;

public class HomeFragment2 extends Fragment implements
        View.OnClickListener
{

    private int homeIndex;
    /**
     * Valid from onCreateView until onDestroyView sets it to null, so any code that touches the
     * view must run between those two callbacks.
     */
    private HomeMenuBinding binding;
    int tabIndex = 0;
    /**
     * The last visible filter applied to the tiles; it is wrapped in pipes when matched against
     * each entry's tag.
     */
    private String selectedFilter;
    /**
     * Created in onViewCreated; onStop clears its queue.
     */
    private Handler mainHandler;
    LinearLayout contentLayout;
    /**
     * Display density truncated to an int, so a density of 2.75 becomes 2 and the 30 dp fallback
     * padding becomes 60 px instead of about 82.
     */
    int dpScale;
    /**
     * Tiles in registration order; applyFilter and onResume walk this list to toggle visibility.
     */
    private ArrayList<MenuEntry> menuItems;

    /**
     * The primary pair uses the accent tint and the secondary pair the plain icon tint; a pair
     * stays null if either of its drawables fails to load.
     */
    IconDrawable primaryIcon;
    IconDrawable primaryIconAlt;
    IconDrawable secondaryIcon;
    IconDrawable secondaryIconAlt;
    setting settings;
    HashMap cache = new HashMap();
    /**
     * Set true on view creation, on resume and when the notice hides; set false on pause, stop,
     * destroy and when the notice shows.
     */
    boolean resumed = false;

    /**
     * Activity-scoped, so other components of the same activity share this notice state and
     * pending code.
     */
    private NoticeViewModel viewModel;

    private UserInfoViewModel dataViewModel;

    boolean initialized = false;
    /**
     * Non-null only while a delayed hide is pending, which is how onNoticeToggle avoids scheduling
     * a second one.
     */
    private Handler hideHandler;
    /**
     * The AppHelper whose visible filter decides which tiles are hidden; applyFilter replaces it
     * when user info arrives with a non-empty user id.
     */
    AppHelper filter = new AppHelper();

    /**
     * Both widths are computed once in onCreate from the memory check.
     */
    int screenWidth;
    int columnWidth;
    String keyword = "";
    String sortOrder = "";
    String startDate = "";
    String endDate = "";
    String statusFilter = "";
    String searchText = "";
    String memberId = "";

    /**
     * The keys must match those read in onCreate, which calls getArguments() without a null check,
     * so the fragment has to be created through this method.
     */
    public static HomeFragment2 newInstance(int home, String memberId) {
        HomeFragment2 fragment = new HomeFragment2();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each openMenu method forwards its own fixed code to the handler; the clicked view is passed
     * in but not read.
     */
    private void openMenu454436(SideMenuHandler handler, View view){
        handler.handleMenuCode("454436");

    }

    private void openMenu454413(SideMenuHandler handler, View view){
        handler.handleMenuCode("454413");

    }

    private void openMenu454417(SideMenuHandler handler, View view){
        handler.handleMenuCode("454417");

    }

    private void openMenu454414(SideMenuHandler handler, View view){
        handler.handleMenuCode("454414");

    }

    private void openMenu454421(SideMenuHandler handler, View view){
        handler.handleMenuCode("454421");

    }

    private void openMenu454418(SideMenuHandler handler, View view){
        handler.handleMenuCode("454418");

    }

    private void openMenu454439(SideMenuHandler handler, View view){
        handler.handleMenuCode("454439");

    }

    private void openMenu454425(SideMenuHandler handler, View view){
        handler.handleMenuCode("454425");

    }

    private void openMenu454416(SideMenuHandler handler, View view){
        handler.handleMenuCode("454416");

    }

    private void openMenu454419(SideMenuHandler handler, View view){
        handler.handleMenuCode("454419");

    }

    private void openMenu454424(SideMenuHandler handler, View view){
        handler.handleMenuCode("454424");

    }

    private void openMenu454433(SideMenuHandler handler, View view){
        handler.handleMenuCode("454433");

    }

    private void openMenu454428(SideMenuHandler handler, View view){
        handler.handleMenuCode("454428");

    }

    private void openMenu454412(SideMenuHandler handler, View view){
        handler.handleMenuCode("454412");

    }

    private void openMenu454438(SideMenuHandler handler, View view){
        handler.handleMenuCode("454438");

    }

    private void openMenu454410(SideMenuHandler handler, View view){
        handler.handleMenuCode("454410");

    }

    private void openMenu454415(SideMenuHandler handler, View view){
        handler.handleMenuCode("454415");

    }

    private void openMenu454440(SideMenuHandler handler, View view){
        handler.handleMenuCode("454440");

    }

    /**
     * Hides the notice through the activity-shared NoticeViewModel.
     */
    private void hideNotice() {
        viewModel.setNoticeHidden(true);
    }

    /**
     * A hidden notice cancels any pending hide and drops the handler. A shown notice schedules one
     * hide after 3000 ms. The null check means repeated "shown" updates within that delay still
     * produce one hide, and hiding it before then cancels the pending one.
     */
    private void onNoticeToggle(boolean isHidden) {
        if (isHidden) {
            resumed = true;
            if (hideHandler != null) {
                hideHandler.removeCallbacksAndMessages(null);
                hideHandler = null;
            }
        } else {
            resumed = false;
            if (hideHandler == null) {
                hideHandler = new Handler(Looper.getMainLooper());
                hideHandler.postDelayed(() -> {
                    hideNotice();
                }, 3000);
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The binding is inflated without attaching it to the container, because the fragment
        // manager adds the returned root itself; onViewCreated reaches the tiles through it.
        binding = HomeMenuBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    /**
     * Returns true only when the device is not flagged low-RAM and the per-app heap class is at
     * least 128 MB. A 96 MB class or a low-RAM flag gives false, and onCreate then halves the
     * widths a second time.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);

        // Check if device is low-RAM
        boolean isLowRamDevice = activityManager.isLowRamDevice();

        // Get the maximum memory allocated per app
        int memoryClass = activityManager.getMemoryClass(); // Returns in MB

        return (!isLowRamDevice && memoryClass >= 128);
    }

    /**
     * Tile clicks are handled by per-tile lambdas in onViewCreated, so this interface method does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            Bundle savedInstanceState
    ) {

        settings = new setting(requireActivity());

        resumed = true;
        // The notice view model must exist before the observers below are registered, because
        // sendSelectedCode and onNoticeToggle both use it.
        viewModel = new ViewModelProvider(requireActivity()).get(NoticeViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());

        // One handler instance serves every tile click and the pending-code observer, and it is
        // built with the filter held at this moment.
        SideMenuHandler sideMenuHandler = new SideMenuHandler(requireActivity(), filter);

        menuItems = new ArrayList<>();
        contentLayout = binding.contentLayout;
        Resources res = Resources.getSystem();
        // Reads the system display metrics; the cast drops the fractional part of the density.
        dpScale = (int) res.getDisplayMetrics().density;
        // In landscape each side gets a quarter of the screen width, so a 1920 px screen gives 480
        // px on the left and right and leaves the middle 960 px. Bottom padding is the bottom nav
        // height when setting.bottomNav is "yes", and 30 * dpScale otherwise;
        // onConfigurationChanged repeats these rules.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = AppUtils.getScreenWidth(requireActivity());
            if (setting.bottomNav.equals("yes")){
                contentLayout.setPadding(screenWidth / 4,0,screenWidth / 4,getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));
            }else {
                contentLayout.setPadding(screenWidth / 4,0,screenWidth / 4,30 * dpScale);
            }
        } else {
            if (setting.bottomNav.equals("yes")){
                contentLayout.setPadding(0,0,0,getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));
            }else {
                contentLayout.setPadding(0,0,0,30 * dpScale);
            }
        }

        // The same two drawables are loaded twice so that each pair can carry its own tint;
        // mutate() keeps a tint from spreading to other users of the shared drawable state.
        Drawable rightIconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_balance_shown, null);
        Drawable rightIconDrawableAlternative = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_balance_hidden, null);
        Drawable leftIconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_balance_shown, null);
        Drawable leftIconDrawableAlternative = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_balance_hidden, null);
        if (rightIconDrawable != null && rightIconDrawableAlternative != null) {
            DrawableCompat.setTint(rightIconDrawable.mutate(), getResources().getColor(R.color.color_icon_accent));
            DrawableCompat.setTint(rightIconDrawableAlternative.mutate(), getResources().getColor(R.color.color_icon_accent));
            primaryIcon = new IconDrawable(rightIconDrawable);
            primaryIconAlt = new IconDrawable(rightIconDrawableAlternative);
            // Both icons in a pair get identical square bounds of balance_icon_size.
            primaryIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));
            primaryIconAlt.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));

        }
        if (leftIconDrawable != null && leftIconDrawableAlternative != null) {
            DrawableCompat.setTint(leftIconDrawable.mutate(), getResources().getColor(R.color.color_icon));
            DrawableCompat.setTint(leftIconDrawableAlternative.mutate(), getResources().getColor(R.color.color_icon));
            secondaryIcon = new IconDrawable(leftIconDrawable);
            secondaryIconAlt = new IconDrawable(leftIconDrawableAlternative);
            secondaryIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));
            secondaryIconAlt.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));

        }

        BalanceViewModel balanceViewModel = new ViewModelProvider(requireActivity()).get(BalanceViewModel.class);

        // Every tile follows the same three steps: its mipmap icon is loaded at 144 x 144 px, a
        // click forwards its code through openMenu, and a MenuEntry with the code, an empty tag
        // and the tile view is added to menuItems. A new tile needs all three steps, or
        // applyFilter and onResume will not manage its visibility.
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454410)
                .override(144, 144).into(binding.menuIcon454410);
        binding.menu454410.setOnClickListener(v -> openMenu454410(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454410", "", binding.menu454410));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454421)
                .override(144, 144).into(binding.menuIcon454421);
        binding.menu454421.setOnClickListener(v -> openMenu454421(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454421", "", binding.menu454421));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454433)
                .override(144, 144).into(binding.menuIcon454433);
        binding.menu454433.setOnClickListener(v -> openMenu454433(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454433", "", binding.menu454433));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454412)
                .override(144, 144).into(binding.menuIcon454412);
        binding.menu454412.setOnClickListener(v -> openMenu454412(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454412", "", binding.menu454412));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454413)
                .override(144, 144).into(binding.menuIcon454413);
        binding.menu454413.setOnClickListener(v -> openMenu454413(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454413", "", binding.menu454413));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454415)
                .override(144, 144).into(binding.menuIcon454415);
        binding.menu454415.setOnClickListener(v -> openMenu454415(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454415", "", binding.menu454415));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454418)
                .override(144, 144).into(binding.menuIcon454418);
        binding.menu454418.setOnClickListener(v -> openMenu454418(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454418", "", binding.menu454418));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454419)
                .override(144, 144).into(binding.menuIcon454419);
        binding.menu454419.setOnClickListener(v -> openMenu454419(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454419", "", binding.menu454419));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454416)
                .override(144, 144).into(binding.menuIcon454416);
        binding.menu454416.setOnClickListener(v -> openMenu454416(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454416", "", binding.menu454416));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454414)
                .override(144, 144).into(binding.menuIcon454414);
        binding.menu454414.setOnClickListener(v -> openMenu454414(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454414", "", binding.menu454414));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454436)
                .override(144, 144).into(binding.menuIcon454436);
        binding.menu454436.setOnClickListener(v -> openMenu454436(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454436", "", binding.menu454436));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454428)
                .override(144, 144).into(binding.menuIcon454428);
        binding.menu454428.setOnClickListener(v -> openMenu454428(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454428", "", binding.menu454428));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454425)
                .override(144, 144).into(binding.menuIcon454425);
        binding.menu454425.setOnClickListener(v -> openMenu454425(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454425", "", binding.menu454425));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454424)
                .override(144, 144).into(binding.menuIcon454424);
        binding.menu454424.setOnClickListener(v -> openMenu454424(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454424", "", binding.menu454424));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454417)
                .override(144, 144).into(binding.menuIcon454417);
        binding.menu454417.setOnClickListener(v -> openMenu454417(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454417", "", binding.menu454417));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454440)
                .override(144, 144).into(binding.menuIcon454440);
        binding.menu454440.setOnClickListener(v -> openMenu454440(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454440", "", binding.menu454440));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454439)
                .override(144, 144).into(binding.menuIcon454439);
        binding.menu454439.setOnClickListener(v -> openMenu454439(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454439", "", binding.menu454439));
        Glide.with(requireActivity()).load(R.mipmap.ic_menu_454438)
                .override(144, 144).into(binding.menuIcon454438);
        binding.menu454438.setOnClickListener(v -> openMenu454438(sideMenuHandler,v));
        menuItems.add(new MenuEntry("454438", "", binding.menu454438));

        // dataViewModel was set in onCreate, which runs before this; view-lifecycle observers stop
        // when the view is destroyed and are registered again when it is recreated.
        dataViewModel.getUserInfo().observe(getViewLifecycleOwner(), s -> {
            {
                applyFilter(s);
            }
        });

        // Codes posted to the shared view model from elsewhere go through the same handler as tile
        // clicks.
        viewModel.getCode().observe(getViewLifecycleOwner(), s -> {
            sendSelectedCode(sideMenuHandler, s);
        });

        viewModel.getNoticeHidden().observe(getViewLifecycleOwner(), isHidden -> {
            onNoticeToggle(isHidden);
        });

    }

    /**
     * Ignores user info with an empty user id. Otherwise it stores the new AppHelper and, only
     * when the visible filter differs from the previous one, hides each tile whose tag contains
     * the filter wrapped in pipes and shows the rest; filter "A" is searched as "|A|". If the
     * filter is unchanged, visibility stays as it was.
     */
    private void applyFilter(AppHelper filter) {
        if (!filter.getUserId().isEmpty()){
            String previousGroup = this.filter.getVisibleFilter();
            this.filter = filter;
            selectedFilter = filter.getVisibleFilter();
            if (!filter.getVisibleFilter().equals(previousGroup)){
                if (!menuItems.isEmpty()){
                    for (int i = 0; i < menuItems.size(); i++) {
                        MenuEntry menuItem = menuItems.get(i);
                        if (AppUtils.contains(menuItem.getTag(), "|" + selectedFilter + "|")) {
                            menuItem.getView().setVisibility(View.GONE);
                        } else {
                            menuItem.getView().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the padding rules from onViewCreated to the new orientation; the null check skips
     * this before any view exists.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (contentLayout != null){
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape mode
                int screenWidth = AppUtils.getScreenWidth(requireActivity());
                if (setting.bottomNav.equals("yes")){
                    contentLayout.setPadding(screenWidth / 4,0,screenWidth / 4,getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));
                }else {
                    contentLayout.setPadding(screenWidth / 4,0,screenWidth / 4,30 * dpScale);
                }
            } else {
                // Portrait mode
                if (setting.bottomNav.equals("yes")){
                    contentLayout.setPadding(0,0,0,getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));
                }else {
                    contentLayout.setPadding(0,0,0,30 * dpScale);
                }
            }
        }
    }

    /**
     * Runs before onCreateView. On a 1080 px wide screen, columnWidth is 540 when memory is
     * sufficient; otherwise screenWidth becomes 540 and columnWidth 270.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeIndex = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        screenWidth = AppUtils.getScreenWidth(requireActivity());

        columnWidth = screenWidth;
        if (hasEnoughMemory()) {
            columnWidth /= 2;
        } else {
            screenWidth /= 2;
            columnWidth = screenWidth / 2;
        }

        // Fetched here so the user-info observer in onViewCreated has it.
        dataViewModel = new ViewModelProvider(requireActivity()).get(UserInfoViewModel.class);

    }

    /**
     * Null or empty codes are ignored. A real code is first cleared to "" in the view model and
     * only then handled, so an empty value observed afterwards falls into the ignore branch
     * instead of repeating the action.
     */
    private void sendSelectedCode(SideMenuHandler menuHandler, String code){
        if (code == null || code.equals("")){
            /*do nothing*/
        } else {
            viewModel.setCode("");
            menuHandler.handleMenuCode(code);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Reapplies tile visibility on every resume, even when the filter is unchanged, unlike
        // applyFilter, which acts only on a change; an empty visible filter leaves visibility
        // untouched.
        if (!filter.getVisibleFilter().isEmpty()){
            selectedFilter = filter.getVisibleFilter();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuEntry menuItem = menuItems.get(i);
                if (AppUtils.contains(menuItem.getTag(), "|" + selectedFilter + "|")) {
                    menuItem.getView().setVisibility(View.GONE);
                } else {
                    menuItem.getView().setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        // Drops posts on mainHandler only. hideHandler is managed separately by onNoticeToggle.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to stop holding on to
        // destroyed views.
        binding = null;
    }

}
