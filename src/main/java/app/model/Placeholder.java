package app.model;

/**
 * Empty response type for calls whose body content is not used.
 */
public class Placeholder {

}
