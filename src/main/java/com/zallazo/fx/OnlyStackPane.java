/*
 * Declares a StackPane subclass that adds no members of its own.
 */
package com.zallazo.fx;

import javafx.scene.layout.StackPane;

public class OnlyStackPane extends StackPane {
}
