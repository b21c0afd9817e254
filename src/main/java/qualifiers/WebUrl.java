package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The URL of the web site.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface WebUrl {
}
