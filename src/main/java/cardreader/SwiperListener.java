package cardreader;

/**
 * Listener a swipe is started with. (The code defines no events for it; the swipe's outcome is
 * what the read returns.)
 */
public interface SwiperListener {
}
