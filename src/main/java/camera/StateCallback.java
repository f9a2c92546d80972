/*
 * A marker interface with no methods; StateRegistry stores its instances.
 */
package camera;

public interface StateCallback {
}
