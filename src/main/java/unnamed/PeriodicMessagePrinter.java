/*
 * Counts calls to record and, once the count passes a threshold, prints a fixed decoded message to
 * standard output if PrintGate allows it. The first print needs more than 10000 calls, the second
 * more than 5000 further calls, and each later print more than 1000, because the threshold shrinks
 * after every print. forClass returns this same instance, so all classes share one counter.
 */
package unnamed;

public class PeriodicMessagePrinter implements UsageCounter {
    /**
     * The message is decoded once, when the class loads.
     */
    private static byte[] messageBytes = Base64Codec.decode("DQoNCllvdSBhcmUgdXNpbmcgaVRleHQgdW5kZXIgdGhlIEFHUEwuDQoNCklmIHRoaXMgaXMgeW91ciBpbnRlbnRpb24sIHlvdSBoYXZlIHB1Ymxpc2hlZCB5b3VyIG93biBzb3VyY2UgY29kZSBhcyBBR1BMIHNvZnR3YXJlIHRvby4NClBsZWFzZSBsZXQgdXMga25vdyB3aGVyZSB0byBmaW5kIHlvdXIgc291cmNlIGNvZGUgYnkgc2VuZGluZyBhIG1haWwgdG8gYWdwbEBpdGV4dHBkZi5jb20NCldlJ2QgYmUgaG9ub3JlZCB0byBhZGQgaXQgdG8gb3VyIGxpc3Qgb2YgQUdQTCBwcm9qZWN0cyBidWlsdCBvbiB0b3Agb2YgaVRleHQgb3IgaVRleHRTaGFycA0KYW5kIHdlJ2xsIGV4cGxhaW4gaG93IHRvIHJlbW92ZSB0aGlzIG1lc3NhZ2UgZnJvbSB5b3VyIGVycm9yIGxvZ3MuDQoNCklmIHRoaXMgd2Fzbid0IHlvdXIgaW50ZW50aW9uLCB5b3UgYXJlIHByb2JhYmx5IHVzaW5nIGlUZXh0IGluIGEgbm9uLWZyZWUgZW52aXJvbm1lbnQuDQpJbiB0aGlzIGNhc2UsIHBsZWFzZSBjb250YWN0IHVzIGJ5IGZpbGxpbmcgb3V0IHRoaXMgZm9ybTogaHR0cDovL2l0ZXh0cGRmLmNvbS9zYWxlcw0KSWYgeW91IGFyZSBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIGhvdyB0byBpbnN0YWxsIHlvdXIgbGljZW5zZSBrZXkgdG8gYXZvaWQgdGhpcyBtZXNzYWdlLg0KSWYgeW91J3JlIG5vdCBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIHRoZSBiZW5lZml0cyBvZiBiZWNvbWluZyBhIGN1c3RvbWVyLg0KDQo=");
    // calls since the message was last considered
    private int callCount = 0;
    private int printCount = 0;
    private final int[] thresholds = { 10000, 5000, 1000 };
    private int nextThreshold = thresholds[0];

    // Prints the message once the call count passes the current threshold.
    private void maybePrint() {
        // The post-increment compares the old count, so with a threshold of 10000 the check first
        // passes on the 10002nd call.
        if (callCount++ > nextThreshold) {
            if (PrintGate.isEnabled()) {
                printCount ++;
                if (printCount == 1)
                    nextThreshold = thresholds[1];
                else
                    nextThreshold = thresholds[2];
                System.out.println(new String(messageBytes));
            }
            // The counter resets even when the gate is closed, so a blocked print waits a full
            // threshold again without advancing printCount.
            callCount = 0;
        }
    }

    @Override
    public void record(long indirectObjNumber) {
        maybePrint();
    }

    @Override
    public UsageCounter forClass(Class<?> cls) {
        return this;
    }

}
