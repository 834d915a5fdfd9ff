/*
 * Holds one residue span, either a link or a motif, with its display number, and renders it as a
 * PyMOL select command. compareTo orders spans by start index, so a PriorityQueue hands them out
 * left to right.
 */
package telbera.file.writers.pymol;

public class LinkAndMotif implements Comparable<LinkAndMotif> {
	private boolean isLink;
	private int number;
	private int startIndex;
	private int endIndex;
	
	public LinkAndMotif(boolean nIsLink, int nNumber, int nStartIndex, int nEndIndex) {
		isLink = nIsLink;
		number = nNumber;
		startIndex = nStartIndex;
		endIndex = nEndIndex;
	}

	@Override
	public int compareTo(LinkAndMotif o) {
		// Equal start indexes also give -1, so this never returns 0.
		if(this.startIndex > o.getStartIndex()) {
			return 1;
		} else {
			return -1;
		}
	}
	
	public int getStartIndex() {
		return startIndex;
	}
	
	public int getEndIndex() {
		return endIndex;
	}
	
	/**
	 * For example, a link numbered 2 spanning 10 to 15 gives "select var2, resi 10-15".
	 */
	public String getPyMOLString() {
		String output = "select ";
		
		if(isLink) {
			output += "var";
		} else {
			output += "mot";
		}
		
		output += number;
		output += ", resi " + startIndex + "-" + endIndex;
		
		return output;
	}
	
	public boolean isLink() {
		return isLink;
	}
	
	public void setNumber(int nNumber) {
		number = nNumber;
	}
	
	/**
	 * The range is left off so the caller can append bounds clipped to its own window.
	 */
	public String getPyMOLStringWithoutRanges() {
		String output = "select ";
		
		if(isLink) {
			output += "var";
		} else {
			output += "mot";
		}
		
		output += number;
		
		output += ", resi ";
		
		return output;
	}
}
