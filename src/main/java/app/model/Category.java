/*
 * A named category with an id; getName returns the name.
 */
package app.model;

public class Category {
    public String name;
    public long id;

    public String getName() {
        return name;
    }
}
