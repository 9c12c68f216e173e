// Stand-in for the ORM the app repackaged as com.orm (ActiveAndroid's API): the table annotation.
package com.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the SQLite table of a {@link com.orm.Model} subclass. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    /** Name of the row id column (SQLite names are case-insensitive: pick another one if a field is called "id"). */
    String id() default "Id";
}
