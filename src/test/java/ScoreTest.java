/*
 * Tests the score form reached through the pause menu's first item. Declining the global
 * submission asks only for a name and stores the top five, which a fresh load must read back
 * unchanged. Accepting asks for three fields and also posts the entry to a local scorecard server.
 * A form built directly shows how a score is ranked. The score is 15 in both menu flows because no
 * pick is made before quitting.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ScoreTest {
    XMAS_N60 midlet;

    /** Starts a game, skips the intro and takes Save Score & Quit to the prompt, answered with key. */
    ScoreRecordStore saveScoreAndQuit(int key) {
        midlet = Phone.mainMenu();
        Phone.choose(0);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas);
        // KEY_NUM5 skips the level message, then star opens the pause menu.
        Phone.press(midlet.gameCanvas::keyPressed, Canvas.KEY_NUM5, Canvas.KEY_STAR);
        Phone.waitFor(() -> XMAS_N60.state == 99);
        Phone.choose(0);
        assertEquals(100, XMAS_N60.state);
        Phone.paint(midlet.menuCanvas::paint);
        // At state 100, hash declines the global submission and star accepts it.
        Phone.press(midlet.menuCanvas::keyPressed, key);
        Phone.waitFor(() -> midlet.display.getCurrent() instanceof ScoreRecordStore);
        return (ScoreRecordStore) midlet.display.getCurrent();
    }

    /** Fills the form's fields in order and presses Save. */
    void save(ScoreRecordStore form, String... fields) {
        Phone.call(() -> {
            for (int i = 0; i < fields.length; i++) {
                ((TextField) form.get(i)).setString(fields[i]);
            }
            // commandAction is called directly on the event thread, with a Save command built to
            // match the form's own.
            form.commandAction(new Command("Save", Command.OK, 1), form);
            return null;
        });
        assertEquals(1, XMAS_N60.state);
        assertEquals(1, midlet.screenId);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas);
    }

    @Test
    public void declinedSubmissionSavesTheTopFiveThatTheNextStartReadsBack() throws Exception {
        ScoreRecordStore form = saveScoreAndQuit(Canvas.KEY_POUND);
        assertEquals("only the name is asked", 1, form.size());
        save(form, "Ann");
        int rank = Arrays.asList(midlet.topNames).indexOf("Ann");
        assertEquals(15, midlet.topScores[rank]);
        assertTrue(midlet.scoreSubmitted);
        Phone.choose(3);
        assertEquals(13, XMAS_N60.state);
        Phone.paint(midlet.menuCanvas::paint);
        Phone.press(midlet.menuCanvas::keyPressed, Canvas.KEY_POUND);

        // An empty slot is kept as an empty name.
        Object[] names = Arrays.stream(midlet.topNames).map(n -> n == null ? "" : n).toArray();
        int[] scores = midlet.topScores.clone();
        String record = ScoreRecordStore.scoreData;
        // The top five and the saved name are wiped before the private loader runs, so the values
        // checked below come back from the stored record.
        midlet.topNames = new String[5];
        midlet.topScores = new int[5];
        midlet.savedTextOne = null;
        Method loadTopScores = XMAS_N60.class.getDeclaredMethod("loadTopScores");
        loadTopScores.setAccessible(true);
        loadTopScores.invoke(midlet);
        assertEquals(record, ScoreRecordStore.scoreData);
        assertArrayEquals(names, midlet.topNames);
        assertArrayEquals(scores, midlet.topScores);
        assertEquals("Ann", midlet.savedTextOne);
    }

    @Test
    public void acceptedSubmissionAlsoSendsTheEntryToTheScorecardServer() throws Exception {
        // The server listens on the port of the JAD's Scorecard-URL, which is read after
        // Phone.start and before the menu opens.
        int port = new URL(Phone.start().getAppProperty("Scorecard-URL")).getPort();
        HttpServer server = ScorecardServer.start(port);
        try {
            ScoreRecordStore form = saveScoreAndQuit(Canvas.KEY_STAR);
            assertEquals("name, email and phone are asked", 3, form.size());
            save(form, "Bob", "bob@example.com", "555 0101");
            assertTrue(Arrays.asList(midlet.topNames).contains("Bob"));
            assertEquals("bob@example.com", midlet.savedTextTwo);
            URL scorecard = new URL(midlet.getAppProperty("Scorecard-URL"));
            // The post runs on its own thread, so the test polls the server until the entry
            // appears as Bob;15.
            Phone.waitFor(() -> read(scorecard).contains("Bob;15"));
        } finally {
            // Stopping the server frees the port whatever the outcome.
            server.stop(0);
        }
    }

    @Test
    public void aScoreGoesAboveTheFirstLowerOneAndTheFifthDropsOut() {
        midlet = Phone.mainMenu();
        Phone.call(() -> {
            midlet.topNames = new String[] {"A", "B", "C", "D", "E"};
            midlet.topScores = new int[] {50, 40, 30, 20, 10};
            return null;
        });
        // Forms built directly skip the game. Each Save also rewrites the stored record, whose
        // prefix is checked last.
        save(new ScoreRecordStore(false, 40, midlet), "Eve");
        assertArrayEquals(new String[] {"A", "B", "Eve", "C", "D"}, midlet.topNames);
        assertArrayEquals(new int[] {50, 40, 40, 30, 20}, midlet.topScores);
        save(new ScoreRecordStore(false, 5, midlet), "Low");
        assertArrayEquals(new String[] {"A", "B", "Eve", "C", "D"}, midlet.topNames);
        assertArrayEquals(new int[] {50, 40, 40, 30, 20}, midlet.topScores);
        assertTrue(ScoreRecordStore.scoreData.startsWith("A@50/B*40~Eve^40(C)30!D#20%"));
    }

    static String read(URL url) {
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
            // The start-of-input delimiter makes the whole body one token, and an empty body gives
            // an empty string.
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
