/*
 * Contract for pager pages: an icon resource ID and an int title.
 */
package app.pribeno.ui;

public interface TabPage {
    int getIconResId();

    int getTitle();
}
