/*
 * Pairs an enter and an exit animation resource id as immutable final values. A static factory
 * builds the pair used when a bottom-navigation tab is selected.
 */
package com.weldedor.sheikogold;

/**
 * The enter and exit animations of a fragment change, as TabNavigator.navigate applies them.
 */
public final class Animations {
    public final int enter;
    public final int exit;

    public Animations(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    /**
     * A bottom-navigation tab change: the tab fades in over the fading previous one (the same pair
     * as TabNavigator.switchTabFade).
     */
    public static Animations onTabNavItemSelected() {
        return new Animations(R.anim.tab_fade, android.R.anim.fade_out);
    }
}
