package app.prompt;

/**
 * A prompt shown to the user; the kinds in app.prompt.kind extend it.
 */
public interface Prompt {
}
