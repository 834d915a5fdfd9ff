/*
 * Holds one aligned sequence: its species name, its residue string, and the length, check value
 * and weight given at construction. The string can be supplied at once or built up in pieces with
 * addToSequence.
 */
package telbera.data.calculations;

/**
 * Container for sequence data in the alignment
 *
 */
public class Sequence {

	private String species;
	private String sequence;
	private int check;
	private int length;
	private double weight;
	
	public Sequence(String nSpecies, int nLength, int nCheck, double nWeight){
		
		species = nSpecies;
		length = nLength;
		check = nCheck;
		weight = nWeight;
		
	}

	public Sequence(String nSpecies, String nSequence, int nLength, int nCheck, double nWeight){
		
		species = nSpecies;
		length = nLength;
		check = nCheck;
		weight = nWeight;
		
		sequence = nSequence;
		
	}

	public String getSpecies() {
		return species;
	}
	
	public int getLength() {
		return length;
	}
	
	public int getCheck() {
		return check;
	}
	
	public double getWeight() {
		return weight;
	}

	public String getEntireSequence() {
		return sequence;
	}

	public String getAminoAcid(int index) {
		
		// Returns a one-character string; an index at or past the end gives null, and a negative
		// index makes substring throw.
		if (index < sequence.length())
			return sequence.substring(index, index+1);
		
		return null;
		
	}
	
	@Override
	public String toString() {
		return "Name:\t" + species + "\tLength:\t" + length + "\tCheck:\t" + check + "\tWeight:\t" + weight;
	}

	/**
	 * Counts the stored string, which can differ from the declared length; the sequence must
	 * already have been set.
	 */
	public int getActualLength() {
		return sequence.length();
	}

	/**
	 * The first call sets the string and later calls append, so "AC" then "GT" gives "ACGT".
	 */
	public void addToSequence(String nSequence) {
		if (this.sequence == null)
			this.sequence = nSequence;
		else
			this.sequence = sequence + nSequence;
	}

	public String getSequence() {
		return sequence;
	}

}
