/*
 * Tests ConsoleIO's prompts by swapping System.in and System.out. Each test queues typed lines,
 * calls one prompt, then checks the returned value and counts how often prompt and error text
 * appear in the captured output. Output is redirected before every test and both streams are
 * restored after it, so tests stay independent. One group covers each prompt's accepted input and
 * re-prompting; the other covers argument checks, end of input, a closed stream and menu layout.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Tests for ConsoleIO. Each test types its lines one per read, as a terminal does, since every
 * prompt opens a new reader on System.in.
 */
public class ConsoleIOTest
{
    /**
     * Menu tests count how often this is printed to tell how many reads the menu made.
     */
    private static final String MENU_PROMPT = "Enter the number of your choice: ";

    /**
     * Saved when the test instance is built, before any test swaps the streams, so restoreConsole
     * can put the real console back.
     */
    private final InputStream originalIn = System.in;
    private final PrintStream originalOut = System.out;
    /**
     * Collects everything ConsoleIO prints during one test; count and the layout checks read from
     * it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    // A broken re-prompt loop fails its test instead of hanging the build.
    @Rule
    public final Timeout timeout = Timeout.seconds(5);

    @Before
    public void captureOutput()
    {
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreConsole()
    {
        System.setIn(originalIn);
        System.setOut(originalOut);
    }

    // Each line is its own stream, so a read hands out one line and nothing more.
    private static void type(String... lines)
    {
        List<InputStream> reads = new ArrayList<>();
        for (String line : lines)
            reads.add(new ByteArrayInputStream((line + "\n").getBytes()));
        // Once every queued line has been read, the stream reports end of input, which the
        // end-of-input test relies on.
        System.setIn(new SequenceInputStream(Collections.enumeration(reads)));
    }

    private int count(String text)
    {
        // A limit of -1 keeps trailing empty pieces, so n occurrences always give n+1 pieces; for
        // example, "n: x n: " split on "n: " gives "", "x " and "", a count of 2. Pattern.quote
        // makes a '.' in a message match only itself.
        return out.toString().split(Pattern.quote(text), -1).length - 1;
    }

    //****  each prompt  **************************************************************************

    @Test
    public void menuSelectionReturnsTheChosenNumber()
    {
        // The non-numeric "x" is rejected and the menu prompt is shown again, so it appears twice.
        type("x", "2");
        assertEquals(2, ConsoleIO.promptForMenuSelection(new String[] {"Add", "Remove"}, true));
        assertEquals(2, count(MENU_PROMPT));
    }

    @Test
    public void wholeNumberRepromptsOnTextAndOutOfRange()
    {
        // "abc" fails to parse and 11 is above the max. Each prints the range message once before
        // 7 is accepted on the third prompt.
        type("abc", "11", "7");
        assertEquals(7, ConsoleIO.promptForInt("n: ", 1, 10));
        assertEquals(3, count("n: "));
        assertEquals(2, count("You must enter a whole number between 1 and 10 inclusive."));
    }

    @Test
    public void decimalNumberRepromptsOnTextAndOutOfRange()
    {
        // 2.75 is above the max of 2.5, and the delta of 0.0 demands exactly the parsed value.
        type("abc", "2.75", "1.25");
        assertEquals(1.25, ConsoleIO.promptForDouble("d: ", 0.5, 2.5), 0.0);
        assertEquals(3, count("d: "));
        assertEquals(2, count("You must enter a decimal number between 0.5 and 2.5 inclusive."));
    }

    @Test
    public void lineOfTextRepromptsOnEmptyLine()
    {
        // With empty input not allowed, the empty line draws the general invalid-input message
        // rather than a range message.
        type("", "hello world");
        assertEquals("hello world", ConsoleIO.promptForInput("t: ", false));
        assertEquals(2, count("t: "));
        assertEquals(1, count("Your input was invalid. Please, try again."));
    }

    @Test
    public void characterComesFromItsNumericCode()
    {
        // "A" is not a number and 91 is above 'Z' (90), so only the code 66 is accepted, and it
        // comes back as the char 'B'.
        type("A", "91", "66");
        assertEquals('B', ConsoleIO.promptForChar("c: ", 'A', 'Z'));
        assertEquals(3, count("c: "));
    }

    //****  bounds, errors and edges  *************************************************************

    @Test
    public void minAboveMaxThrowsBeforeAnythingIsPrinted()
    {
        assertThrows(IllegalArgumentException.class, () -> ConsoleIO.promptForLong("n: ", 5, 4));
        assertThrows(IllegalArgumentException.class,
                () -> ConsoleIO.promptForDouble("d: ", 1.5, 1.0));
        // The empty buffer shows the bounds are checked before the prompt is printed.
        assertEquals("", out.toString());
    }

    @Test
    public void nullOrBlankPromptThrows()
    {
        assertThrows(IllegalArgumentException.class, () -> ConsoleIO.promptForInput(null, true));
        // A prompt made only of whitespace counts as blank.
        assertThrows(IllegalArgumentException.class, () -> ConsoleIO.promptForInput(" \t", true));
        assertEquals("", out.toString());
    }

    @Test
    public void endOfInputOrAClosedStreamEndsThePrompt() throws IOException
    {
        type("abc");
        // After "abc" is rejected, the prompt is printed again. The next read finds no input, and
        // NoSuchElementException escapes instead of the loop retrying.
        assertThrows(NoSuchElementException.class, () -> ConsoleIO.promptForInt("n: ", 1, 10));
        assertEquals(2, count("n: "));

        // Reading a closed BufferedInputStream throws IOException, which the test expects
        // ConsoleIO to pass on as UncheckedIOException.
        InputStream closed = new BufferedInputStream(new ByteArrayInputStream(new byte[0]));
        closed.close();
        System.setIn(closed);
        assertThrows(UncheckedIOException.class, () -> ConsoleIO.promptForInput("t: ", false));
    }

    @Test
    public void emptyLineIsReturnedWhenAllowed()
    {
        type("");
        // With empty input allowed, the empty line is returned as it is, without a re-prompt.
        assertEquals("", ConsoleIO.promptForInput("t: ", true));
    }

    @Test
    public void menuListsItemsFromOneAndAcceptsZeroOnlyWithQuit()
    {
        String[] options = {"Add", "Remove"};
        type("0");
        assertEquals(0, ConsoleIO.promptForMenuSelection(options, true));
        // Checks the exact layout: items numbered from 1, a blank line, the 0) Quit entry, another
        // blank line, then the prompt.
        assertTrue(out.toString().startsWith("Choose one of the following options:\n"
                + "1) Add\n2) Remove\n\n0) Quit\n\n" + MENU_PROMPT));

        // Clearing the buffer keeps the first call's output out of the second call's checks.
        out.reset();
        type("0", "1");
        // Without quit, 0 lies outside 1 to 2, so it is rejected once before 1 is accepted.
        assertEquals(1, ConsoleIO.promptForMenuSelection(options, false));
        assertFalse(out.toString().contains("Quit"));
        assertEquals(1, count("You must enter a whole number between 1 and 2 inclusive."));

        // An empty options array is rejected.
        assertThrows(IllegalArgumentException.class,
                () -> ConsoleIO.promptForMenuSelection(new String[0], false));
    }
}
