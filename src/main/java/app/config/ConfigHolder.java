/*
 * Holds a public on/off flag and a text label, starting disabled with an empty label.
 */
package app.config;

public class ConfigHolder {
    public boolean enabled = false;
    public String label = "";
}
