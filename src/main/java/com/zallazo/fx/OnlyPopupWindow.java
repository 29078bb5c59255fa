/*
 * Declares a PopupWindow subclass that adds no members of its own.
 */
package com.zallazo.fx;

import javafx.stage.PopupWindow;

public class OnlyPopupWindow extends PopupWindow {
}
