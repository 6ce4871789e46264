/*
 * Pairs a name with a count in mutable public fields.
 */
package app.model;

public class NamedCount {

    public String name;

    public int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
