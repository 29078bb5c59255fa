package com.zallazo.fx;

import com.zallazo.fx.skin.OnlyContextMenuSkin;

import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.input.ContextMenuEvent;
import javafx.stage.Stage;

/**
 * The example: a window at the top edge of the screen that slides up when the mouse leaves it and
 * back when the mouse enters its strip, with a context menu whose first item shows a popup beside
 * it. Runs until its window is closed.
 */
public class Example extends Application {

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(final Stage stage) {
        final OnlyStackPane pane = new OnlyStackPane();
        pane.getChildren().add(new Label("Leave to hide; right-click for the menu"));
        stage.setScene(new Scene(pane, 400, 300));
        stage.setX(300);
        stage.setY(0);
        stage.show();
        new OnlyWindowAutoHide(stage);

        final OnlyPopupWindow popup = new OnlyPopupWindow();
        Label popupLabel = new Label("An OnlyPopupWindow; click elsewhere to hide it");
        popupLabel.setStyle("-fx-background-color: lightyellow; -fx-border-color: gray; -fx-padding: 8");
        popup.getScene().setRoot(popupLabel);
        popup.setAutoHide(true);

        MenuItem showPopup = new MenuItem("Show popup");
        showPopup.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                popup.show(stage, stage.getX() + stage.getWidth() + 10, stage.getY() + 10);
            }
        });
        MenuItem close = new MenuItem("Close");
        close.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                stage.close();
            }
        });
        final ContextMenu menu = new ContextMenu(showPopup, close);
        menu.setSkin(new OnlyContextMenuSkin(menu));
        pane.setOnContextMenuRequested(new EventHandler<ContextMenuEvent>() {
            @Override
            public void handle(ContextMenuEvent e) {
                menu.show(pane, e.getScreenX(), e.getScreenY());
            }
        });
    }
}
