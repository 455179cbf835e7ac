/*
 * Plain holder for one row of the validities table: id, title, description and background.
 */
package app.model;

public class Validity {

    public long id;
    public String title;
    public String description;
    public String background;
}
