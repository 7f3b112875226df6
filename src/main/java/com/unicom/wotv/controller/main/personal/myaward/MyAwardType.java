/*
 * Lists the tabs of the my-award pager. Each constant ties a page position to the fragment class
 * for that page and its title string. fromIndex turns a page position back into its tab.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import com.unicom.wotv.R;

/**
 * 我的奖品页的标签：有效奖品、已失效奖品，index 即页码
 */
public enum MyAwardType {
    VALID(0, FragmentValidAward.class, R.string.my_award_valid_tab),
    INVALID(1, FragmentInvalidAward.class, R.string.my_award_invalid_tab);

    public final int index;
    public final Class<? extends BaseAwardFragment> fragmentClass;
    public final int titleResId;

    MyAwardType(int index, Class<? extends BaseAwardFragment> fragmentClass, int titleResId) {
        this.index = index;
        this.fragmentClass = fragmentClass;
        this.titleResId = titleResId;
    }

    /**
     * Scans values() linearly; any index other than 0 or 1, such as 2, returns null, so callers
     * must check the result.
     */
    public static MyAwardType fromIndex(int index) {
        for (MyAwardType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
