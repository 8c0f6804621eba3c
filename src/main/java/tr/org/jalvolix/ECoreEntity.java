/*
 * Declares an empty class with no fields or methods.
 */
package tr.org.jalvolix;

public class ECoreEntity {

}
