package jsonarray;

/**
 * Retrofit interface of the backend; its endpoints live under JsonArrayConstants.BASE_PATH.
 */
public interface JsonArrayService {
}
