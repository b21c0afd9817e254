package realm;

/**
 * The application's local object storage.
 */
public interface Storage {
}
