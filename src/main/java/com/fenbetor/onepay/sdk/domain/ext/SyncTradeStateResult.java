/*
 * Declares an empty serializable type whose instances carry no fields or behaviour.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

public class SyncTradeStateResult implements Serializable {

}
