package cn.bellevio.common.utils.business;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Android注解专门增加ToastCodeAnnocation,凡是
 * 只要有标注ToastCodeAnnocation注解的,ToastCode
 * 列表中的值,都可以调用该注解的地方使用
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface ToastCodeAnnotation {
}
