/*
 * Declares an empty class with no fields or methods.
 */
package in.elnotec.SpitechKit;

public class Dialog {
}
