/*
 * Runs a menu loop on ConsoleIO. Each pass lists four entries plus a quit option, reads a choice,
 * asks for one value of the matching kind within fixed bounds, and prints it back. Choosing 0 ends
 * the loop.
 */
import lib.ConsoleIO;

/**
 * A short example of ConsoleIO: a menu whose entries each ask for one kind of value.
 */
public class ConsoleIOExample
{
    public static void main(String[] args)
    {
        String[] options = {"Whole number", "Decimal number", "Line of text", "Character code"};
        int choice;

        while ((choice = ConsoleIO.promptForMenuSelection(options, true)) != 0)
        {
            Object value;
            // The final else handles the fourth entry, the character code.
            if (choice == 1)
                value = ConsoleIO.promptForInt("Enter a whole number from 1 to 100: ", 1, 100);
            else if (choice == 2)
                value = ConsoleIO.promptForDouble("Enter a decimal number from 0 to 1: ",
                        0.0, 1.0);
            else if (choice == 3)
                value = ConsoleIO.promptForInput("Enter a line of text: ", false);
            else
                value = ConsoleIO.promptForChar("Enter a character code from 65 (A) to 90 (Z): ",
                        'A', 'Z');
            System.out.println("You entered " + value);
            System.out.println();
        }
    }
}
