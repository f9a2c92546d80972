/*
 * A marker interface with no methods; StreamSource collects its instances.
 */
package streams;

public interface StreamSink {
}
