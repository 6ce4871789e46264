/*
 * Adds one call that swipes for a given account and amount, taking a key handle and a listener.
 */
package cardreader;

import app.pin.KeyHandle;

/**
 * A swiper that also takes the cardholder's PIN for the swiped account.
 */
public interface CardSwiper extends Swiper {

    SwipeResult swipeCard(String account, String amount, KeyHandle keyHandle, SwiperListener listener);
}
