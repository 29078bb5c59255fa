/*
 * Checks that a pane centres a single child once its stage is shown.
 */
package com.zallazo.fx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.shape.Rectangle;

import org.junit.jupiter.api.Test;

public class OnlyStackPaneTest extends FxTest {

    @Test
    public void centresItsChild() throws Exception {
        OnlyStackPane pane = new OnlyStackPane();
        Rectangle child = new Rectangle(50, 50);
        pane.getChildren().add(child);
        stage(pane, 300, 300, 200, 100);
        // Centred in 200 by 100, the child sits at (200 - 50) / 2 = 75 across and (100 - 50) / 2 =
        // 25 down.
        assertEquals(75, child.getBoundsInParent().getMinX());
        assertEquals(25, child.getBoundsInParent().getMinY());
    }
}
