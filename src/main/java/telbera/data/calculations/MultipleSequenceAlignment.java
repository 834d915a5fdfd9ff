package telbera.data.calculations;

import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Aligned sequences read from one file, together with the file header and the shortest sequence
 * length.
 */
public class MultipleSequenceAlignment {
	//variables
	private LinkedList<String> header;		//head of the .msf file
	private SequenceIdentification sequenceInfo;	//information about each sequence in the alignment (species name, length, check and weight retrieved from .msf file in order to check for errors
	/**
	 * Analyses read only up to this length, so the extra columns of longer sequences are left out.
	 */
	int minSequenceLength;						//length of the alignment (amino acids per sequence)(length of shortest one if there is differing lengths among the sequences
	private String alignmentName;			//name of the file which is read
	
	/**
	 * Constructor
	 * @param 	nHeader				the head of the .msf file
	 * @param 	nSequenceInfo	table containing sequence information
	 * @param 	nAlignmentName	name of the alignment file
	 */
	public MultipleSequenceAlignment (LinkedList<String> nHeader, SequenceIdentification nSequenceInfo, String nAlignmentName) {
		header = nHeader;							
		sequenceInfo = nSequenceInfo;
		// sequenceInfo must be assigned first because findMinSequenceLength reads it. The length
		// is computed once, so later changes to the sequences are not reflected.
		minSequenceLength = findMinSequenceLength();
		alignmentName = nAlignmentName;
	
	}
	
	/**
	 * returns the header of the .msf file
	 * @return header (head of the file)
	 */
	public LinkedList<String> getHeader() {
		return header;
	}
	
	/**
	 * returns the sequence for a given index
	 * @param 	index		index of the sequence
	 * @return 	sequence 	
	 */
	public Sequence getSequence(int index) {
		return sequenceInfo.getSequences().get(index);
	}
	
	/**
	 * Returns the minimum length of all included sequences if they don't have the same length 
	 * @return 	shortest sequence length 
	 */
	private int findMinSequenceLength() {
		// With no sequences this returns Integer.MAX_VALUE.
		int minLength = Integer.MAX_VALUE;
		
		for (int i = 0; i < getNumberOfSequences(); i++) {
			if (sequenceInfo.getSequences().get(i).getActualLength() < minLength)
				minLength = sequenceInfo.getSequences().get(i).getActualLength();
		}
		
		return minLength;
	
	}
	
	public int getMinSequenceLength() {
		return minSequenceLength;
	}
	
	/**
	 * returns number of sequences included in the alignment
	 * @return	number of sequences
	 */
	public int getNumberOfSequences() {
		return sequenceInfo.getSequences().size();
	}
	
	/**
	 * Creates the given file; the content written is currently empty.
	 * @param filename
	 */
	public void writeSequenceInformation(String filename) {
		// The file is created or truncated and left empty. A null filename writes nothing, and
		// write errors are only printed.
		String currentString = "";
		
		if (filename != null) {

			// open stream and prepare file for writing
			try {
				FileWriter filewriter = new FileWriter(filename);
			
				filewriter.write(currentString);
	
				filewriter.close();
			
			}
			catch(IOException e) {
				System.out.println("Error while writing output file.");
			}
			
		}
		
	}

	public String getAlignmentName() {
		return alignmentName;
	}
	
}
