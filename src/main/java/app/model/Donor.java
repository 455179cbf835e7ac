package app.model;

/**
 * Plain data holder with public fields and no validation; any field may be null.
 */
public class Donor {
    public long id;
    public String name;
    public String email;
    public String phone;
}
