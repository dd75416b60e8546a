/*
 * Runtime-retained marker annotation with no members, allowed only on constructors.
 */
package eng.eXmlSerialization.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlConstructor {

}
