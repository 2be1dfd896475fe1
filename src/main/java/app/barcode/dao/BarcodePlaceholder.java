/*
 * Declares an empty class with no fields or methods.
 */
package app.barcode.dao;

public class BarcodePlaceholder {
}
