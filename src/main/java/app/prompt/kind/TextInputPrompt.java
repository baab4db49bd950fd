package app.prompt.kind;

import app.prompt.Prompt;

/**
 * Text input prompt.
 */
public interface TextInputPrompt extends Prompt {
}
