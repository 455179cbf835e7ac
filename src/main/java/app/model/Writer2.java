package app.model;

/**
 * Данные о составителе из таблицы writers.
 */
public class Writer2 {
    public String name;
    public long id;
    public String description;
}
