package com.taltalio.ehealthcard.base.bean;

import java.io.Serializable;

/**
 * Paging info a server list entry may carry; the app reads none of it.
 */
public class Pager implements Serializable {
}
