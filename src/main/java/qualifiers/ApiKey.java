package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The backend's API key.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiKey {
}
