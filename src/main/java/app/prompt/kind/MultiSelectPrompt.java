package app.prompt.kind;

import app.prompt.Prompt;

/**
 * Multiple select options prompt.
 */
public interface MultiSelectPrompt extends Prompt {
}
