package app.prompt.kind;

import app.prompt.Prompt;

/**
 * Single select options prompt.
 */
public interface SelectPrompt extends Prompt {
}
