package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger2 annotation qualifiers for the correctly scope object provision.
 * @Scope has to be imported from javax.inject.
 * keep an object into memory until activity instance is alive
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
