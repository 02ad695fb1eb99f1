/*
 * Gives an element's text; SuggestionComboBox matches typed prefixes against it.
 */
package client.component.suggestion;

public interface ElementToStringConverter<E> {
    String stringValue(E element);
}
