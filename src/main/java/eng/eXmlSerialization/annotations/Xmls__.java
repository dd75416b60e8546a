/*
 * Container named by the @Repeatable on Xml__; repeated Xml__ uses on one element are gathered
 * into value().
 */
package eng.eXmlSerialization.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Xmls__ {
    Xml__[] value();
}
