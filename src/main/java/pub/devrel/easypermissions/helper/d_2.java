/*
 * Empty final class that declares no members.
 */
package pub.devrel.easypermissions.helper;

public final class d_2 {
}
