/*
 * Four plain constants with no codes or methods, told apart by identity, name() or ordinal().
 */
package app.owo.com.tutiemponet.enums;

public enum TypeEnum {
    paises, comunidades, provincias, localidades
}
