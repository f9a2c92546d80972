/*
 * Holds only the pending scan result, which a delivered answer clears to null.
 */
package scanner;

import platform.MethodResult;

public class BarcodeScanner {
    /** The result of a scan that is still waiting for barcodes, or null. */
    public MethodResult pendingResult;
}
