package com.ibm.json.saj.util;

public class CharacterSequence implements CharSequence {
	private int index = 0;
	private CharSequence sequence = null;

	/**
	 * The initialIndex argument is not stored, so every instance starts at index 0.
	 */
	CharacterSequence(CharSequence sequence, int initialIndex) {
		if (sequence == null) {
			throw new IllegalArgumentException("sequence cannot be null.");
		}

		this.sequence = sequence;
	}

	/**
	 * Wraps a string in a character sequence to make it easier to parse.
	 * 
	 * @param sequence
	 *            The character sequence you want to parse.
	 */
	public CharacterSequence(CharSequence sequence) {
		this(sequence, 0);
	}

	/**
	 * Returns the index inside the wrapped <code>CharSequence</code> that
	 * the current character is at.
	 * 
	 * @return the index position of the current character
	 */
	public int index() {
		return this.index;
	}

	/**
	 * Shifts the current character to the next character in the
	 * <code>CharSequence</code> that it wraps.
	 * 
	 * @return this <code>CharacterSequence</code> so you can chain calls
	 *         together.
	 */
	public CharacterSequence shift() {
		this.index++;
		return this;
	}

	/**
	 * True while the index is inside the wrapped sequence, so a loop of current() and shift()
	 * visits each character once.
	 */
	public boolean canShift() {
		return this.index < this.sequence.length();
	}

	/**
	 * Returns the current character in the sequence.
	 * 
	 * @return the character at the current position of the sequence
	 */
	public char current() {
		// Reads past the end give the NUL character instead of throwing.
		if (this.index >= this.sequence.length()) {
			return 0x00;
		} else {
			return this.sequence.charAt(this.index);
		}
	}

	@Override
	public char charAt(int index) {
		return this.sequence.charAt(index);
	}

	@Override
	public int length() {
		return this.sequence.length();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return this.sequence.subSequence(start, end);
	}
}
