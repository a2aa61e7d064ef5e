package com.exlusoft.otoreport.library;

/**
 * The signed-in member as the home screens show it. The empty member has an empty user id, which
 * the screens ignore.
 */
public class AppHelper {
    private final String userId;
    private final String name;
    private final String balanceText;
    private final boolean balanceVisible;
    private final String visibleFilter;

    public AppHelper() {
        this("", "", "", false, "");
    }

    /**
     * balanceVisible: the balance has its show/hide toggle. visibleFilter: the member's group.
     */
    public AppHelper(String userId, String name, String balanceText, boolean balanceVisible, String visibleFilter) {
        this.userId = userId;
        this.name = name;
        this.balanceText = balanceText;
        this.balanceVisible = balanceVisible;
        this.visibleFilter = visibleFilter;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getBalanceText() {
        return balanceText;
    }

    public boolean isBalanceVisible() {
        return balanceVisible;
    }

    public String getVisibleFilter() {
        return visibleFilter;
    }
}
