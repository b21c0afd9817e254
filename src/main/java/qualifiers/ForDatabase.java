package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Separates bindings of one type meant for database use from other bindings of that type.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForDatabase {
}
