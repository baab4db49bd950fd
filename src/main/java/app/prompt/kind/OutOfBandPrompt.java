package app.prompt.kind;

import app.prompt.Prompt;

/**
 * Out-of-band prompt.
 */
public interface OutOfBandPrompt extends Prompt {
}
