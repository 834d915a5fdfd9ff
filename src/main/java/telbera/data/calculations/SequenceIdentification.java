package telbera.data.calculations;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Container class for the sequences of an alignment and their indices
 */
public class SequenceIdentification {

//	Maps sequence names to their indices
	private Hashtable<String, Integer> sequenceIndices;
	
//	Stores the sequences
	private Vector<Sequence> sequences;
	
	/**
	 * Both objects are stored as passed, so later changes made through the caller's references
	 * show here.
	 */
	public SequenceIdentification (Hashtable<String, Integer> nSequenceIndices, Vector<Sequence> nSequences) {
		
		sequenceIndices = nSequenceIndices;
		
		sequences = nSequences;
		
	}
	
	public Hashtable<String, Integer> getSequenceIndices() {
		return sequenceIndices;
	}

	public Vector<Sequence> getSequences() {
		return sequences;
	}

}
