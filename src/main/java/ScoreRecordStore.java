/*
 * Builds the save form and stores the result when Save is pressed. The constructor adds a name
 * field, plus email and phone fields only for a global submission, each prefilled from the
 * midlet's saved texts. commandAction copies them back, ranks the score into the midlet's top-five
 * arrays, writes the whole table as one text record and returns to the menu. When submitting
 * globally it also starts run on its own thread to post the entry. loadScores reads the same
 * record back into scoreData.
 */
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * The score form. Save enters the chances left into the local TOP 5, kept as record 1 of the
 * record store in the layout XMAS_N60.loadTopScores reads, and with submitGlobally also sends the
 * entry to the global scorecard server named by the JAD property Scorecard-URL.
 */
class ScoreRecordStore extends Form implements CommandListener, Runnable {
    static final String STORE_NAME = "XMAS_N60";

    /**
     * Record 1 as text, or null while there is no record.
     */
    static String scoreData;

    private final boolean submitGlobally;

    private final int score;

    private final XMAS_N60 midlet;

    private final TextField nameField;

    private TextField emailField;

    private TextField phoneField;

    ScoreRecordStore(boolean submitGlobally, int score, XMAS_N60 midlet) {
        super("Save Score");
        this.submitGlobally = submitGlobally;
        this.score = score;
        this.midlet = midlet;
        nameField = new TextField("Name", midlet.savedTextOne, 20, TextField.ANY);
        append(nameField);
        // Only the global submission asks for the two details it sends.
        if (submitGlobally) {
            emailField = new TextField("Email", midlet.savedTextTwo, 40, TextField.EMAILADDR);
            phoneField = new TextField("Phone", midlet.savedTextThree, 20, TextField.PHONENUMBER);
            append(emailField);
            append(phoneField);
        }
        addCommand(new Command("Save", Command.OK, 1));
        setCommandListener(this);
    }

    /**
     * Creates the store if it is missing. With no records, or on any error, scoreData stays null.
     */
    static void loadScores() {
        scoreData = null;
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                scoreData = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        midlet.savedTextOne = nameField.getString();
        if (submitGlobally) {
            midlet.savedTextTwo = emailField.getString();
            midlet.savedTextThree = phoneField.getString();
        }
        // The score goes above the first lower one; the fifth entry drops out.
        for (int i = 0; i < 5; i++) {
            if (midlet.topScores[i] < score) {
                for (int j = 4; j > i; j--) {
                    midlet.topNames[j] = midlet.topNames[j - 1];
                    midlet.topScores[j] = midlet.topScores[j - 1];
                }
                midlet.topNames[i] = midlet.savedTextOne;
                midlet.topScores[i] = score;
                break;
            }
        }
        String markers = "@/*~^()!#%";
        StringBuffer data = new StringBuffer();
        // Each rank gets its own pair of markers from the string, one after the name and one after
        // the score, so A with 50 and then B with 40 start the text as A@50/B*40~. Null names are
        // written empty.
        for (int i = 0; i < 5; i++) {
            data.append(text(midlet.topNames[i])).append(markers.charAt(2 * i))
                .append(midlet.topScores[i]).append(markers.charAt(2 * i + 1));
        }
        data.append(text(midlet.savedTextOne)).append('&').append(text(midlet.savedTextTwo))
            .append('$').append(text(midlet.savedTextThree)).append('+');
        String layout = data.toString();
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            byte[] record = layout.getBytes();
            // Record 1 is replaced when present; otherwise the first added record takes id 1.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
            store.closeRecordStore();
            // scoreData changes only after the write succeeds, so a failed write leaves it holding
            // the last stored text.
            scoreData = layout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        midlet.scoreSubmitted = true;
        if (submitGlobally) {
            new Thread(this).start();
        }
        midlet.screenId = 1;
        XMAS_N60.state = 1;
        midlet.display.setCurrent(midlet.menuCanvas);
    }

    /**
     * Posts name;score;email;phone to the scorecard server.
     */
    public void run() {
        try {
            HttpConnection connection
                = (HttpConnection) Connector.open(midlet.getAppProperty("Scorecard-URL"));
            connection.setRequestMethod(HttpConnection.POST);
            OutputStream out = connection.openOutputStream();
            out.write((midlet.savedTextOne + ";" + score + ";" + midlet.savedTextTwo + ";"
                       + midlet.savedTextThree).getBytes());
            out.close();
            // Reading the response code completes the exchange. The code itself is ignored, and a
            // failure is only printed.
            connection.getResponseCode();
            connection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
