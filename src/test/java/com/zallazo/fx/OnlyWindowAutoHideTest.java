package com.zallazo.fx;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.Callable;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * Runs on a 1280x1024 screen (see the README's test command) with real pointer moves.
 */
public class OnlyWindowAutoHideTest extends FxTest {

    private static OnlyWindowAutoHide autoHide(final Stage stage, final OnlyWindowAutoHide.Position position) throws Exception {
        return call(new Callable<OnlyWindowAutoHide>() {
            @Override
            public OnlyWindowAutoHide call() {
                OnlyWindowAutoHide autoHide = new OnlyWindowAutoHide(stage);
                autoHide.setHidePosition(position);
                return autoHide;
            }
        });
    }

    /**
     * Leaves the 400x300 window at x, y, sees its middle bared, enters its strip at stripX, stripY
     * and waits for the window where and as large as it was.
     */
    private void slidesBack(final double x, final double y, OnlyWindowAutoHide.Position position, double stripX, double stripY) throws Exception {
        final Stage stage = stage(new OnlyStackPane(), x, y, 400, 300);
        autoHide(stage, position);
        move(x + 200, y + 150);
        move(150, 150);
        waitForScreen(x + 200, y + 150, false);
        move(stripX, stripY);
        waitForScreen(x + 200, y + 150, true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stage.getX() == x && stage.getY() == y && stage.getWidth() == 400 && stage.getHeight() == 300;
            }
        });
        closeWindows();
    }

    @Test
    public void slidesToTheStripWhenThePointerLeavesAndBackWhenItEntersAtEachEdge() throws Exception {
        slidesBack(300, 0, OnlyWindowAutoHide.Position.TOP, 500, 1);
        slidesBack(880, 300, OnlyWindowAutoHide.Position.RIGHT, 1279, 450);
        slidesBack(300, 724, OnlyWindowAutoHide.Position.BOTTOM, 500, 1023);
        slidesBack(0, 300, OnlyWindowAutoHide.Position.LEFT, 1, 450);
    }

    @Test
    public void anInterruptedSlideStillRestoresTheFullHeight() throws Exception {
        Stage stage = stage(new OnlyStackPane(), 300, 0, 400, 300);
        autoHide(stage, OnlyWindowAutoHide.Position.TOP);
        move(500, 150);
        move(150, 600);
        waitFor(stage.heightProperty(), 100, 250);
        move(500, 20);
        waitFor(stage.heightProperty(), 120, 250);
        move(150, 600);
        waitFor(stage.heightProperty(), 2, 2);
        move(500, 1);
        waitFor(stage.heightProperty(), 300, 300);
        waitForScreen(500, 290, true);
    }

    @Test
    public void hidesOnlyAtTheEdgeThatLocationFindsFirst() throws Exception {
        // Above the top, where the strip keeps 2 pixels on screen; touching no edge; and at the
        // top right corner, which counts as TOP, not RIGHT.
        Stage above = stage(new OnlyStackPane(), 300, -10, 400, 300);
        final OnlyWindowAutoHide top = autoHide(above, OnlyWindowAutoHide.Position.TOP);
        final OnlyWindowAutoHide none = autoHide(stage(new OnlyStackPane(), 300, 400, 400, 300), OnlyWindowAutoHide.Position.TOP);
        final OnlyWindowAutoHide corner = autoHide(stage(new OnlyStackPane(), 880, 0, 400, 300), OnlyWindowAutoHide.Position.RIGHT);
        call(new Callable<Void>() {
            @Override
            public Void call() {
                top.hide();
                none.hide();
                corner.hide();
                return null;
            }
        });
        waitFor(above.heightProperty(), 12, 12);
        assertFalse(none.hide);
        assertFalse(corner.hide);
    }
}
