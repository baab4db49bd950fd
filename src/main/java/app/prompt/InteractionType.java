package app.prompt;

/**
 * The prompt type.
 */
public enum InteractionType {


    /**
     * Text input.
     */
    SINGLE_TEXT_INPUT,


    /**
     * Single select options.
     */
    SINGLE_SELECT,


    /**
     * Multiple select options.
     */
    MULTI_SELECT,


    /**
     * Out-of-band interaction.
     */
    OUT_OF_BAND,


    /**
     * HTML user interface.
     */
    HTML_UI


}
