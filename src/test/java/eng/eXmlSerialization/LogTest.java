/*
 * Checks the Log handlers while an Outer holding one Inner is serialized. serializePrinting swaps
 * System.out for an in-memory buffer, serializes, restores the stream, and returns the printed
 * lines. The tests then check which message types appear and, for the default handler, that
 * indentation grows with nesting depth.
 */
package eng.eXmlSerialization;

import eng.eXmlSerialization.common.Log;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Job 12: the log handlers print the progress of a serialization.
 */
class LogTest {

    public static class Inner {
        public int value = 1;
    }

    public static class Outer {
        public Inner inner = new Inner();
    }

    static String[] serializePrinting(XmlSettings settings) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so each printed line goes straight into the buffer.
        System.setOut(new PrintStream(out, true));
        try {
            new XmlSerializer(settings).serialize(new Outer(), "root");
        } finally {
            // Restoring inside finally means a failing serialize cannot leave System.out
            // redirected for later tests.
            System.setOut(original);
        }
        return out.toString().split(System.lineSeparator());
    }

    static int indentAfterType(String line) {
        // Skips the first 20 characters, which the test treats as the message-type column, then
        // counts leading spaces in the rest; for example, a remainder of "  x" gives 2.
        String rest = line.substring(20);
        return rest.length() - rest.stripLeading().length();
    }

    @Test
    void defaultHandlerPrintsOnlyAcceptedTypesIndentedByDepth() {
        XmlSettings settings = new XmlSettings();
        // The handler accepts only progressObject messages, so every printed line starts with that
        // type name.
        settings.getLog().getOnLog().add(new Log.DefaultOnLogHandler(false, true, Log.Type.progressObject));
        String[] lines = serializePrinting(settings);

        assertTrue(lines.length >= 4);
        for (String line : lines) {
            assertTrue(line.startsWith("progressObject "), line);
        }
        assertTrue(lines[0].contains("Outer"), lines[0]);
        assertEquals(0, indentAfterType(lines[0]));
        assertEquals(1, indentAfterType(lines[1]));
        assertTrue(lines[2].contains("Inner"), lines[2]);
        assertEquals(2, indentAfterType(lines[3]));
    }

    @Test
    void consoleHandlerPrintsEveryMessage() {
        XmlSettings settings = new XmlSettings();
        settings.getLog().getOnLog().add(Log::log_onLog_toConsole);
        String joined = String.join("\n", serializePrinting(settings));

        assertTrue(joined.contains("progressSerializer :: ObjectElementSerializer serialize"), joined);
        assertTrue(joined.contains("progressObject :: "), joined);
    }
}
