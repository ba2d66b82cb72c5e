/*
 * Empty base type that HorizontalChildDays extends; it carries no state.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

public class HorizontalChild {
}
