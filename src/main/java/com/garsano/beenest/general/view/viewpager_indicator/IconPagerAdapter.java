package com.garsano.beenest.general.view.viewpager_indicator;

/**
 * Lets a page indicator show an icon for each page instead of a title.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
