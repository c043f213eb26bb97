/*
 * Runtime-retained annotation for types that attaches one integer command number, so code can read
 * it back through reflection.
 */
package org.dorreria.config.resolve;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubCmd {
    
    int value();
    
}
