/*
 * Runtime-retained Dagger qualifier that marks the application-wide Context binding.
 */
package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ApplicationContext {
}
