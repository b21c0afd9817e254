package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger2 annotation qualifiers for the correct preferences provision.
 * @Qualifier has to be imported from javax.inject
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferencesName {
}
