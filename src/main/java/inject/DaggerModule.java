package inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class whose @Provides methods feed the hand-written components in injection.
 */
@Target(ElementType.TYPE)
public @interface DaggerModule {
}
