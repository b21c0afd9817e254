/*
 * Holds one path string constant that begins and ends with a slash.
 */
package jsonarray;

public final class JsonArrayConstants {

    public static final String BASE_PATH = "/android/jsonarray/";
}
