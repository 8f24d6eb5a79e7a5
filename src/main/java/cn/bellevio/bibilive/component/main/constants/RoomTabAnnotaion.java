/*
 * Marker annotation with no members, usable on fields and parameters; source retention drops it
 * before bytecode is produced.
 */
package cn.bellevio.bibilive.component.main.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface RoomTabAnnotaion {
}
