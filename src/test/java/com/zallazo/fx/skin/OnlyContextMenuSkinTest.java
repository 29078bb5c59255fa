/*
 * Shows a two-item context menu through the custom skin and finds its item nodes by style class.
 * It then clicks the second item with the real pointer and waits until that item's action has run
 * and the menu has closed.
 */
package com.zallazo.fx.skin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.Callable;

import com.zallazo.fx.FxTest;
import com.zallazo.fx.OnlyStackPane;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.Test;

public class OnlyContextMenuSkinTest extends FxTest {

    @Test
    public void showsTheItemsAndAClickRunsTheAction() throws Exception {
        final OnlyStackPane pane = new OnlyStackPane();
        stage(pane, 300, 300, 400, 300);
        final MenuItem second = new MenuItem("Second");
        // A one-element array, since the anonymous handler can only capture effectively final
        // locals yet must record that it fired.
        final String[] fired = {"none"};
        second.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                fired[0] = "second";
            }
        });
        final ContextMenu menu = new ContextMenu(new MenuItem("First"), second);
        final OnlyContextMenuSkin skin = new OnlyContextMenuSkin(menu);
        // Setting the skin, showing and the lookup all run on the toolkit thread in one task, and
        // the menu is shown first so its items have screen positions to read.
        Bounds bounds = call(new Callable<Bounds>() {
            @Override
            public Bounds call() {
                menu.setSkin(skin);
                menu.show(pane, 400, 400);
                Node[] items = skin.getNode().lookupAll(".menu-item").toArray(new Node[0]);
                assertEquals(2, items.length);
                return items[1].localToScreen(items[1].getBoundsInLocal());
            }
        });
        assertSame(skin, menu.getSkin());
        move(bounds.getCenterX(), bounds.getCenterY(), MouseButton.PRIMARY);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fired[0].equals("second") && !menu.isShowing();
            }
        });
    }
}
