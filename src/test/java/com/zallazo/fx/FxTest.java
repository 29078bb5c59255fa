package com.zallazo.fx;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.paint.Color;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Base of the tests: starts the real toolkit once, runs code on its thread, moves the real pointer
 * and polls for results, since every slide is animated.
 */
public abstract class FxTest {

    private static boolean started;

    @BeforeAll
    public static synchronized void startToolkit() {
        if (!started) {
            Platform.startup(new Runnable() {
                @Override
                public void run() {
                    Platform.setImplicitExit(false);
                }
            });
            started = true;
        }
    }

    @AfterEach
    public void closeWindows() throws Exception {
        call(new Callable<Void>() {
            @Override
            public Void call() {
                for (Window window : new ArrayList<Window>(Window.getWindows())) {
                    window.hide();
                }
                return null;
            }
        });
    }

    public static <T> T call(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        Platform.runLater(future);
        return future.get(10, TimeUnit.SECONDS);
    }

    /**
     * Shows a stage whose scene holds root, with its top left corner at x, y, and waits until it
     * is on the screen.
     */
    public static Stage stage(final Parent root, final double x, final double y, final double w, final double h) throws Exception {
        Stage stage = call(new Callable<Stage>() {
            @Override
            public Stage call() {
                Stage stage = new Stage();
                stage.setScene(new Scene(root, w, h));
                stage.setX(x);
                stage.setY(y);
                stage.show();
                return stage;
            }
        });
        waitForScreen(x + w / 2, y + h - 2, true);
        return stage;
    }

    /**
     * Moves the pointer to x, y, then clicks each of buttons there.
     */
    public static void move(final double x, final double y, final MouseButton... buttons) throws Exception {
        call(new Callable<Void>() {
            @Override
            public Void call() {
                new Robot().mouseMove(x, y);
                if (buttons.length > 0) {
                    new Robot().mouseClick(buttons);
                }
                return null;
            }
        });
    }

    /**
     * Polls until condition holds, failing after 10 seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Polls until the screen at x, y shows a window (covered) or the black of the bare screen.
     */
    public static void waitForScreen(final double x, final double y, final boolean covered) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new Robot().getPixelColor(x, y).equals(Color.BLACK) == covered;
            }
        });
    }

    /**
     * Polls until value lies between from and to.
     */
    public static void waitFor(final ObservableValue<Number> value, final double from, final double to) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                double now = value.getValue().doubleValue();
                return now >= from && now <= to;
            }
        });
    }
}
