/*
 * A checked exception with no fields; job 21 reports it as the already-started error.
 */
package scanner;

public class AlreadyStartedException extends Exception {
}
