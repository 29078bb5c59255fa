package com.zallazo.fx.skin;

import javafx.scene.control.skin.ContextMenuSkin;

import javafx.scene.control.ContextMenu;

/**
 * Passes the menu straight to ContextMenuSkin, adding nothing.
 */
public class OnlyContextMenuSkin extends ContextMenuSkin {

    public OnlyContextMenuSkin(ContextMenu popupMenu) {
        super(popupMenu);
    }
    
}
