/*
 * Shows a popup holding a 50 by 50 black rectangle at a screen point over an owner stage, checks
 * its position, then clicks the real pointer elsewhere and waits for auto-hide to close it.
 */
package com.zallazo.fx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import javafx.scene.input.MouseButton;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

public class OnlyPopupWindowTest extends FxTest {

    @Test
    public void showsAtThePointGivenOverItsOwnerAndHidesOnAClickOutside() throws Exception {
        final Stage owner = stage(new OnlyStackPane(), 300, 300, 400, 300);
        final OnlyPopupWindow popup = new OnlyPopupWindow();
        popup.setAutoHide(true);
        OnlyStackPane content = new OnlyStackPane();
        content.getChildren().add(new Rectangle(50, 50));
        popup.getScene().setRoot(content);
        call(new Callable<Void>() {
            @Override
            public Void call() {
                popup.show(owner, 400, 400);
                return null;
            }
        });
        assertEquals(400, popup.getX());
        assertEquals(400, popup.getY());
        // The black rectangle over the owner's grey.
        waitForScreen(425, 425, false);
        // 600, 500 lies on the owner, which spans 300 to 700 by 300 to 600, but outside the
        // popup's 400 to 450 square.
        move(600, 500, MouseButton.PRIMARY);
        waitForScreen(425, 425, true);
        assertEquals(false, popup.isShowing());
    }
}
