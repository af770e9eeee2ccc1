package ir.prinorix.menhaj;

/**
 * Class of static data members and methods which provide an interface to 
 * the Arabic shaping engine.
 */
public final class ArabicShaper {
	/**
	 * When false, shape returns its argument untouched: null stays null rather than becoming an
	 * empty string, and no reordering happens.
	 */
	public static boolean enabled = true;
	
	// Initialize substrings corresponding to necessary
	// ligatures -- initial lam+alef, medial lam+alef
	private static final String lamAlefPair = 
		Character.toString((char)0xfedf) + Character.toString((char)0xfe8e);
	/**
	 * Medial lam followed by alef. Like the initial pair above, it is merged into one ligature
	 * glyph after shaping, so each merge makes the output one char shorter.
	 */
	private static final String meemAlefPair = 
		Character.toString((char)0xfee0) + Character.toString((char)0xfe8e);
	private static final String lamAlefIsolated =
		Character.toString((char)0xfefb);
	private static final String lamAlefFinal =
		Character.toString((char)0xfefc);

	// Arrays of Arabic characters and their associated presentation forms.
	static ArabicGlyphForms presentationForms[] = {
			new ArabicGlyphForms((char)0x0630,(char)0xfeac, (char)0xfeab, (char)0xfeac, (char)0xfeab),
			new ArabicGlyphForms((char)0x062f,(char)0xfeaa, (char)0xfea9, (char)0xfeaa, (char)0xfea9),
			new ArabicGlyphForms((char)0x062c,(char)0xfe9e, (char)0xfe9f, (char)0xfea0, (char)0xfe9d),
			new ArabicGlyphForms((char)0x062d,(char)0xfea2, (char)0xfea3, (char)0xfea4, (char)0xfea1), 
			new ArabicGlyphForms((char)0x062e,(char)0xfea6, (char)0xfea7, (char)0xfea8, (char)0xfea5),
			new ArabicGlyphForms((char)0x0647,(char)0xfeea, (char)0xfeeb, (char)0xfeec, (char)0xfee9), 
			new ArabicGlyphForms((char)0x0639,(char)0xfeca, (char)0xfecb, (char)0xfecc, (char)0xfec9), 
			new ArabicGlyphForms((char)0x063a,(char)0xfece, (char)0xfecf, (char)0xfed0, (char)0xfecd), 
			new ArabicGlyphForms((char)0x0641,(char)0xfed2, (char)0xfed3, (char)0xfed4, (char)0xfed1), 
			new ArabicGlyphForms((char)0x0642,(char)0xfed6, (char)0xfed7, (char)0xfed8, (char)0xfed5),
			new ArabicGlyphForms((char)0x062b,(char)0xfe9a, (char)0xfe9b, (char)0xfe9c, (char)0xfe99), 
			new ArabicGlyphForms((char)0x0635,(char)0xfeba, (char)0xfebb, (char)0xfebc, (char)0xfeb9), 
			new ArabicGlyphForms((char)0x0636,(char)0xfebe, (char)0xfebf, (char)0xfec0, (char)0xfebd),
			new ArabicGlyphForms((char)0x0637,(char)0xfec2, (char)0xfec3, (char)0xfec4, (char)0xfec1), 
			new ArabicGlyphForms((char)0x0643,(char)0xfeda, (char)0xfedb, (char)0xfedc, (char)0xfed9), 
			new ArabicGlyphForms((char)0x0645,(char)0xfee2, (char)0xfee3, (char)0xfee4, (char)0xfee1), 
			new ArabicGlyphForms((char)0x0646,(char)0xfee6, (char)0xfee7, (char)0xfee8, (char)0xfee5),
			new ArabicGlyphForms((char)0x062a,(char)0xfe96, (char)0xfe97, (char)0xfe98, (char)0xfe95), 
			new ArabicGlyphForms((char)0x0627,(char)0xfe8e, (char)0xfe8d, (char)0xfe8e, (char)0xfe8d), 
			new ArabicGlyphForms((char)0x0644,(char)0xfede, (char)0xfedf, (char)0xfee0, (char)0xfedd), 
			new ArabicGlyphForms((char)0x0628,(char)0xfe90, (char)0xfe91, (char)0xfe92, (char)0xfe8f),
			new ArabicGlyphForms((char)0x064a,(char)0xfef2, (char)0xfef3, (char)0xfef4, (char)0xfef1), 
			new ArabicGlyphForms((char)0x0633,(char)0xfeb2, (char)0xfeb3, (char)0xfeb4, (char)0xfeb1), 
			new ArabicGlyphForms((char)0x0634,(char)0xfeb6, (char)0xfeb7, (char)0xfeb8, (char)0xfeb5),
			new ArabicGlyphForms((char)0x0638,(char)0xfec6, (char)0xfec7, (char)0xfec8, (char)0xfec5), 
			new ArabicGlyphForms((char)0x0632,(char)0xfeb0, (char)0xfeaf, (char)0xfeb0, (char)0xfeaf), 
			new ArabicGlyphForms((char)0x0648,(char)0xfeee, (char)0xfeed, (char)0xfeee, (char)0xfeed), 
			new ArabicGlyphForms((char)0x0629,(char)0xfe94, (char)0xfe93, (char)0xfe93, (char)0xfe93),
			new ArabicGlyphForms((char)0x0649,(char)0xfef0, (char)0xfeef, (char)0xfef0, (char)0xfeef), 
			new ArabicGlyphForms((char)0x0631,(char)0xfeae, (char)0xfead, (char)0xfeae, (char)0xfead), 
			new ArabicGlyphForms((char)0x0624,(char)0xfe86, (char)0xfe85, (char)0xfe86, (char)0xfe85),
			new ArabicGlyphForms((char)0x0621,(char)0xfe80, (char)0xfe80, (char)0xfe80, (char)0xfe80), 
			new ArabicGlyphForms((char)0x0626,(char)0xfe8a, (char)0xfe8b, (char)0xfe8c, (char)0xfe89), 
			new ArabicGlyphForms((char)0x0623,(char)0xfe84, (char)0xfe83, (char)0xfe84, (char)0xfe83),
			new ArabicGlyphForms((char)0x0622,(char)0xfe82, (char)0xfe81, (char)0xfe82, (char)0xfe81), 
			new ArabicGlyphForms((char)0x0625,(char)0xfe88, (char)0xfe87, (char)0xfe88, (char)0xfe87), 
			new ArabicGlyphForms((char)0x067e,(char)0xfb57, (char)0xfb58, (char)0xfb59, (char)0xfb56),
			new ArabicGlyphForms((char)0x0686,(char)0xfb7b, (char)0xfb7c, (char)0xfb7d, (char)0xfb7a), 
			new ArabicGlyphForms((char)0x0698,(char)0xfb8b, (char)0xfb8a, (char)0xfb8b, (char)0xfb8a), 
			new ArabicGlyphForms((char)0x06a9,(char)0xfb8f, (char)0xfb90, (char)0xfb91, (char)0xfb8e),
			new ArabicGlyphForms((char)0x06af,(char)0xfb93, (char)0xfb94, (char)0xfb95, (char)0xfb92), 
			new ArabicGlyphForms((char)0x06cc,(char)0xfbfd, (char)0xfef3, (char)0xfef4, (char)0xfbfc), 
			new ArabicGlyphForms((char)0x06c0,(char)0xfba5, (char)0xfba4, (char)0xfba5, (char)0xfba4)};

	// Alternative table mapping each letter to single-byte glyph codes.
	static ArabicGlyphForms legacyFontForms[] = {
			new ArabicGlyphForms((char)0x0630,(char)0x00b5, (char)0x0082, (char)0x00b5, (char)0x0082),
			new ArabicGlyphForms((char)0x062f,(char)0x00b4, (char)0x0081, (char)0x00b4, (char)0x0081),
			new ArabicGlyphForms((char)0x062c,(char)0x009b, (char)0x00b1, (char)0x00f9, (char)0x00bf),
			new ArabicGlyphForms((char)0x062d,(char)0x009c, (char)0x00b2, (char)0x00fa, (char)0x00c0),
			new ArabicGlyphForms((char)0x062e,(char)0x009d, (char)0x00b3, (char)0x00fe, (char)0x00c1),
			new ArabicGlyphForms((char)0x0647,(char)0x00ac, (char)0x00e4, (char)0x0093, (char)0x00d5),
			new ArabicGlyphForms((char)0x0639,(char)0x00c9, (char)0x00d3, (char)0x008b, (char)0x00a4),
			new ArabicGlyphForms((char)0x063a,(char)0x00ca, (char)0x00dd, (char)0x008c, (char)0x00a5),
			new ArabicGlyphForms((char)0x0641,(char)0x00a6, (char)0x00de, (char)0x008d, (char)0x00cc),
			new ArabicGlyphForms((char)0x0642,(char)0x00a7, (char)0x00df, (char)0x008e, (char)0x00ce),
			new ArabicGlyphForms((char)0x062b,(char)0x00bd, (char)0x00af, (char)0x00ea, (char)0x0099),
			new ArabicGlyphForms((char)0x0635,(char)0x00c4, (char)0x00c8, (char)0x0087, (char)0x00a0),
			new ArabicGlyphForms((char)0x0636,(char)0x00c5, (char)0x00cb, (char)0x0088, (char)0x00a1),
			new ArabicGlyphForms((char)0x0637,(char)0x00c6, (char)0x00cd, (char)0x00cd, (char)0x00a2),
			new ArabicGlyphForms((char)0x0643,(char)0x00cf, (char)0x00e0, (char)0x008f, (char)0x00a8),
			new ArabicGlyphForms((char)0x0645,(char)0x00d2, (char)0x00e2, (char)0x0091, (char)0x00aa),
			new ArabicGlyphForms((char)0x0646,(char)0x00d4, (char)0x00e3, (char)0x0092, (char)0x00ab),
			new ArabicGlyphForms((char)0x062a,(char)0x00bd, (char)0x00af, (char)0x00ea, (char)0x0099),
			new ArabicGlyphForms((char)0x0627,(char)0x00bb, (char)0x0080, (char)0x00bb, (char)0x0080),
			new ArabicGlyphForms((char)0x0644,(char)0x00d1, (char)0x00e1, (char)0x0090, (char)0x00a9),
			new ArabicGlyphForms((char)0x0628,(char)0x00bc, (char)0x00ae, (char)0x00e9, (char)0x0098),
			new ArabicGlyphForms((char)0x064a,(char)0x00dc, (char)0x00e6, (char)0x0095, (char)0x00dc),
			new ArabicGlyphForms((char)0x0633,(char)0x00c2, (char)0x00b8, (char)0x00b8, (char)0x009e),
			new ArabicGlyphForms((char)0x0634,(char)0x00c3, (char)0x00b9, (char)0x00b9, (char)0x009f),
			new ArabicGlyphForms((char)0x0638,(char)0x00c7, (char)0x00cd, (char)0x00cd, (char)0x00c7),
			new ArabicGlyphForms((char)0x0632,(char)0x00b7, (char)0x00b7, (char)0x00b7, (char)0x00b7),
			new ArabicGlyphForms((char)0x0648,(char)0x0094, (char)0x0094, (char)0x0094, (char)0x0094),
			new ArabicGlyphForms((char)0x0629,(char)0x00da, (char)0x00da, (char)0x00da, (char)0x00da),
			new ArabicGlyphForms((char)0x0649,(char)0x00dc, (char)0x00e6, (char)0x0095, (char)0x00dc),
			new ArabicGlyphForms((char)0x0631,(char)0x00b6, (char)0x00b6, (char)0x00b6, (char)0x00b6),
			new ArabicGlyphForms((char)0x0624,(char)0x00e7, (char)0x00e7, (char)0x00e7, (char)0x00e7),
			new ArabicGlyphForms((char)0x0621,(char)0x00ba, (char)0x00ba, (char)0x00ba, (char)0x00ba),
			new ArabicGlyphForms((char)0x0626,(char)0x00d7, (char)0x00e8, (char)0x0097, (char)0x00d7),
			new ArabicGlyphForms((char)0x0623,(char)0x0080, (char)0x0080, (char)0x0080, (char)0x0080),
			new ArabicGlyphForms((char)0x0622,(char)0x0080, (char)0x0080, (char)0x0080, (char)0x0080),
			new ArabicGlyphForms((char)0x0625,(char)0x0080, (char)0x0080, (char)0x0080, (char)0x0080),
			new ArabicGlyphForms((char)0x067e,(char)0x00bc, (char)0x00ae, (char)0x00e9, (char)0x0098),
			new ArabicGlyphForms((char)0x0686,(char)0x009b, (char)0x00b1, (char)0x00f9, (char)0x00bf),
			new ArabicGlyphForms((char)0x0698,(char)0x00b7, (char)0x00b7, (char)0x00b7, (char)0x00b7),
			new ArabicGlyphForms((char)0x06a9,(char)0x00cf, (char)0x00e0, (char)0x008f, (char)0x00a8),
			new ArabicGlyphForms((char)0x06af,(char)0x00cf, (char)0x00e0, (char)0x008f, (char)0x00a8),
			new ArabicGlyphForms((char)0x06cc,(char)0x00dc, (char)0x00e6, (char)0x0095, (char)0x00dc),
			new ArabicGlyphForms((char)0x06c0,(char)0x00ac, (char)0x00e4, (char)0x0093, (char)0x00d5)};

	/**
	 * Replaces each Arabic-script letter with the glyph chosen from its neighbours, then merges
	 * lam-alef pairs and reorders direction runs. Example: three letters from the dual-joining
	 * list come out as initial, medial and final glyphs.
	 */
	public static final String shape(String st) {
				
		if(!enabled)
			return st;

		String outValue = "";
		// This check comes after the enabled test, so only an enabled shaper turns null into an
		// empty string.
		if( st == null ) {
			return outValue;
		}
		
		// Starts as a copy of the input, so untouched characters keep their value. Every index is
		// written once, and the length stays that of the input until ligatures are merged.
		char[] outChars = st.toCharArray();
		
		// This array is only read. Neighbours are always judged on the original letters, never on
		// glyphs already written to outChars.
		char[] convertedStChars = st.toCharArray();
		char st_char = 'a';
		
		// Shaping:
		for( int i = 0 ; i < st.length() ; i++) {
			
			st_char = convertedStChars[i];
			// Chars below U+0621 pass through, as do chars above U+064A other than the listed
			// extra letters. Letters inside U+0621..U+064A without a table row still reach the
			// lookup and are kept by the fallback below.
			if( (st_char < (char)0x0621) || 
					( (st_char > (char)0x064a) && (st_char!=(char)0x067e) && (st_char!=(char)0x0686) && (st_char!=(char)0x0698)
							&& (st_char!=(char)0x06a9) && (st_char!=(char)0x06af) && (st_char!=(char)0x06cc) ) &&
							(st_char!=(char)0x06c0)){
				
				// Non-Arabic character, so copy to output stream
				// as-is. Then continue to next character.
				outChars[i] = st_char;
				continue;
			}
			
			boolean previousLetterforms = true; // true if prev. letter connects to this one
			boolean nextLetterforms = true; // true if next letter connects to this one
			
			// Look up the presentation form of this letter.
			int currentFormIndex = 0;
			// Linear search; an index equal to the table length means the letter has no row.
			while( (currentFormIndex < presentationForms.length) && 
					(presentationForms[currentFormIndex].letter != convertedStChars[i]) ) {
				currentFormIndex++;
			}
			
			// Marks (harakat, shadda, superscript alef...) sit on a letter without breaking its
			// joining, so the neighbours are the nearest letters past them.
			int next = i + 1;
			while( (next < st.length()) && (Character.getType(convertedStChars[next]) == Character.NON_SPACING_MARK) ) next++;
			int prev = i - 1;
			while( (prev >= 0) && (Character.getType(convertedStChars[prev]) == Character.NON_SPACING_MARK) ) prev--;
			
			// Check if we're the last letter in the string
			if( next == st.length() ) {
				// A following hamza, zero-width non-joiner or non-Arabic char also ends the run
				// through the else-if below, giving final or isolated form.
				nextLetterforms = false;
			} else if( (isJoiningLetter(convertedStChars[next]) == false) &&
					!( ( convertedStChars[next] == (char)0x0627) ||
					( convertedStChars[next] == (char)0x0623) ||
					( convertedStChars[next] == (char)0x0625) ||
					( convertedStChars[next] == (char)0x0622) ||
					( convertedStChars[next] == (char)0x062f) ||
					( convertedStChars[next] == (char)0x0630) ||
					( convertedStChars[next] == (char)0x0631) ||
					( convertedStChars[next] == (char)0x0632) ||
					( convertedStChars[next] == (char)0x0648) ||
					( convertedStChars[next] == (char)0x0624) ||
					( convertedStChars[next] == (char)0x0629) ||
					( convertedStChars[next] == (char)0x0649) ||
					( convertedStChars[next] == (char)0x0698) ||
					( convertedStChars[next] == (char)0x06c0) ) ) {
				// The next character joins neither on both sides nor
				// only to its preceding letter (alef, dal, reh, waw...),
				// so this letter must be isolated or final.
				nextLetterforms = false;
			}
			
			// Check if we're the first letter in the string
			if( prev < 0 ) {
				previousLetterforms = false;
			} else if( isJoiningLetter(convertedStChars[prev]) == false ) {
				// Only dual-joining letters connect forward. A letter after alef, dal, reh, waw,
				// hamza or any non-letter other than a mark starts a new run and takes initial or
				// isolated form.
				previousLetterforms = false;
			}

			// The four conditions below cover every combination of the two flags, so exactly one
			// of them assigns the glyph.
			if( currentFormIndex < presentationForms.length ) {
				// Check and determine each of the different
				// presentation forms.
				if( previousLetterforms && nextLetterforms ) {
					outChars[i] = presentationForms[ currentFormIndex ].medialForm;
				}
				
				if( previousLetterforms && (nextLetterforms == false) ) {
					outChars[i] = presentationForms[ currentFormIndex ].finalForm;
				}

				if( (previousLetterforms == false) && (nextLetterforms) ) {
					outChars[i] = presentationForms[ currentFormIndex ].initialForm;
				}

				if( (previousLetterforms == false) && (nextLetterforms == false) ) {
					outChars[i] = presentationForms[ currentFormIndex ].isolatedForm;
				}
			} else {
				// A letter in the Arabic range with no table row keeps its code unchanged.
				outChars[i] = convertedStChars[i];
			}
		}
		
		outValue = "";
		for (int i = 0 ; i < outChars.length ; i++) {
			outValue = outValue + outChars[i];
		}

		// The pair strings are shaped glyphs, so merging only works after the loop. U+200C
		// (zero-width non-joiner) has already broken joining in the loop and is shown as a space.
		return reverseSegments(outValue.replace((char)8204, ' ').
				replace(lamAlefPair, lamAlefIsolated).replace(meemAlefPair, lamAlefFinal));
	} // shape()
	
	/**
	 * Returns whether or not the specified character 
	 * is an Arabic letter that joins on both sides.
	 * @param arabicChar the character to be tested
	 * @return 'true' if the character joins on both 
	 * sides, 'false' otherwise.
	 */
	private static final boolean isJoiningLetter (char arabicChar) {
		boolean isArabic = false;
		
		// Dual-joining letters only. Letters that join just to the preceding letter are listed
		// separately in shape().
		final char[] joiningArray = {
			(char)0x062c, (char)0x062d, (char)0x062e, (char)0x0647, 
			(char)0x0639, (char)0x063a, (char)0x0641, (char)0x0642,
			(char)0x062b, (char)0x0635, (char)0x0636, (char)0x0637, 
			(char)0x0643, (char)0x0645, (char)0x0646, (char)0x062a,
			(char)0x0644, (char)0x0628, (char)0x064a, (char)0x0633, 
			(char)0x0634, (char)0x0638, (char)0x067e, (char)0x0686, 
			(char)0x06a9, (char)0x06af, (char)0x06cc, (char)0x0626};
		
		for( int i = 0; i < joiningArray.length; i++  ) {
			if( arabicChar == joiningArray[i] ) {
				isArabic = true;
				break;
			}
		}
		
		return isArabic;
	} // isJoiningLetter()
	
	
	/**
	 * Swaps the segments of the given string if necessary, 
	 * scanning through the entire string 
	 */
	private static final String reverseSegments (String inString) {
		// Splits the text into runs and prepends each finished run, so run order is reversed while
		// chars inside a run keep their order. Example: "ab1 " followed by glyphs X Y gives "XYab1
		// ".
		String buffer = "";
		String outputBuffer = "";
		char[] charForm = inString.toCharArray();
		// The text counts as opening with a right-to-left run; leading spaces or punctuation
		// belong to it.
		boolean inEnglishSegment = false;
		
		for( int i = 0 ; i < charForm.length ; i++ ) {
			
			// A Latin run starts at any char from 'A' to 'z', which includes the six marks between
			// the cases, or at any digit Character.isDigit accepts. Spaces and punctuation never
			// start a run.
			if( (((charForm[i] <= 'z' & charForm[i] >= 'A') | 
					Character.isDigit(charForm[i])) && (inEnglishSegment == false) ) ) {
				// If a new segment has begun, flush
				// current buffer to output.
				
				outputBuffer = buffer + outputBuffer;
				buffer = "" + charForm[i];
				inEnglishSegment = true;
				continue; // go to next character
			} 
			// Any char at or above U+0621 ends a Latin run, including shaped glyphs, except a
			// digit: Arabic-Indic and Persian digits stay in the run as ASCII digits do.
			if( (charForm[i] >= 0x0621) && !Character.isDigit(charForm[i]) && (inEnglishSegment == true) ) {
				// If a new segment has begun, flush
				// current buffer to output.
				outputBuffer = buffer + outputBuffer;
				buffer = "" + charForm[i];
				inEnglishSegment = false;
				continue; // go to next character
			}
			
			// Keep adding the current character to the buffer
			buffer = buffer + charForm[i];
		}

		// Flush the rest of the buffer
		outputBuffer = buffer + outputBuffer;
		
		return outputBuffer;
	} // reverseSegments()
	
}
