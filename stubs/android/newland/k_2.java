package android.newland;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the terminal's cash drawer system service ("cashbox_service"): a() state
 * (0 closed, 1 open), g(mode) sets the mode (1 opens the drawer), e() how often it was opened,
 * d() when it last opened (ms), f(ms) the auto-close deadline, b(id)/c(key, value) registers.
 */
public class k_2 {
    private int state;
    private int count;
    private long timestamp;
    private long deadline;
    private final Map<Integer, Long> registers = new HashMap<Integer, Long>();

    public synchronized int a() {
        return state;
    }

    public synchronized void g(int mode) {
        if (mode == 1 && state == 0) {
            count++;
            timestamp = System.currentTimeMillis();
        }
        state = mode == 1 ? 1 : 0;
    }

    public synchronized int e() {
        return count;
    }

    public synchronized long d() {
        return timestamp;
    }

    public synchronized void f(long millis) {
        deadline = millis;
    }

    public synchronized int b(int id) {
        Long v = registers.get(id);
        return v == null ? 0 : v.intValue();
    }

    public synchronized int c(int key, long value) {
        registers.put(key, value);
        return 0;
    }
}
