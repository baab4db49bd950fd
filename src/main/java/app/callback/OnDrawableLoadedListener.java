package app.callback;

/**
 * Marks the owner handed to CustomAutocompleteTextView.setListener, whose field the clear drawable
 * empties.
 */
public interface OnDrawableLoadedListener {
}
