/*
 * Carries the new filter as three strings fixed at construction; subscribers read the public final
 * fields, and null values pass through unchecked.
 */
package event;

/**
 * Posted on the EventBus when the gender / age range filter of smart guidance changes.
 */
public class UserInfoEvent {
    public final String sex;
    public final String ageRange;
    public final String ageDisplay;

    public UserInfoEvent(String sex, String ageRange, String ageDisplay) {
        this.sex = sex;
        this.ageRange = ageRange;
        this.ageDisplay = ageDisplay;
    }
}
