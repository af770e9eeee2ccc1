/*
 * Has no fields and no logic, so constructing it only makes an empty object.
 */
package ir.prinorix.menhaj;

/**
 * Made by ShowInfoListener, the hidden imageButtonSorese of tafsir, which then reports the info as
 * copied. The caller hands it nothing, so there is nothing for it to copy.
 */
final class DataInitializer {
	DataInitializer() {
	}
}
