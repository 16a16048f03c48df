package unnamed;

/**
 * The look of an ActionDialog: LOADING shows a spinner beside the message, TIP and DEFAULT a
 * plain message, CONFIRM a question.
 */
public enum DialogStyle
{
	DEFAULT, TIP, CONFIRM, LOADING
}
