/*
 * Holds a one-element int array, named for theme attributes, as a shared static constant.
 */
package app.ui;

public final class ThemeAttrs {
    public static final int[] themeAttrs = {2130969078};
}
