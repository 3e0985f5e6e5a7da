/*
 * Read-only view over a LineBuffer. It maps the buffer's first, current, selected and last indices
 * to line text. Lines between current and last are read as a range.
 */
package com.velretec.om.utils;

final public class SessionLineView {

	final LineBuffer lines;

	SessionLineView(LineBuffer lines) {
		this.lines = lines;
	}

	private int firstIndex(){
	    return lines.firstIndex;
	}

	private int currentIndex(){
	    return lines.currentIndex;
	}

	private int selectedIndex(){
	    return lines.selectedIndex;
	}

	private int lastIndex(){
	    return lines.lastIndex;
	}

	private int nextIndex(){
	    return currentIndex() + 1;
	}

	private int previousIndex(){
	    // Counts back from lastIndex, not from currentIndex.
	    return lastIndex() - 1;
	}

	public String readLast() {
		return lines.textOf(lines.lineAt(lastIndex()));
	}

	public String readCurrent() {
		return lines.textOf(lines.lineAt(currentIndex()));
	}

	public String readFirst() {
		return lines.textOf(lines.lineAt(firstIndex()));
	}

	public String readSelected() {
		return lines.textOf(lines.lineAt(selectedIndex()));
	}

	public String readNext() {
		return lines.textOf(lines.lineAt(nextIndex()));
	}

	public String readPrevious() {
		return lines.textOf(lines.lineAt(previousIndex()));
	}

	public int count() {
		return lastIndex() - nextIndex();
	}

	public String readSelectedRange() {
		// Combines the selected line's text with the first line's text through the buffer.
		return lines.combine(lines.textOf(lines.lineAt(selectedIndex())), lines.textOf(lines.lineAt(firstIndex())));
	}

	public String[] readRange() {
		// The array is sized by count(), and the loop below walks the same lines, from nextIndex
		// through lastIndex - 1.
		int current = nextIndex(), 	counter = 0, count = count();
		String[] available = new String[count];
		while (current <= previousIndex()) {
			available[counter] = lines.textOf(lines.lineAt(current));
			current++;
			counter++;
		}
		return available;
	}

}
