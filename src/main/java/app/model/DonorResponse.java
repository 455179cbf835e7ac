package app.model;

/**
 * Response of the international donor check; its body content is not used.
 */
public class DonorResponse {

}
