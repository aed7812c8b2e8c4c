import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * XMAS_N60 in MicroEmulator's Headless host, started once per test JVM, and the phone's hands:
 * keys and paints run on the emulator's event thread, in turn with the MIDlet's own repaints.
 */
final class Phone {
    static XMAS_N60 midlet;

    private Phone() {
    }

    /** Starts the emulator and returns the MIDlet as soon as its display is set. */
    static XMAS_N60 start() {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader",
                "system", "XMAS_N60", "--propertiesjad", "XMAS_N60.jad"})).start();
            waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof XMAS_N60
                          && ((XMAS_N60) MIDletBridge.getCurrentMIDlet()).display != null);
            midlet = (XMAS_N60) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Starts the emulator and waits past the loading bar and the intro into the main menu. */
    static XMAS_N60 mainMenu() {
        start();
        waitFor(() -> XMAS_N60.state != -1);
        if (XMAS_N60.state == 0) {
            press(midlet.menuCanvas::keyPressed, Canvas.KEY_NUM5);
        }
        return midlet;
    }

    /** Moves the main or pause menu's selection to item and selects it. */
    static void choose(int item) {
        for (int i = 0; i < 7 && call(() -> midlet.menuIndex) != item; i++) {
            press(midlet.menuCanvas::keyPressed, -2);
        }
        assertEquals(item, midlet.menuIndex);
        press(midlet.menuCanvas::keyPressed, Canvas.KEY_NUM5);
    }

    /** Clears a board of a single 4 with one pick at the top left, and waits for the win screen. */
    static void clearLevel() {
        call(() -> {
            midlet.board = new int[6][6];
            midlet.board[0][0] = 4;
            midlet.gameCanvas.cursorCol = 0;
            midlet.gameCanvas.cursorRow = 0;
            midlet.gameCanvas.keyPressed(Canvas.KEY_NUM5);
            return null;
        });
        waitFor(() -> midlet.gameStage == 1);
    }

    static <T> T call(Callable<T> action) {
        FutureTask<T> task = new FutureTask<>(action);
        midlet.display.callSerially(task);
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the keys on a canvas, given as its keyPressed. */
    static void press(IntConsumer canvas, int... keys) {
        call(() -> {
            for (int key : keys) {
                canvas.accept(key);
            }
            return null;
        });
    }

    /** Paints a canvas, given as its paint, onto a screen-sized image, and returns the image. */
    static Image paint(Consumer<Graphics> canvas) {
        return call(() -> {
            Image screen = Image.createImage(176, 208);
            canvas.accept(screen.getGraphics());
            return screen;
        });
    }

    /** The colour of one pixel of an image. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
