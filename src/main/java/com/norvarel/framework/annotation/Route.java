/*
 * Marks a page class with the routes that open it; RUNTIME retention keeps the strings readable by
 * reflection while the app runs, and TYPE limits it to classes.
 */
package com.norvarel.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The route strings that open the annotated Activity or Fragment; each module's route table
 * registers them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String[] value();
}
