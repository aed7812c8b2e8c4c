/*
 * Shows a top-ten table fetched over HTTP. open clears the rows and status, then starts run on a
 * new thread. run reads the whole answer, splits it into name;score rows, sets status and
 * repaints. paint chooses the table, a loading frame or a failure line from status, and keyPressed
 * scrolls offset or returns to the main menu. scores, offset and status are shared between the
 * fetch thread and the event thread.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * The global TOP 10, read as name;score lines from the scorecard server named by the JAD property
 * Scorecard-URL.
 */
class GlobalScorecardScreen extends FullCanvas implements Runnable {
    /**
     * Indexed [rank][0 name, 1 score]. Rows not received stay empty strings.
     */
    String[][] scores;

    /**
     * First row handed to the table drawing; the keys keep it between 0 and 5.
     */
    int offset;

    /**
     * 0 while the answer is awaited, 1 once it is read, 2 when it failed.
     */
    int status;

    private final XMAS_N60 outer;

    GlobalScorecardScreen(XMAS_N60 midlet) {
        outer = midlet;
        scores = new String[10][2];
    }

    void open() {
        offset = 0;
        status = 0;
        // Clearing happens before the thread starts, so rows from an earlier visit never show
        // beside a shorter new answer.
        for (int i = 0; i < 10; i++) {
            scores[i][0] = "";
            scores[i][1] = "";
        }
        new Thread(this).start();
        repaint();
    }

    public void run() {
        try {
            HttpConnection connection
                = (HttpConnection) Connector.open(outer.getAppProperty("Scorecard-URL"));
            InputStream in = connection.openInputStream();
            StringBuffer text = new StringBuffer();
            for (int c = in.read(); c != -1; c = in.read()) {
                text.append((char) c);
            }
            in.close();
            connection.close();
            String answer = text.toString();
            int row = 0;
            int start = 0;
            // At most 10 rows are taken, and a line without a ';' is skipped without using a row.
            // For "P12;120\nP11;110", row 0 gets P12 and 120 and row 1 gets P11 and 110; the last
            // line ends at the end of the text.
            while (row < 10 && start < answer.length()) {
                int end = answer.indexOf('\n', start);
                if (end < 0) {
                    end = answer.length();
                }
                String line = answer.substring(start, end);
                int separator = line.indexOf(';');
                if (separator >= 0) {
                    scores[row][0] = line.substring(0, separator);
                    scores[row][1] = line.substring(separator + 1);
                    row++;
                }
                start = end + 1;
            }
            status = 1;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, a failed connect included, ends up here. Rows already filled are
            // kept, but paint no longer shows the table.
            status = 2;
        }
        repaint();
    }

    public final void paint(Graphics g) {
        if (status == 1) {
            outer.drawTopScoreTable(g, scores, offset);
        } else {
            outer.drawMenuBackground(g);
            if (status == 0) {
                outer.drawLoading(g);
            } else {
                outer.textRenderer.setFont(outer.helpImage2, 2);
                outer.textRenderer.drawString(g, "Scorecard not retrieved", 88, 120);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1:
            case KEY_NUM2:
                if (offset > 0) {
                    offset--;
                }
                break;
            case -2:
            case KEY_NUM8:
                if (offset < 5) {
                    offset++;
                }
                break;
            case -7:
            case KEY_POUND:
                outer.screenId = 1;
                XMAS_N60.state = 1;
                outer.display.setCurrent(outer.menuCanvas);
                break;
        }
        repaint();
    }
}
