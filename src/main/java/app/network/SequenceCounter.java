/*
 * A process-wide singleton counter that hands out increasing ints.
 */
package app.network;

public class SequenceCounter {

    public static class SequenceCounterHolder {
        private static final SequenceCounter INSTANCE = new SequenceCounter();

        private SequenceCounterHolder() {
        }

        public static SequenceCounter getInstance(){
            return INSTANCE;
        }
    }

    public static SequenceCounter getInstance(){
        return SequenceCounterHolder.getInstance();
    }

    /**
     * Starts at 0, so the first next() returns 1.
     */
    private int count = 0;

    public int next() {
        // Pre-increment returns the new value; after Integer.MAX_VALUE it wraps to negative
        // values.
        return ++count;
    }

    private SequenceCounter() {

    }
}
