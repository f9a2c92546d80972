/*
 * Builds a MethodResult that prints each success or error code to standard output and installs it
 * as the scanner's pending result. Job 18 then answers that pending scan with a list of two
 * barcode maps. Job 21 reports a NoCameraException to the same printer.
 */
package example;

import java.util.List;
import java.util.Map;

import platform.MethodResult;

import scanner.BarcodeScanner;
import scanner.NoCameraException;

import tasks.MultiTaskRunnable;

/** Answers a pending scan with two barcodes (job 18), then a failed start (job 21). */
public final class Example {
    public static void main(String[] args) {
        MethodResult printer = new MethodResult() {
            @Override
            public void success(Object result) {
                System.out.println("success: " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("error: " + code + " (" + message + ")");
            }
        };
        BarcodeScanner scanner = new BarcodeScanner();
        // Job 18 answers only a result that is pending, so the printer must be installed before
        // that task runs.
        scanner.pendingResult = printer;
        List<Map<String, Object>> barcodes = List.of(Map.of("rawValue", "4006381333931"), Map.of("rawValue", "https://example.org"));
        new MultiTaskRunnable(18, scanner, barcodes).run();
        new MultiTaskRunnable(21, new NoCameraException(), printer).run();
    }
}
