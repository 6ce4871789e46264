/*
 * Adds one call on top of the module: reading the info of the card present.
 */
package rfcard;

/**
 * A contactless reader that also tells the state of the card in its field.
 */
public interface RfCardReader extends RfCardModule {

    RfCardResult readCardInfo();
}
