/*
 * Callback with no arguments, fired by HelpAdapter when its FCC information row is tapped.
 */
package com.LanteRix.relief.adapters;

public interface ClickedItem {
    public void getClickedItem();
}
