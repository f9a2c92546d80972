/*
 * A job with one no-argument run method that returns nothing.
 */
package jobs;

public interface BlockingJob {
    void run();
}
