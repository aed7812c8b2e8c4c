/*
 * Tests the Global Scorecard screen against a local server and without one. openScorecard goes
 * from main-menu item 4, through its notice at state 14, with the star key. backToMainMenu leaves
 * with hash.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ScorecardTest {
    XMAS_N60 midlet;

    /** Global Scorecard from the main menu, then * past its notice. */
    GlobalScorecardScreen openScorecard() {
        midlet = Phone.mainMenu();
        Phone.choose(4);
        assertEquals(14, XMAS_N60.state);
        Phone.paint(midlet.menuCanvas::paint);
        Phone.press(midlet.menuCanvas::keyPressed, Canvas.KEY_STAR);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.scorecard);
        return midlet.scorecard;
    }

    void backToMainMenu(GlobalScorecardScreen screen) {
        Phone.press(screen::keyPressed, Canvas.KEY_POUND);
        assertEquals(1, XMAS_N60.state);
        assertEquals(1, midlet.screenId);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas);
    }

    @Test
    public void theGlobalTopTenComesBestFirstAndScrollsFromZeroToFive() throws Exception {
        URL url = new URL(Phone.start().getAppProperty("Scorecard-URL"));
        HttpServer server = ScorecardServer.start(url.getPort());
        try {
            // Twelve entries, P1 to P12 with scores 10 to 120, are posted, so the screen must hold
            // the best ten, from P12 at 120 down to P3 at 30.
            for (int i = 1; i <= 12; i++) {
                HttpURLConnection post = (HttpURLConnection) url.openConnection();
                post.setRequestMethod("POST");
                post.setDoOutput(true);
                try (OutputStream out = post.getOutputStream()) {
                    out.write(("P" + i + ";" + i * 10 + ";p" + i + "@example.com;555").getBytes("UTF-8"));
                }
                assertEquals(200, post.getResponseCode());
            }
            GlobalScorecardScreen screen = openScorecard();
            // The screen's fetch thread sets status 1, so the test polls for it.
            Phone.waitFor(() -> screen.status == 1);
            assertArrayEquals(new String[] {"P12", "120"}, screen.scores[0]);
            assertArrayEquals(new String[] {"P3", "30"}, screen.scores[9]);
            Phone.paint(screen::paint);
            // Seven presses each way push offset past its limits, showing that it stops at 5 and
            // at 0.
            for (int i = 0; i < 7; i++) {
                Phone.press(screen::keyPressed, -2);
            }
            assertEquals(5, screen.offset);
            Phone.paint(screen::paint);
            for (int i = 0; i < 7; i++) {
                Phone.press(screen::keyPressed, Canvas.KEY_NUM2);
            }
            assertEquals(0, screen.offset);
            backToMainMenu(screen);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anUnreachableServerIsSaidOnTheScreenAndHashStillGoesBack() throws Exception {
        // No server is started here, so the fetch fails and status becomes 2.
        GlobalScorecardScreen screen = openScorecard();
        Phone.waitFor(() -> screen.status == 2);
        // The pixel at the centre of the failure line, at 88 and 120, is compared with the
        // top-left pixel of the help font image.
        assertEquals("the failure line is written in the help font",
                     Phone.pixel(Image.createImage("/text/help2.png"), 0, 0),
                     Phone.pixel(Phone.paint(screen::paint), 88, 120));
        backToMainMenu(screen);
    }
}
