/*
 * Slides a window almost off one screen edge when the pointer leaves its scene, and back when the
 * pointer re-enters. On exit, hide() saves the full geometry and works out which primary-screen
 * edge the window touches. Only when that edge equals hidePosition does it animate one of four
 * proxy properties for 500 ms, and listeners copy each proxy value onto the window. show()
 * animates the same proxy back to the saved value. One shared timeline carries every slide, while
 * the hide flag and the running property decide when geometry may be saved.
 */
package com.zallazo.fx;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.input.MouseEvent;
import javafx.stage.Screen;
import javafx.stage.Window;
import javafx.util.Duration;

public class OnlyWindowAutoHide {

    /**
     * Must already have a scene when the constructor runs, because initWindow registers the enter
     * and exit handlers on window.getScene().
     */
    private Window window;
    /**
     * The four proxies change only through the timeline, and a slide's zero-time frame first sets
     * its proxy to the window's live value, so the window never jumps to these initial zeros.
     */
    private DoubleProperty width = new SimpleDoubleProperty(0);
    private DoubleProperty height = new SimpleDoubleProperty(0);
    private DoubleProperty x = new SimpleDoubleProperty(0);
    private DoubleProperty y = new SimpleDoubleProperty(0);
    /**
     * Mirrors whether the timeline status is RUNNING, through the status listener in init;
     * checkSize reads it so that no geometry is saved mid-slide.
     */
    private BooleanProperty running = new SimpleBooleanProperty(false);
    /**
     * Full geometry saved before a hide; show restores from it the value that the hide moved.
     */
    private double w;
    private double h;
    private double locationX;
    private double locationY;
    private Timeline timeline = new Timeline();

    /**
     * Edge found by the last location() call, or null when the window touches none.
     */
    private Position position;
    /**
     * The only edge at which hide() slides the window.
     */
    private Position hidePosition = OnlyWindowAutoHide.Position.TOP;

    /**
     * Set true as soon as a hide slide starts, before it finishes, and cleared as soon as show()
     * starts the return.
     */
    boolean hide = false;

    public OnlyWindowAutoHide(Window window) {
        this.window = window;
        init();
        initWindow();
    }

    private void init() {
        timeline.setCycleCount(1);
        // With a cycle count of one the reverse direction never plays, so show() builds its own
        // return frames instead.
        timeline.setAutoReverse(true);
        timeline.statusProperty().addListener(new ChangeListener<Animation.Status>() {
            @Override
            public void changed(ObservableValue<? extends Animation.Status> observable, Animation.Status oldValue, Animation.Status newValue) {
                setRunning(newValue == Animation.Status.RUNNING);
            }
        });
    }

    private void initWindow() {
        window.addEventHandler(MouseEvent.MOUSE_MOVED, mouseMoved);
        // The pointer entering or leaving the window is delivered to its scene, not to the window.
        window.getScene().addEventHandler(MouseEvent.MOUSE_ENTERED, mouseEntered);
        window.getScene().addEventHandler(MouseEvent.MOUSE_EXITED, mouseExited);
        window.addEventHandler(MouseEvent.MOUSE_DRAGGED, mouseDragged);
        window.xProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
            }
        });

        window.yProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
            }
        });

        // The animated properties push their values to the window. JavaFX 21 on GTK resizes a
        // shown window only when its width and height are set together, so each sends both.
        width.addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                window.setHeight(window.getHeight());
                window.setWidth(newValue.doubleValue());
            }
        });

        height.addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                window.setWidth(window.getWidth());
                window.setHeight(newValue.doubleValue());
            }
        });

        // x and y move the window directly; the right and bottom slides drive them.
        x.addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                window.setX(newValue.doubleValue());
            }
        });

        y.addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                window.setY(newValue.doubleValue());
            }
        });
    }

    EventHandler<MouseEvent> mouseMoved = new EventHandler<MouseEvent>() {
        @Override
        public void handle(MouseEvent e) {
            System.out.println("root");
        }
    };

    EventHandler<MouseEvent> mouseEntered = new EventHandler<MouseEvent>() {
        @Override
        public void handle(MouseEvent e) {
            System.out.println(e.getX());
            // Does nothing unless a hide slide has started.
            show();
        }
    };

    EventHandler<MouseEvent> mouseExited = new EventHandler<MouseEvent>() {
        @Override
        public void handle(MouseEvent e) {
            System.out.println(e.getX());
            hide();
        }
    };

    EventHandler<MouseEvent> mouseDragged = new EventHandler<MouseEvent>() {
        @Override
        public void handle(MouseEvent e) {
        }
    };

    public void show() {
        // Slides back the value that the hide moved at hidePosition. The slide starts from the
        // current value, so an interrupted hide reverses from where it stopped.
        if (hide) {
            check();
            // The defaults cover TOP, where hideTop shrank the height; each other edge swaps in
            // the one value its hide animated, and any unmatched hidePosition, null included,
            // restores the height. Example: after a right hide on a 1920-wide screen x is 1918,
            // and with locationX 1500 x slides from 1918 to 1500.
            DoubleProperty property = height;
            double now = window.getHeight();
            double full = h;
            if (hidePosition == OnlyWindowAutoHide.Position.RIGHT) {
                property = x;
                now = window.getX();
                full = locationX;
            } else if (hidePosition == OnlyWindowAutoHide.Position.BOTTOM) {
                property = y;
                now = window.getY();
                full = locationY;
            } else if (hidePosition == OnlyWindowAutoHide.Position.LEFT) {
                property = width;
                now = window.getWidth();
                full = w;
            }
            KeyFrame from = new KeyFrame(Duration.ZERO, new KeyValue(property, now));
            KeyFrame to = new KeyFrame(new Duration(500), new KeyValue(property, full));
            timeline.getKeyFrames().clear();
            timeline.getKeyFrames().add(from);
            timeline.getKeyFrames().add(to);
            timeline.play();
            // Cleared at once, so leaving again mid-return can start another hide; checkSize then
            // skips the save because running is true, keeping the earlier full geometry.
            hide = false;
        }
    }

    public void hide() {
        if (!hide) {
            // Runs before location(), whose right and bottom tests use w and h.
            checkSize();
            location();
            // A window touching another edge, or none, stays put and hide stays false.
            if (position == hidePosition) {
                startHide(hidePosition);
            }
        }
    }

    /**
     * Saves only from a still, unhidden window; a save mid-slide would record a partial size or
     * position that show() would later restore.
     */
    private void checkSize() {
        if (!isRunning() && !hide) {
            w = window.getWidth();
            h = window.getHeight();
            locationX = window.getX();
            locationY = window.getY();
        }
    }

    /**
     * Tests TOP, RIGHT, BOTTOM, LEFT in that order against the primary screen, and the first match
     * wins. Example on a 1920x1080 screen: a window at x 1500, y 0 with w 420 meets both the top
     * test and the right test (1500 + 420 >= 1920), and is classed TOP. The locals x and y shadow
     * the proxy properties.
     */
    public void location() {
        Screen screen = Screen.getPrimary();
        Rectangle2D bounds = screen.getBounds();
        double sw = bounds.getWidth();
        double sh = bounds.getHeight();

        double x = window.getX();
        double y = window.getY();

        if (y <= 0) {
            position = OnlyWindowAutoHide.Position.TOP;
        } else if (x + w >= sw) {
            position = OnlyWindowAutoHide.Position.RIGHT;
        } else if (y + h >= sh) {
            position = OnlyWindowAutoHide.Position.BOTTOM;
        } else if (x <= 0) {
            position = OnlyWindowAutoHide.Position.LEFT;
        } else {
            position = null;
        }
    }

    /**
     * Each branch stops any running slide, starts the matching one and marks the window hidden;
     * null matches no branch and does nothing.
     */
    public void startHide(Position position) {
        if (OnlyWindowAutoHide.Position.TOP == position) {
            check();
            hideTop();
            hide = true;
        } else if (OnlyWindowAutoHide.Position.RIGHT == position) {
            check();
            hideRight();
            hide = true;
        } else if (OnlyWindowAutoHide.Position.BOTTOM == position) {
            check();
            hideBottom();
            hide = true;
        } else if (OnlyWindowAutoHide.Position.LEFT == position) {
            check();
            hideLeft();
            hide = true;
        }
    }

    public void hideTop() {
        double y = window.getY();
        // At y -30 the height becomes 32, so the bottom edge lands at screen y 2; at any y of 0 or
        // more the height becomes 2.
        double toHeight = y < 0 ? 2 - y : 2;
        double nowHeight = window.getHeight();
        KeyFrame from = new KeyFrame(Duration.ZERO, new KeyValue(height, nowHeight));
        KeyFrame to = new KeyFrame(new Duration(500), new KeyValue(height, toHeight));
        timeline.getKeyFrames().clear();
        timeline.getKeyFrames().add(from);
        timeline.getKeyFrames().add(to);
        timeline.play();
    }

    public void hideRight() {
        Screen screen = Screen.getPrimary();
        Rectangle2D bounds = screen.getBounds();
        double sw = bounds.getWidth();
        double nowX = window.getX();
        // Keeps the width and parks the left edge 2 pixels inside the right of the screen, for
        // example at 1918 on a 1920-wide screen.
        double toX = sw - 2;
        KeyFrame from = new KeyFrame(Duration.ZERO, new KeyValue(x, nowX));
        KeyFrame to = new KeyFrame(new Duration(500), new KeyValue(x, toX));
        timeline.getKeyFrames().clear();
        timeline.getKeyFrames().add(from);
        timeline.getKeyFrames().add(to);
        timeline.play();
    }

    public void hideBottom() {
        Screen screen = Screen.getPrimary();
        Rectangle2D bounds = screen.getBounds();
        double sh = bounds.getHeight();
        double nowY = window.getY();
        // Parks the top edge 2 pixels above the screen bottom, for example at 1078 on a 1080-high
        // screen.
        double toY = sh - 2;
        KeyFrame from = new KeyFrame(Duration.ZERO, new KeyValue(y, nowY));
        KeyFrame to = new KeyFrame(new Duration(500), new KeyValue(y, toY));
        timeline.getKeyFrames().clear();
        timeline.getKeyFrames().add(from);
        timeline.getKeyFrames().add(to);
        timeline.play();
    }

    public void hideLeft() {
        double x = window.getX();
        // At x -15 the width becomes 17, so the right edge lands at screen x 2; at any x of 0 or
        // more the width becomes 2.
        double toWidth = x < 0 ? 2 - x : 2;
        double nowWidth = window.getWidth();
        KeyFrame from = new KeyFrame(Duration.ZERO, new KeyValue(width, nowWidth));
        KeyFrame to = new KeyFrame(new Duration(500), new KeyValue(width, toWidth));
        timeline.getKeyFrames().clear();
        timeline.getKeyFrames().add(from);
        timeline.getKeyFrames().add(to);
        timeline.play();
    }

    /**
     * Called before every new slide; stopping fires the status listener, which sets running to
     * false.
     */
    public void check() {
        // Stops a running slide so the next one can replace its frames.
        if (timeline.getStatus() == Animation.Status.RUNNING) {
            timeline.stop();
        }
    }

    public boolean isRunning() {
        return running.getValue();
    }

    public void setRunning(boolean running) {
        this.running.setValue(running);
    }

    /**
     * show() reads hidePosition when it runs, so a change made while hidden decides which saved
     * value the return restores.
     */
    public void setHidePosition(Position hidePosition) {
        this.hidePosition = hidePosition;
    }

    public static enum Position {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

}
