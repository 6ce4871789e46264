/*
 * Holds string keys and values shared by the appointment screens, many of them under several names
 * that resolve to one literal, plus one mutable static field, funcType.
 */
package config;

/**
 * Shared keys and state of the appointment module. funcType holds the current business
 * ("book" = appointment, "register" = same-day registration, "paid" after payment); every
 * screen that gets a funcType extra writes it here and the lists, adapters and models read it.
 */
public class Constants {
    /**
     * These aliases are equal strings, so MERCH_ID, KEY_MERCH_ID and MERCH_ID_KEY all read or
     * write the same extra. The same holds for the name keys, and for KEY_HOSPITAL_NAME and
     * KEY_FULL_NAME.
     */
    public static final String MERCH_ID = "merchId";
    public static final String KEY_MERCH_ID = MERCH_ID;
    public static final String MERCH_ID_KEY = MERCH_ID;
    public static final String MERCH_NAME = "merchName";
    public static final String KEY_MERCH_NAME = MERCH_NAME;
    public static final String MERCH_NAME_KEY = MERCH_NAME;
    public static final String KEY_HOSPITAL_NAME = "fullName";
    public static final String KEY_FULL_NAME = "fullName";
    public static final String KEY_DEPART_NO_LIST = "departNoList";

    /**
     * Every book, appointment and schedule alias equals "book", while FUNC_REGISTER, TYPE_REGISTER
     * and TYPE_FEE equal "register". Comparing funcType against any alias tests the same value.
     */
    public static final String FUNC_TYPE_BOOK = "book";
    public static final String FUNC_TYPE_REGISTER = "register";
    public static final String FUNC_TYPE_PAID = "paid";
    public static final String FUNC_APPOINTMENT = FUNC_TYPE_BOOK;
    public static final String MODE_BOOK = FUNC_TYPE_BOOK;
    public static final String MODE_APPOINTMENT = FUNC_TYPE_BOOK;
    public static final String appointmentType = FUNC_TYPE_BOOK;
    public static final String bookBusinessType = FUNC_TYPE_BOOK;
    public static final String FUNC_BOOK = FUNC_TYPE_BOOK;
    public static final String FUNC_REGISTER = FUNC_TYPE_REGISTER;
    public static final String TYPE_SCHEDULE = FUNC_TYPE_BOOK;
    public static final String TYPE_REGISTER = FUNC_TYPE_REGISTER;
    public static final String TYPE_FEE = FUNC_TYPE_REGISTER;
    public static final String sanYuanType = "sanYuan";

    /** Department not open for scheduling. */
    public static final String HIS_DISABLED = "N";
    /**
     * SEARCH_TYPE has ORDER_TYPE's value, "order", while SEARCH_PAGE_TYPE and CURRENT_PAGE_TYPE
     * are "search".
     */
    public static final String ORDER_TYPE = "order";
    public static final String SEARCH_TYPE = "order";
    public static final String SEARCH_PAGE_TYPE = "search";
    public static final String CURRENT_PAGE_TYPE = "search";
    /**
     * Period codes as ScheduleComparator compares them, so "1" sorts before "2".
     */
    public static final String PERIOD_AM = "1";
    public static final String PERIOD_PM = "2";

    /**
     * Not final: it holds the last value any screen wrote, starting as "book", and every reader in
     * the process shares it.
     */
    public static String funcType = FUNC_TYPE_BOOK;
}
