package inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a module method that supplies one binding of the graph.
 */
@Target(ElementType.METHOD)
public @interface Provides {
}
