/*
 * Immutable value holder whose five chars are set once and read as package-private fields. The
 * constructor order is letter, final, initial, medial, isolated, and every caller must follow it.
 */
package ir.prinorix.menhaj;

/**
 * One row of ArabicShaper's table: an Arabic letter and its four presentation forms.
 */
final class ArabicGlyphForms {
	final char letter;
	final char finalForm;
	final char initialForm;
	final char medialForm;
	final char isolatedForm;

	ArabicGlyphForms(char letter, char finalForm, char initialForm, char medialForm, char isolatedForm) {
		this.letter = letter;
		this.finalForm = finalForm;
		this.initialForm = initialForm;
		this.medialForm = medialForm;
		this.isolatedForm = isolatedForm;
	}
}
