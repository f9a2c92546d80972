/*
 * A checked exception with no fields; job 21 reports it as the camera error.
 */
package scanner;

public class CameraErrorException extends Exception {
}
