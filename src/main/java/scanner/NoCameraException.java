/*
 * A checked exception with no fields; job 21 reports it as the no-camera error.
 */
package scanner;

public class NoCameraException extends Exception {
}
