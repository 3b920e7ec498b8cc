package lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.NoSuchElementException;

/**
 * A basic console I/O utility class.
 */
public class ConsoleIO
{

    //****  methods  *******************************************************************************

    /**
     * Prints the specified options as numbered items starting at 1, and prompts the user to enter
     * the number of his/her choice. A number within the range [1,options.length] is returned if
     * {@code withQuit} is {@code false}. A number within the range [0,options.length] is
     * returned if {@code withQuit} is {@code true} (with 0 being returned if the user chooses
     * to quit). If the user enters a non-numeric value or one out of the appropriate range, the
     * prompt for input is repeated until a valid number is entered.
     *
     * @param options the menu items to display.
     * @param withQuit determines whether to include a "Quit" option in the returned number.
     * @return a number within the range [1,options.length] or [0,options.length].
     */
    public static int promptForMenuSelection(String[] options, boolean withQuit)
    {
        // An empty options array with withQuit false gives min 1 and max 0. promptForLong then
        // throws IllegalArgumentException before printing anything. With withQuit true and no
        // options, only 0 is accepted.
        int minChoice = ((withQuit) ? 0 : 1);
        int maxChoice = options.length;

        StringBuilder sb = new StringBuilder("Choose one of the following options:\n");
        // Items are shown starting at 1, so choice n maps to options[n - 1]. Zero stays free for
        // Quit.
        for (int i = 1; i <= options.length; i++)
            sb.append(i + ") " + options[i - 1] + "\n");
        if (withQuit)
            sb.append("\n0) Quit\n");
        sb.append("\nEnter the number of your choice: ");
        return promptForInt(sb.toString(), minChoice, maxChoice);
    }

    /**
     * Prompts the user to enter a valid byte value within the inclusive range [{@code min},
     * {@code max}]. The specified {@code prompt} will
     * be used for each cycle of input. If at any time the user enters a non-numeric value or one
     * out of the appropriate range, the prompt for input is repeated until a valid number
     * is entered.
     *
     * @param prompt the message to display to the user.
     * @param min the inclusive minimum allowed value the user can enter.
     * @param max the inclusive maximum allowed value the user can enter.
     * @return a byte value within the inclusive range [{@code min}, {@code max}].
     */
    public static byte promptForByte(String prompt, byte min, byte max)
    {
        // The result lies within [min, max], and both bounds are bytes, so this narrowing cast
        // never changes the value. The same holds for the short, int and char casts.
        return (byte) promptForLong(prompt, min, max);
    }

    /**
     * Prompts the user to enter a valid short value within the inclusive range [{@code min},
     * {@code max}]. The specified {@code prompt} will
     * be used for each cycle of input. If at any time the user enters a non-numeric value or one
     * out of the appropriate range, the prompt for input is repeated until a valid number
     * is entered.
     *
     * @param prompt the message to display to the user.
     * @param min the inclusive minimum allowed value the user can enter.
     * @param max the inclusive maximum allowed value the user can enter.
     * @return a short value within the inclusive range [{@code min}, {@code max}].
     */
    public static short promptForShort(String prompt, short min, short max)
    {
        return (short) promptForLong(prompt, min, max);
    }

    /**
     * Prompts the user to enter a valid integer within the inclusive range [{@code min},
     * {@code max}]. The specified {@code prompt} will
     * be used for each cycle of input. If at any time the user enters a non-numeric value or one
     * out of the appropriate range, the prompt for input is repeated until a valid number
     * is entered.
     *
     * @param prompt the message to display to the user.
     * @param min the inclusive minimum allowed value the user can enter.
     * @param max the inclusive maximum allowed value the user can enter.
     * @return an integer within the inclusive range [{@code min}, {@code max}].
     */
    public static int promptForInt(String prompt, int min, int max)
    {
        return (int) promptForLong(prompt, min, max);
    }

    /**
     * Prompts the user to enter a valid long integer within the inclusive range [{@code min},
     * {@code max}]. The specified {@code prompt} will
     * be used for each cycle of input. If at any time the user enters a non-numeric value or one
     * out of the appropriate range, the prompt for input is repeated until a valid number
     * is entered.
     *
     * @param prompt the message to display to the user.
     * @param min the inclusive minimum allowed value the user can enter.
     * @param max the inclusive maximum allowed value the user can enter.
     * @return a long integer within the inclusive range [{@code min}, {@code max}].
     */
    public static long promptForLong(String prompt, long min, long max)
    {
        // The bounds are checked before any prompt is shown. If min were greater than max, no
        // input could pass the range test and the loop below would never end.
        if (min > max) throw new IllegalArgumentException("The min cannot be greater than the " +
                "max: min = " + min + "; max = " + max);

        long userNum = 0;
        String input = "";
        boolean isInvalid = true;

        do
        {
            input = promptForInput(prompt, false);

            try
            {
                userNum = Long.parseLong(input);
                // When parsing fails, isInvalid keeps its value from the last pass. That value is
                // always true, since the loop exits as soon as it turns false. Bad text is
                // therefore retried like an out-of-range number. Long.parseLong accepts a leading
                // sign but rejects surrounding spaces, so " 5" is retried.
                isInvalid = userNum > max || userNum < min;
            }
            catch(NumberFormatException nfe)
            {
                System.out.println("A Number Format Exception has been caught.");
            }

            if (isInvalid)
                System.out.println("You must enter a whole number between " + min + " and " + max
                    + " inclusive.");
        }
        while (isInvalid);

        return userNum;
    }

    /**
     * Prompts the user to enter a valid decimal number within the inclusive range [{@code min},
     * {@code max}]. The specified {@code prompt} will
     * be used for each cycle of input. If at any time the user enters a non-numeric value or one
     * out of the appropriate range, the prompt for input is repeated until a valid number
     * is entered.
     *
     * @param prompt the message to display to the user.
     * @param min the inclusive minimum allowed value the user can enter.
     * @param max the inclusive maximum allowed value the user can enter.
     * @return a decimal number within the inclusive range [{@code min}, {@code max}].
     */
    public static float promptForFloat(String prompt, float min, float max)
    {
        // The bounds are widened to double for the check, and the cast rounds the result to the
        // nearest float. For example, an input of 0.1 comes back as 0.1f, not as the exact double
        // 0.1.
        return (float) promptForDouble(prompt, min, max);
    }

    /**
     * Prompts the user to enter a valid decimal number within the inclusive range [{@code min},
     * {@code max}]. The specified {@code prompt} will
     * be used for each cycle of input. If at any time the user enters a non-numeric value or one
     * out of the appropriate range, the prompt for input is repeated until a valid number
     * is entered.
     *
     * @param prompt the message to display to the user.
     * @param min the inclusive minimum allowed value the user can enter.
     * @param max the inclusive maximum allowed value the user can enter.
     * @return a decimal number within the inclusive range [{@code min}, {@code max}].
     */
    public static double promptForDouble(String prompt, double min, double max)
    {
        if (min > max) throw new IllegalArgumentException("The min cannot be greater than the " +
                "max: min = " + min + "; max = " + max);

        String input = "";
        double userNum = 0;
        boolean isInvalid = true;

        do
        {
            input = promptForInput(prompt, false);

            try
            {
                userNum = Double.parseDouble(input);
                // Double.parseDouble trims surrounding whitespace, so " 2.5" is accepted here even
                // though the same padding is rejected for whole numbers. NaN fails both
                // comparisons below, so it is rejected as out of range.
                isInvalid = !(userNum >= min && userNum <= max);
            }
            catch(NumberFormatException nfe)
            {
                System.out.println("A Number Format Exception has been caught.");
            }

            if (isInvalid)
                System.out.println("You must enter a decimal number between " + min + " and " + max
                        + " inclusive.");
        }
        while (isInvalid);

        return userNum;
    }

    /**
     * Prompts the user for input with the specified {@code prompt}. The {@code prompt} will
     * be used for each cycle of input. The user can optionally enter an empty string to bypass
     * the prompt for input. If at any time the user enters an invalid input, the prompt for
     * input is repeated until valid input is entered.
     *
     * @param prompt the message to display to the user.
     * @param allowEmpty determines whether to allow the user to enter an empty string.
     * @return the input entered by the user.
     * @throws NoSuchElementException if the input ends before a valid line is entered.
     * @throws UncheckedIOException if reading the input fails, for example once it is closed.
     */
    public static String promptForInput(String prompt, boolean allowEmpty)
    {
        // The prompt is checked before the reader is created or anything is printed, so an invalid
        // prompt fails at once.
        if (prompt == null || prompt.trim().isEmpty()) throw new IllegalArgumentException("The " +
                "prompt message must not be null, empty, or just whitespace.");

        // A new reader over System.in is created on each call. The loop below reuses it for every
        // retry within that call.
        BufferedReader buffy = new BufferedReader(new InputStreamReader(System.in));
        String input = "";
        boolean isInvalid = true;

        do
        {
            System.out.print(prompt);
            try
            {
                input = buffy.readLine();
                // At the end of input no answer can come, so asking again would never end.
                if (input == null)
                    throw new NoSuchElementException("The end of input was reached.");
                // An empty line is rejected only when allowEmpty is false.
                isInvalid = input.isEmpty() && !allowEmpty;
            }
            catch(IOException ioe)
            {
                // A failed read, such as one from a closed stream, fails again on every retry, so
                // it ends the prompt rather than returning the previous input.
                throw new UncheckedIOException(ioe);
            }

            if (isInvalid) System.out.println("Your input was invalid. Please, try again.");
        }
        while (isInvalid);

        return input;
    }

    /**
     * Prompts the user to enter the numeric code of a character within the inclusive range
     * [{@code min}, {@code max}]. The specified {@code prompt} will be used for each cycle of input.
     * If at any time the user enters a non-numeric value or one out of the appropriate range,
     * the prompt for input is repeated until a valid number is entered.
     *
     * @param prompt the message to display to the user.
     * @param min the inclusive minimum allowed value the user can enter.
     * @param max the inclusive maximum allowed value the user can enter.
     * @return a character within the inclusive range [{@code min}, {@code max}].
     */
    public static char promptForChar(String prompt, char min, char max)
    {
        // The user enters the character's numeric code, not the character itself. The char bounds
        // widen to 0 to 65535, so entering 65 with bounds 'A' to 'Z' returns 'A'.
        return (char) promptForLong(prompt, min, max);
    }
}
